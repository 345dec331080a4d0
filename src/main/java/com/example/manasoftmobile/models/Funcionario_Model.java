/*
 * Holds one row of the funcionario table. load copies every column of the row whose codigo matches
 * into the fields and reports whether it found one. When nothing matches or the query fails, the
 * fields keep their earlier values. loadAsync runs load on a new thread and drops its result, so
 * nothing tells the caller when, or whether, the fields were filled.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Funcionario_Model {

    int chave, codigo, grupo;
    String nome, endereco, cpf, telefone1, telefone2, observacoes, senha;

    public Funcionario_Model() {
    }

    public Funcionario_Model(int chave, int codigo, String nome, String endereco, String cpf, int grupo, String telefone1, String telefone2, String observacoes, String senha) {
        this.chave = chave;
        this.codigo = codigo;
        this.nome = nome;
        this.endereco = endereco;
        this.cpf = cpf;
        this.grupo = grupo;
        this.telefone1 = telefone1;
        this.telefone2 = telefone2;
        this.observacoes = observacoes;
        this.senha = senha;
    }

    public void loadAsync(final int codigo){
        new Thread(()-> this.load(codigo)).start();
    }

    /**
     * Returns false both when no row matches and when the query fails; a failure is only logged.
     */
    public boolean load(int codigo) {
        try (PreparedStatement ps = Connect.Connect().prepareStatement("select * from funcionario where codigo = ?")) {
            ps.setInt(1, codigo);
            ResultSet rs = ps.executeQuery();
            // Only the first matching row is read, and any further rows with the same codigo are
            // ignored.
            if (rs.next()) {
                this.chave = rs.getInt("chave");
                this.codigo = rs.getInt("codigo");
                this.nome = rs.getString("nome");
                this.endereco = rs.getString("endereco");
                this.cpf = rs.getString("cpf");
                this.grupo = rs.getInt("grupo");
                this.telefone1 = rs.getString("telefone1");
                this.telefone2 = rs.getString("telefone2");
                this.observacoes = rs.getString("observacoes");
                this.senha = rs.getString("senha");
                return true;
            }
        } catch (Exception ex) {
            Logger.print(ex);
        }
        return false;
    }

    public int getCodigo() {
        return codigo;
    }
}
