/*
 * Represents one payment row of a sale in the pagamento table and turns it into display text. save
 * and delete change the row and then add an updatevenda entry for the sale to the execute table.
 * factory, load and setFields fill objects from query results. getLabel, getLabelPago,
 * getLabelTroco and getMetodo derive display strings from cmp, valor and preco.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Pagamento_Model {

    int chave;
    int codigo;
    int venda;
    /**
     * Payment-kind code; getLabelPago and getMetodo recognise 1 to 5, 10 to 13 and 99.
     */
    int cmp;
    double valor;
    int cadmc;
    /**
     * When above zero, preco is shown beside valor, and valor minus preco is shown as change.
     */
    double preco;
    String descricao;

    
    public Pagamento_Model() {
    }

    public Pagamento_Model(int chave, int codigo, int venda, int cmp, double valor, int cadmc, double preco,String descricao) {
        this.chave = chave;
        this.codigo = codigo;
        this.venda = venda;
        this.cmp = cmp;
        this.valor = valor;
        this.cadmc = cadmc;
        this.preco = preco;
        this.descricao = descricao;
    }

    /**
     * Deletes the payment row and its pagamentoproduto rows, then adds the updatevenda entry for
     * the sale. An exception skips the remaining steps silently.
     */
    public void delete() {
        try{
            new Thread(()->{
        try {
            Connect.execute("delete from pagamento where codigo = " + this.codigo);
            Connect.execute("delete from pagamentoproduto where pagamento = " + this.codigo);
            // Reset only after both deletes, since they filter on this.codigo.
            codigo = 0;
            // The execute entry carries the command 'updatevenda|' plus the sale, e.g.
            // 'updatevenda|42' for venda 42, with the value of MU.getMacAd() as its fourth column.
            Connect.execute("insert into execute values (default, " + Connect.lastAdd("execute") + ", 'updatevenda|" + this.venda + "', '" + MU.getMacAd() + "', 'null')");
        } catch (Exception e) {

        }
            }).run();
        }catch (Exception e){

        }
    }

    /**
     * A negative codigo returns false with no database call; otherwise Connect.exists chooses
     * between update and insert. false on exception does not undo statements that already ran, so
     * the payment may be written without its execute entry.
     */
    public boolean save() {
        if (codigo < 0) {
            return false;
        }
        boolean exists = Connect.exists(codigo + "", "pagamento");

 
        try {
            if (exists) {
                // Every column value goes through MU.sqlNull, as in the insert below.
                Connect.execute("update pagamento set " + "venda=" + MU.sqlNull(venda) + ", " + "cmp=" + MU.sqlNull(cmp) + ", " + "valor=" + MU.sqlNull(valor) + ", " + "cadmc=" + MU.sqlNull(cadmc) + ", " + "preco=" + MU.sqlNull(preco) +", " + "descricao=" + MU.sqlNull(descricao)  + "  where codigo = " + codigo);
                Connect.execute("insert into execute values (default, " + Connect.lastAdd("execute") + ", 'updatevenda|" + this.venda + "', '" + MU.getMacAd() + "', 'null')");
                updateVendaPago();

            } else {

                // codigo is replaced with the value Connect.lastAdd returns, and the insert names
                // its columns, so the table's column order does not matter.
                codigo = Connect.lastAdd("pagamento");
                String query = "insert into pagamento(chave,codigo,venda,cmp,valor,cadmc,preco,descricao) values(default," + codigo + ", " + MU.sqlNull(venda) + ", " + MU.sqlNull(cmp) + ", " + MU.sqlNull(valor) + ", " + MU.sqlNull(cadmc) + ", " + MU.sqlNull(preco) + ", " + MU.sqlNull(descricao)+")";
                Connect.execute(query);
                Connect.execute("insert into execute values (default, " + Connect.lastAdd("execute") + ", 'updatevenda|" + this.venda + "', '" + MU.getMacAd() + "', 'null')");
                updateVendaPago();
                
            }
            return true; //concluido
        } catch (Exception e) {
            return false; //houve algum erro
        }
    }

    public void updateVendaPago() {
        String subquery = "(select sum(valor) from pagamento where venda = " + this.venda + ")";
        String query = "update venda set pago = " + subquery + " where venda = " + this.venda;
    }

    public static ArrayList factory() {
        return Pagamento_Model.factory("", "");
    }

    public static ArrayList factory(String where) {
        return Pagamento_Model.factory(where, "");
    }

    /**
     * where and extraOrder are concatenated verbatim. Errors are swallowed, giving an empty or
     * partial list.
     */
    public static ArrayList factory(String where, String extraOrder) {
        ArrayList array = new ArrayList();
        Pagamento_Model aux;
        try {
            ResultSet rs = Connect.executeQuery("select * from pagamento " + where + " " + extraOrder);
            while (rs.next()) {
                aux = new Pagamento_Model();
                aux.setChave(rs.getInt("chave"));
                aux.setCodigo(rs.getInt("codigo"));
                aux.setVenda(rs.getInt("venda"));
                aux.setCmp(rs.getInt("cmp"));
                aux.setValor(rs.getDouble("valor"));
                aux.setCadmc(rs.getInt("cadmc"));
                aux.setPreco(rs.getDouble("preco"));
                aux.setDescricao(rs.getString("descricao"));
                array.add(aux);
            }
            Connect.closeRS(rs);
        } catch (Exception ex) {

        }
        return array;
    }
    
    /**
     * Loads on a new thread; the caller is not told when the fields change or whether load
     * succeeded.
     */
    public void loadAsync(int cod){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                load(cod);
            }
        });

        t.start();
    }


    /**
     * An unknown cmp gives no prefix, so only the amount remains. If MU.formatDoubleDF returned
     * 12.50 for valor with cmp 1, the result would be Dinheiro - R$12,50.
     */
    public String getLabelPago() {
        String retorno = "";
        try {

            String tipo = "";
            switch (getCmp()) {
                case 1:
                    tipo = "Dinheiro";
                    break;
                case 2:
                    tipo = "Cheque";
                    break;
                case 3:
                    tipo = "C. Crédito";
                    break;
                case 4:
                    tipo = "C. Débito";
                    break;
                case 5:
                    tipo = "Crédito Loja";
                    break;
                case 10:
                    tipo = "V. Alimentação";
                    break;
                case 11:
                    tipo = "V. Refeição";
                    break;
                case 12:
                    tipo = "V. Presente";
                    break;
                case 13:
                    tipo = "V. Combustível";
                    break;
                case 99:
                    tipo = "Outros";
                    break;
            }

            String cadmc = "";
            if (this.getCadmc() > 0) {
                cadmc = " - " + this.getCadmc();
            }

            if (!tipo.equals("")) {
                retorno += tipo + " - ";
            }
            
            // Every dot in the formatted number becomes a comma.
            retorno += "R$" + MU.formatDoubleDF(this.getValor()).replace(".", ",");
        } catch (Exception ig) {
        }

        return retorno;
    }
    public String getLabelPreco() {
        return "R$" + MU.formatDoubleDF(this.preco).replace(".", ",");
    }
    public String getLabelTroco() {
        
        // Change is valor minus preco, so valor 50 and preco 42 format the value 8.0. A preco
        // above valor gives a negative amount.
        return "R$" + (MU.formatDoubleDF((this.getValor()-this.preco)) + "").replace(".", ",");
    }
    /**
     * Written by getLabel on each call; it only reflects the last label built.
     */
    boolean hasvp = false;
    /**
     * Appends the price and change only when preco is above zero. For example, cmp 1, valor 50 and
     * preco 42 give the paid label, then " / " with the price label, then ", Troco: " with the
     * change label.
     */
    public String getLabel() {
        String retorno = "";
        
        try {

            String vp = "";
            if (this.preco >0) {
                vp = " / " + getLabelPreco() +", Troco: "+getLabelTroco();
                hasvp=true;
            }else{
                hasvp=false;
            }
            retorno += this.getLabelPago() + vp;
        } catch (Exception ig) {
            Logger.print(ig);
        }

        return retorno;
    }
    
    
    /**
     * Computed from preco on each call, so it does not depend on getLabel having run.
     */
    public boolean hasVP(){
        return this.preco > 0;
    }
    /**
     * Uses the first row with this codigo. Returns false when none exists or the query throws.
     */
    public boolean load(int cod) {
        try {
            ResultSet rs = Connect.executeQuery("select * from pagamento where codigo = " + cod);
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
     * A failing column read returns false and leaves earlier fields changed.
     */
    public boolean setFields(ResultSet rs) {
        try {
            setChave(rs.getInt("chave"));
            setCodigo(rs.getInt("codigo"));
            setVenda(rs.getInt("venda"));
            setCmp(rs.getInt("cmp"));
            setValor(rs.getDouble("valor"));
            setCadmc(rs.getInt("cadmc"));
            setPreco(rs.getDouble("preco"));
            setDescricao(rs.getString("descricao"));
            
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

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getCmp() {
        return cmp;
    }

    public void setCmp(int cmp) {
        this.cmp = cmp;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getCadmc() {
        return cadmc;
    }

    /**
     * Uses the same codes as getLabelPago, but with full names. Any other code gives an empty
     * string.
     */
    public String getMetodo() {
        String metodo;
        Logger.print("cmp:" + this.cmp);
        switch (this.cmp) {
            case 1:
                metodo = "Dinheiro";
                break;
            case 2:
                metodo = "Cheque";
                break;
            case 3:
                metodo = "Cartão de crédito";
                break;
            case 4:
                metodo = "Cartão de débito";
                break;
            case 5:
                metodo = "Crédito loja";
                break;
            case 10:
                metodo = "Vale alimentação";
                break;
            case 11:
                metodo = "Vale refeição";
                break;
            case 12:
                metodo = "Vale presente";
                break;
            case 13:
                metodo = "Vale combustível";
                break;
            case 99:
                metodo = "Outros";
                break;
            default:
                metodo = "";
                break;
        }
        return metodo;
    }

    public void setCadmc(int cadmc) {
        this.cadmc = cadmc;
    }

}
