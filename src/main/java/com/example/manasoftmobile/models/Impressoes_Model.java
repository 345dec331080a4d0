/*
 * Maps rows of the impressoes table to objects. factory and load read rows through Connect into
 * the four fields, and save writes them back. save issues an update or an insert depending on
 * whether Connect.exists reports a row for the current codigo. Failures surface as false or as an
 * empty or short list, never as an exception.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Impressoes_Model {

    int chave;
    int codigo;
    int venda;
    String data;

    public Impressoes_Model() {
    }

    public Impressoes_Model(int chave, int codigo, int venda, String data) {
        this.chave = chave;
        this.codigo = codigo;
        this.venda = venda;
        this.data = data;

    }
    
    /**
     * A negative codigo returns false before any database call. Any exception from the update or
     * insert also gives false.
     */
    public boolean save() {
        if (codigo<0) {
            return false;
        }
        boolean exists = Connect.exists(codigo+"", "impressoes");
        try {
            if (exists) {
                Connect.execute("update impressoes set " +"venda=" +MU.sqlNull(venda)+", " +"data=" +MU.sqlNull(data) + "  where codigo = " + codigo);
            } else {
    
                // On insert the in-memory codigo is replaced with the value from Connect.lastAdd,
                // so after save the object holds the code it was stored under.
                codigo = Connect.lastAdd("impressoes");
		// Values are positional, so the table's columns must run chave, codigo, venda, data; chave
		// takes the database default.
		String query = "insert into impressoes values(default," +codigo+", " +venda+", " +MU.sqlNull(data) +")";
		Logger.print(query);
                Connect.execute(query);

            }
            return true; //concluido
        } catch (Exception e) {
            return false; //houve algum erro
        }
    }
   
    public static ArrayList factory() {
        return Impressoes_Model.factory("", "");
    }

    public static ArrayList factory(String where) {
        return Impressoes_Model.factory(where, "");
    }

    /**
     * where and extraOrder are pasted in verbatim, so callers pass whole clauses. For example,
     * factory("where venda = 5", "order by codigo") runs select * from impressoes where venda = 5
     * order by codigo. Errors are swallowed and yield the rows read so far.
     */
    public static ArrayList factory(String where, String extraOrder) {
        ArrayList array = new ArrayList();
        Impressoes_Model aux;
        try {
            ResultSet rs = Connect.executeQuery("select * from impressoes " +  where + " " + extraOrder);
            while (rs.next()) {
                aux = new Impressoes_Model();
                aux.setChave(rs.getInt("chave"));
                aux.setCodigo(rs.getInt("codigo"));
                aux.setVenda(rs.getInt("venda"));
                aux.setData(rs.getString("data"));
                array.add(aux);
            }
            Connect.closeRS(rs);
        } catch (Exception ex) {

        }
        return array;
    }
    
    /**
     * Only the first matching row is used. Returns false when nothing matches or the query throws.
     */
    public boolean load(int cod) {
        try {
            ResultSet rs = Connect.executeQuery("select * from impressoes where codigo = " + cod);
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

    /**
     * A failing column read returns false, and fields assigned before it keep their new values.
     */
    public boolean setFields(ResultSet rs) {
        try {
            setChave(rs.getInt("chave"));
            setCodigo(rs.getInt("codigo"));
            setVenda(rs.getInt("venda"));
            setData(rs.getString("data"));
            return true;
        } catch (Exception e) {

        }
        return false;
    }

// Table base fields

    public int getChave() {
        return chave;
    }

    public void setChave(int chave) {
        this.chave = chave;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getVenda() {
        return venda;
    }

    public void setVenda(int venda) {
        this.venda = venda;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
