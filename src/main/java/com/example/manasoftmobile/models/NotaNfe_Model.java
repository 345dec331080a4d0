/*
 * Loads an electronic invoice record for a sale, either from the notanfe table or, as a fallback,
 * from notacompra rows of tipo 'nfe'. loadByVenda tries notanfe first and passes setFields a flag
 * naming the source. For notacompra rows, setFields derives the key and recipient document from
 * the XML in dados and fills the remaining fields with fixed values. load, loadAsync and factory
 * read notanfe only.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

public class NotaNfe_Model{
    int chave;
    int codigo;
    int venda;
    String nota;
    String mensagem;
    String status;
    String chavenfe;
    String cnpjdest;
    String notasefaz;
    Date data;
    String qrcode;
    String extra;

    /**
     * Runs load on a new thread and returns immediately. Its result is discarded and the caller
     * gets no completion signal.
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
     * The notacompra query runs only when notanfe has no row for the sale. Returns false when
     * neither matches or a query throws; the exception is logged.
     */
    public boolean loadByVenda(int venda) {
        try {
            Logger.print("Loading notanfe by venda::"+venda);
            ResultSet rs = Connect.executeQuery("select * from notanfe where venda = " + venda);
            if (rs.next()) {
                setFields(rs,false);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);


            rs = Connect.executeQuery("select * from notacompra where tipo = 'nfe' and venda = " + venda);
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
            ResultSet rs = Connect.executeQuery("select * from notanfe where codigo = " + cod);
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
     * Defaults to the notanfe column layout, which is what load and factory need.
     */
    public boolean setFields(ResultSet rs) {
        return setFields(rs,false);
    }


    /**
     * Returns false and logs when a column read throws; fields set before the failure stay
     * changed.
     */
    public boolean setFields(ResultSet rs,boolean compra) {
        try {
            if (compra) {
                Logger.print("Setting fields compra");
                String dados = rs.getString("dados");
                String chavenfe = "";
                try {
                    // Takes the text after the first <infNFe, then after the next Id=", up to the
                    // closing quote. For example, <infNFe versao="x" Id="NFeA1"> yields NFeA1. If
                    // a marker is absent, the empty string stays.
                    chavenfe = dados.split("<infNFe")[1].split("Id=\"")[1].split("\"")[0];
                }catch (Exception ignored){}
                String cnpjdest = "";
                try {

                        // The CNPJ inside the dest element is looked up first, and the CPF is
                        // tried only when that lookup returns null. An exception is logged and
                        // leaves whatever value cnpjdest had at that point.
                        cnpjdest = MU.getTag(MU.getTag(dados, "dest"), "CNPJ");
                    if (cnpjdest==null)
                        cnpjdest = MU.getTag(MU.getTag(dados, "dest"), "CPF");
                }catch (Exception e){
                    Logger.print(e);
                }

                    setChave(rs.getInt("chave"));
                    setCodigo(rs.getInt("codigo"));
                    Logger.print("Setting venda:: "+rs.getInt("venda"));
                    setVenda(rs.getInt("venda"));
                    // notacompra carries only the raw document, so dados fills both nota and
                    // notasefaz, while mensagem, status, qrcode and extra receive fixed values.
                    setNota(rs.getString("dados"));
                    setMensagem("Status:100");
                    setStatus("Autorizada");
                    setChavenfe(chavenfe);
                    setCnpjdest(cnpjdest);
                    setNotasefaz(rs.getString("dados"));
                    setData(rs.getDate("data"));
                    setQrcode("");
                    setExtra("");
            }else {
                Logger.print("Setting fields venda");
                setChave(rs.getInt("chave"));
                setCodigo(rs.getInt("codigo"));
                Logger.print("Setting venda:: "+rs.getInt("venda"));
                setVenda(rs.getInt("venda"));
                setNota(rs.getString("nota"));
                setMensagem(rs.getString("mensagem"));
                setStatus(rs.getString("status"));
                setChavenfe(rs.getString("chavenfe"));
                setCnpjdest(rs.getString("cnpjdest"));
                setNotasefaz(rs.getString("notasefaz"));
                setData(rs.getDate("data"));
                setQrcode(rs.getString("qrcode"));
                setExtra(rs.getString("extra"));
            }
            return true;
        } catch (Exception e) {
            Logger.print(e);
        }
        return false;
    }
   
    public static ArrayList factory() {
        return NotaNfe_Model.factory("", "");
    }

    public static ArrayList factory(String where) {
        return NotaNfe_Model.factory(where, "");
    }

    /**
     * where and extraOrder are concatenated verbatim into the query, and every row uses the
     * notanfe layout. On error the stack trace is printed and the rows read so far are returned.
     */
    public static ArrayList factory(String where, String extraOrder) {
        ArrayList array = new ArrayList();
        NotaNfe_Model aux;
        try {
            ResultSet rs = Connect.executeQuery("select * from notanfe " + where + " " + extraOrder);
            while (rs.next()) {
                aux = new NotaNfe_Model();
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

    public String getMensagem() {
        return mensagem;
    }

    public String getStatus() {
        return status;
    }

    public String getChavenfe() {
        return chavenfe;
    }

    public String getCnpjdest() {
        return cnpjdest;
    }

    public String getNotasefaz() {
        return notasefaz;
    }

    public Date getData() {
        return data;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getExtra() {
        return extra;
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

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChavenfe(String chavenfe) {
        this.chavenfe = chavenfe;
    }

    public void setCnpjdest(String cnpjdest) {
        this.cnpjdest = cnpjdest;
    }

    public void setNotasefaz(String notasefaz) {
        this.notasefaz = notasefaz;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
