/*
 * Loads the fiscal note of a sale into one object, from the notafiscal table or, as a fallback,
 * from notacompra rows of tipo 'sat'. loadByVenda queries notacompra only when notafiscal has no
 * row for the sale. setFields takes a flag naming the source table, because notacompra rows are
 * reshaped into the nota string format that notafiscal rows already hold. load, loadAsync and
 * factory read notafiscal only.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

public class NotaFiscal_Model{
    int chave;
    int codigo;
    int venda;
    String nota;
    String dados;
    Date data;

    /**
     * Starts load on a new thread and returns at once. The boolean result is discarded, and
     * nothing signals when the fields are filled.
     */
    public void loadAsync(int codigo){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                load(codigo);
            }
        });

        t.start();
    }

    /**
     * Returns true as soon as either query yields a row. Returns false when both are empty or a
     * query throws; the exception is logged.
     */
    public boolean loadByVenda(int venda) {
        try {
            Logger.print("Loading notasat by venda::"+venda);
            ResultSet rs = Connect.executeQuery("select * from notafiscal where venda = " + venda);
            if (rs.next()) {
                setFields(rs,false);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);

            rs = Connect.executeQuery("select * from notacompra where tipo='sat' and venda = " + venda);
            if (rs.next()) {
                setFields(rs,true);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);
        } catch (Exception e) {
            Logger.print(e);
        }
        return false;
    }

    public boolean load(int cod) {
        try {
            ResultSet rs = Connect.executeQuery("select * from notafiscal where codigo = " + cod);
            if (rs.next()) {
                setFields(rs);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);
        } catch (Exception e) {

        }
        return false;
    }

    public boolean setFields(ResultSet rs) {
        return setFields(rs,false);
    }
    /**
     * compra selects the notacompra layout. A failing column read is logged and returns false,
     * leaving earlier assignments in place.
     */
    public boolean setFields(ResultSet rs,boolean compra) {
        try {
            if (compra) {
                Logger.print("Setting fields compra");
                String dados = rs.getString("dados");
                String chavesat = "";
                try {
                    // Takes the text between the first Reference URI="# and the next quote in
                    // dados, e.g. <Reference URI="#ABC1"> gives ABC1. A missing marker or null
                    // dados leaves chavesat empty.
                    chavesat = dados.split("Reference URI=\"#")[1].split("\"")[0];
                }catch (Exception ignored){}

                setChave(rs.getInt("chave"));
                setCodigo(rs.getInt("codigo"));
                setVenda(rs.getInt("venda"));
                // Builds the pipe-separated nota form. With nota 123 and chavesat ABC1 the result
                // is |06000|0000|Emitido com sucesso|||123||ABC1|.
                setNota("|06000|0000|Emitido com sucesso|||" + rs.getString("nota")+"||"+chavesat+"|");
                setDados(rs.getString("dados"));
                setData(rs.getDate("data"));
            } else {
                Logger.print("Setting fields venda");
                setChave(rs.getInt("chave"));
                setCodigo(rs.getInt("codigo"));
                setVenda(rs.getInt("venda"));
                setNota(rs.getString("nota"));
                setDados(rs.getString("dados"));
                setData(rs.getDate("data"));
            }
            return true;
        } catch (Exception e) {
            Logger.print(e);
        }
        return false;
    }
   
    public static ArrayList factory() {
        return NotaFiscal_Model.factory("", "");
    }

    public static ArrayList factory(String where) {
        return NotaFiscal_Model.factory(where, "");
    }

    /**
     * Clauses are pasted verbatim as in the other factories, and every row uses the notafiscal
     * layout of setFields. On error the stack trace is printed and the rows read so far are
     * returned.
     */
    public static ArrayList factory(String where, String extraOrder) {
        ArrayList array = new ArrayList();
        NotaFiscal_Model aux;
        try {
            ResultSet rs = Connect.executeQuery("select * from notafiscal " + where + " " + extraOrder);
            while (rs.next()) {
                aux = new NotaFiscal_Model();
                aux.setFields(rs);
                array.add(aux);
            }
            Connect.closeRS(rs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return array;
    }
    
    

// Table base fields

    public int getChave() {
        return chave;
    }

    public int getCodigo() {
        return codigo;
    }

    public int getVenda() {
        return venda;
    }

    public String getNota() {
        return nota;
    }

    public String getDados() {
        return dados;
    }

    public Date getData() {
        return data;
    }
    
    

    public void setChave(int chave) {
        this.chave = chave;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setVenda(int venda) {
        this.venda = venda;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public void setDados(String dados) {
        this.dados = dados;
    }

    public void setData(Date data) {
        this.data = data;
    }


}
