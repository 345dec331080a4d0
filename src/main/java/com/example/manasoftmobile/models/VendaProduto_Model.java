/*
 * Models one line item of a sale or purchase, stored in the vendaproduto table. An item is filled
 * from a vendaproduto row (load, factory) or from a produto row found by code, EAN or scale
 * barcode (loadProduto, loadEAN, loadBalanca, updateSearch). save inserts or updates the row. It
 * then changes produto.estoque using the sign strings addvenda and subvenda, whose values depend
 * on compra, and adds an 'updatevenda|<venda>' row to the execute table. oldProduto and
 * oldQuantidade hold the last values written, so an update can reverse the earlier stock change.
 * The volatile saving flag is shared between asyncSave and delete.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;
import com.example.manasoftmobile.Prop;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

public class VendaProduto_Model {
    /**
     * chave is the key that update, delete and updatePago use in their where clauses, while codigo
     * is the key that load and the existence check in save use; venda is the id of the owning
     * sale.
     */
    int chave, codigo,
        venda;
        double pago = 0.00;
        /**
         * keywords is a comma-separated list matched by hasTag. addvenda and subvenda are the
         * literal operators "+" or "-" that save places into the estoque update statements.
         */
        String keywords = "", addvenda, subvenda;
    /**
     * saving is true while asyncSave runs save; delete polls it before removing the row.
     */
    volatile boolean saving;
    /**
     * compra marks the line as a purchase, which swaps the stock signs so that saving adds units
     * instead of removing them.
     */
    boolean compra = false;

    /**
     * Stays null until getData replaces it with the current time.
     */
    Date data = null;
    

        /*******************OBSERVAÇÕES CLIENTE********************/
        String observacoes="";//variável na qual será salvo o campo de observações

        public String getObservacoes() {
            return observacoes;
        }

        public void setObservacoes(String observacoes) {
            this.observacoes = observacoes;
        }

        /**
         * An oldProduto of -1 means no product has been persisted for this line yet; load and
         * factory take the product from the row only in that case.
         */
        int oldProduto = -1, produto;
    /**
     * oldQuantidade is the quantity last written to the database; save moves stock by the
     * difference between it and quantidade.
     */
    double quantidade,
    total, preco,
    desconto, oldQuantidade=-1,
    acrescimo, vseg;
    String nome;
    int cfop, ncm; //tags fiscais
    /**
     * delete reads this owning sale's XML for its audit record, so it must be set before deleting.
     */
    Venda_Model parent;

    /**
     * Starts as a sale line (addvenda "+"), with codigo taken from Connect.lastAdd; chave stays 0
     * so the insert branch of save assigns it.
     */
    public VendaProduto_Model(){
        addvenda = "+";
        subvenda = "-";
        codigo = Connect.lastAdd("vendaproduto");
    }
    /**
     * The old values are set equal to the current ones, so saving without changes moves stock by
     * zero; for example quantidade 3 gives estoque + (3 - 3).
     */
    public VendaProduto_Model(int chave, int codigo, double quantidade, int venda, 
    String nome, double preco, int produto, double total, double desconto, double acrescimo, boolean compra,
    String keywords, double pago, String observacoes, Date data, Double vseg, int cfop, int ncm) {
        this.chave = chave;
        this.codigo = codigo;
        this.quantidade = quantidade;
        this.oldQuantidade = quantidade;
        this.venda = venda;
        this.nome = nome;
        this.preco = preco;
        this.produto = produto;
        this.oldProduto = produto;
        this.total = total;
        this.desconto = desconto;
        this.acrescimo = acrescimo;
        this.compra = compra;
        this.keywords = keywords;

        // A purchase reverses both signs so save adds stock where a sale would remove it;
        // setCompra applies the same rule.
        if (compra){
            this.addvenda = "-";
            this.subvenda = "+";
        } else {
            this.addvenda = "+";
            this.subvenda = "-";
        }
            this.pago = pago;
            this.observacoes = observacoes;
            this.data = data;
            this.vseg = vseg;
            this.cfop = cfop;
            this.ncm = ncm;
    }

    /**
     * Serialises the key fields, each wrapped by MU.tag; delete stores the result as the "antes"
     * snapshot. getSqlData adds the date quoted and sets data to now when it is null.
     */
    public String getXml(){
        String xml = "<vendaproduto>";
        xml+= MU.tag(chave+"", "chave");
        xml+= MU.tag(codigo+"", "codigo");
        xml+= MU.tag(quantidade+"", "quantidade");
        xml+= MU.tag(oldQuantidade+"", "oldQuantidade");
        xml+= MU.tag(venda+"", "venda");
        xml+= MU.tag(nome+"", "nome");
        xml+= MU.tag(preco+"", "preco");
        xml+= MU.tag(produto+"", "produto");
        xml+= MU.tag(oldProduto+"", "oldProduto");
        xml+= MU.tag(total+"", "total");
        xml+= MU.tag(desconto+"", "desconto");
        xml+= MU.tag(acrescimo+"", "acrescimo");
        xml+= MU.tag(compra+"", "compra");
        xml+= MU.tag(keywords+"", "keywords");
        xml+= MU.tag(getSqlData()+"", "data");
        xml+= "</vendaproduto>";
        return xml;
    }



    /**
     * Matches the tag only as a whole element. With keywords "a,bb,c", hasTag("bb") is true
     * through the ",bb," case, and hasTag("b") is false. Spaces are not trimmed, so "a, bb" does
     * not match "bb".
     */
    public boolean hasTag(String tag){
        boolean ret = false,

        term1 = keywords.equals(tag),
        term2 = keywords.startsWith(tag+","),
        term3 = keywords.endsWith(","+tag);

        ret = term1 | term2 | term3 | 
        keywords.contains(","+tag+",");

        return ret;
    }

    /**
     * Replaces the fields with the stored row found by codigo and resets oldQuantidade to the
     * stored quantity. compra is not read, so addvenda and subvenda keep their current values.
     */
    public void load(int val){
        try{
            ResultSet rs = Connect.executeQuery("select * from vendaproduto where codigo = "+val);

            if (rs.next()){
                setChave(rs.getInt("chave"));
                setCodigo(rs.getInt("codigo"));
                setQuantidade(rs.getDouble("quantidade"));
                setOldQuantidade(rs.getDouble("quantidade"));
                setVenda(rs.getInt("venda"));
                setNome(rs.getString("nome"));
                setPreco(rs.getDouble("preco"));
                setProduto(rs.getInt("produto"));
                setOldProduto(oldProduto == -1 ? rs.getInt("produto") : oldProduto);
                setTotal(rs.getDouble("total"));
                setDesconto(rs.getDouble("desconto"));
                setAcrescimo(rs.getDouble("acrescimo"));
                setKeywords(rs.getString("keywords"));

                /******************OBSERVAÇÕES CLIENTE**********************/
                setObservacoes(rs.getString("observacoes"));
                setPago(rs.getDouble("pago"));
                setData(rs.getDate("data"));
                setVseg(rs.getDouble("vseg"));
                setCfop(rs.getInt("cfop"));
                setNcm(rs.getInt("ncm"));
            }
            Connect.closeRS(rs);
        }catch(Exception ex){ }
    }

    /**
     * Turns this line into one unit of the given product. chave, codigo and the old values are
     * left untouched.
     */
    public void loadProduto(int val){
        try{
            ResultSet rs = Connect.executeQuery("select * from produto where codigo = "+val);

            if (rs.next()){
                setQuantidade(1);
                setNome(rs.getString("nome"));
                setPreco(rs.getDouble("preco"));
                setProduto(rs.getInt("codigo"));
                // preco has just been set and quantidade is 1, so getTotal yields total = preco.
                setTotal(this.getTotal());
                setDesconto(rs.getDouble("desconto"));
                setAcrescimo(rs.getDouble("acrescimo"));
                setKeywords(rs.getString("keywords"));
                setPago(0.00);
                setVseg(rs.getDouble("vseg"));
                setCfop(rs.getInt("cfop"));
                setNcm(rs.getInt("ncm"));
            }

            Connect.closeRS(rs);

        }catch(Exception ex){
            Logger.log(ex);
        }
    }

    /**
     * Treats the code as a scale barcode only when cbbler is "true", its first character equals
     * cbbinic and its length equals cbbtam. Otherwise it looks the code up by ean. The & operators
     * evaluate every term, so an empty ean throws in substring and returns false.
     */
    public boolean loadEAN(String ean){
        try{
            if (Prop.getProp("cbbler").equals("true") & ean.substring(0, 1).equals(Prop.getProp("cbbinic")) & ean.length()==Prop.getPropInt("cbbtam")){
                Logger.log("Codbarra balanca");
                return loadBalanca(ean);
            }
            else{
                // Single quotes are doubled so the ean stays inside the SQL string literal.
                String q = "select * from produto where ean = '"+ean.replace("'", "''")+"'";
                ResultSet rs = Connect.executeQuery(q);

                Logger.log(q);

                if (rs.next()){
                    // New keys are taken as the current table maximum plus one, before the line is
                    // ever saved.
                    setChave(Connect.getLastChave("vendaproduto")+1);
                    setCodigo(Connect.getLastCode("vendaproduto")+1);
                    setQuantidade(1);
                    setOldQuantidade(1);
                    setNome(rs.getString("nome"));
                    setPreco(rs.getDouble("preco"));
                    setProduto(rs.getInt("codigo"));
                    // A line that already has a persisted product keeps it as oldProduto, so a
                    // later save moves stock from the old product to the new one.
                    setOldProduto(oldProduto == -1 ? rs.getInt("codigo") : oldProduto);
                    setTotal(rs.getDouble("preco"));
                    setKeywords(rs.getString("keywords"));
                    setPago(0.00);
                    setVseg(rs.getDouble("vseg"));
                    setCfop(rs.getInt("cfop"));
                    setNcm(rs.getInt("ncm"));

                    Connect.closeRS(rs);

                    return true;
                }

                Connect.closeRS(rs);
            }
        }catch(Exception ex){
            Logger.log(ex);
        }

        return false;
    }

    /**
     * Reads the product code and the embedded value from fixed positions set in the properties.
     * For example, with cbbcodinic 1 and cbbcodfim 6, the characters "00123" give product 123.
     * Only product, quantity, price, name and pago are set here; chave, codigo, total and the old
     * values are not.
     */
    public boolean loadBalanca(String ean){
        try{
            int cstart = Integer.parseInt(Prop.getProp("cbbcodinic")),
            cend = Integer.parseInt(Prop.getProp("cbbcodfim")),
            vstart = Integer.parseInt(Prop.getProp("cbbvalinic")),
            vend = Integer.parseInt(Prop.getProp("cbbvalfim"));

            int cod = Integer.parseInt(ean.substring(cstart, cend));

            Logger.log("cstart-"+cstart);
            Logger.log("cend-"+cend);
            Logger.log("vstart-"+vstart);
            Logger.log("vend-"+vend);

            Logger.log("cod-"+cod);

            ResultSet rs = Connect.executeQuery("select * from produto where codigo = "+cod);

            if (rs.next()){
                setProduto(cod);

                boolean porPreco;

                String v = ean.substring(vstart, vend);

                int dec = Integer.parseInt(Prop.getProp("cbbdec"));

                // cbbdec is the number of implied decimals. The value digits "01250" with cbbdec 2
                // become "012.50", which is 12.5; with cbbdec 0 the digits are parsed as they are.
                Double val = Double.parseDouble(dec > 0 ? 
                v.substring(0, v.length() - dec)+
                "."+
                v.substring(v.length() - dec, v.length())
                : v
            );

                // When cbbtipo is "0" the value is the price and quantidade stays 1; otherwise it
                // is the quantity, and the catalogue price is kept.
                porPreco = Prop.getProp("cbbtipo").equals("0");

                setQuantidade(1);
                setPreco(rs.getDouble("preco"));
                if (porPreco){
                    setPreco(MU.round(val));
                }
                else{
                    setQuantidade(MU.round(val));
                }

                setNome(rs.getString("nome"));
                setPago(0.00);

                Connect.closeRS(rs);
                return true;
            }

            Connect.closeRS(rs);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Accepts "quantity*code" as well as a plain code. "3*789" gives a multiplier of 3 and code
     * "789", and a non-numeric prefix leaves the multiplier at 1. "2*" has no part after the star,
     * so it throws and returns false. Scale barcodes ignore the multiplier. Other codes are tried
     * as an ean first and then as a numeric codigo.
     */
    public boolean updateSearch(String val){
        try{
            if (val.equals("")){
                return false;
            }

            Double mult = 1.00;

            if (val.contains("*")){
                try{
                    mult = Double.parseDouble(val.split("\\*")[0]);
                }
                catch(Exception ex){}
                val = val.split("\\*")[1];
            }

            if (MU.verifBalanca(val)){
                return loadBalanca(val);
            }

            ResultSet rs = Connect.executeQuery("select * from produto where ean = '"+val.replace("'", "''")+"'");

            if (rs.next()){
                Logger.log("Found from ean "+val);

                setFieldsProduto(rs);
                setQuantidade(mult);
                Connect.closeRS(rs);

                return true;
            }
            Connect.closeRS(rs);

            // Long.parseLong throws for a code that is not numeric, which ends the search with
            // false.
            rs = Connect.executeQuery("select * from produto where codigo = "+Long.parseLong(val.trim()));
            Logger.log("Found from codigo "+val);

            if (rs.next()){
                setFieldsProduto(rs);
                setQuantidade(mult);
                Connect.closeRS(rs);

                return true;
            }
            Connect.closeRS(rs);
        }
        catch(Exception ex){
            Logger.log(ex);
        }

        return false;
    }

    /**
     * Adds quantidade to the stock of the current product; save uses it for new purchase lines and
     * delete(false) uses it to return units.
     */
    public void addEstoque(){
        try {
            Logger.log("Adicionando estoque no produto "+this.getProduto());
            Connect.execute("update produto set estoque = estoque + "+this.getQuantidade()+
            " where codigo = "+this.getProduto());

            Logger.log("Log Estoque...1");
            MU.printStackTrace();
        } catch (Exception e){
            Logger.log(e);
        }
    }

    /**
     * Subtracts quantidade from the current product's stock, for new sale lines and for
     * delete(true).
     */
    public void removeEstoque(){
        try {
            Logger.log("Removendo estoque no produto "+this.getProduto());
            Connect.execute("update produto set estoque = estoque - "+this.getQuantidade()+
            " where codigo = "+this.getProduto());

            Logger.log("Log Estoque...2");
        } catch (Exception e){
            Logger.log(e);
        }
    }

    /**
     * Copies the current row of rs, so the caller must already have called next(). total equals
     * preco because quantidade is 1 here; updateSearch then overrides quantidade.
     */
    public void setFieldsProduto(ResultSet rs){
        try{
            setQuantidade(1);
            setNome(rs.getString("nome"));
            setPreco(rs.getDouble("preco"));
            setProduto(rs.getInt("codigo"));
            setTotal(rs.getDouble("preco"));
            setDesconto(rs.getDouble("desconto"));
            setAcrescimo(rs.getDouble("acrescimo"));
            setKeywords(rs.getString("keywords"));
            setPago(0.00);
            setVseg(rs.getDouble("vseg"));
            setCfop(rs.getInt("cfop"));
            setNcm(rs.getInt("ncm"));
        }
        catch(Exception ex){
            Logger.log(ex);
        }
    }

    /**
     * Loads every line ordered by codigo.
     */
    public static ArrayList factory(){
        return factory("", " order by codigo");
    }

    /**
     * where is placed into the SQL as given and must include the word "where", as in "where venda
     * = 5".
     */
    public static ArrayList factory(String where){
        return factory(where, " order by codigo");
    }

    /**
     * Builds one new model per row. setCompra runs first so the stock signs match the row. A fresh
     * instance has oldProduto -1, so each item's oldProduto equals its stored product. Returns an
     * empty list when nothing matches.
     */
    public static ArrayList factory(String where, String order){
        ArrayList array = new ArrayList<>();

        try{
            ResultSet rs = Connect.executeQuery("select * from vendaproduto "+where+" "+order);

            while (rs.next()){
                Logger.log("Next vendaproduto... "+rs.getString("nome"));

                VendaProduto_Model vendaproduto = new VendaProduto_Model();

                vendaproduto.setCompra(rs.getBoolean("compra"));
                vendaproduto.setChave(rs.getInt("chave"));
                vendaproduto.setCodigo(rs.getInt("codigo"));
                vendaproduto.setQuantidade(rs.getDouble("quantidade"));
                vendaproduto.setOldQuantidade(rs.getDouble("quantidade"));
                vendaproduto.setVenda(rs.getInt("venda"));
                vendaproduto.setNome(rs.getString("nome"));
                vendaproduto.setPreco(rs.getDouble("preco"));
                vendaproduto.setProduto(rs.getInt("produto"));
                vendaproduto.setOldProduto(vendaproduto.oldProduto == -1 ? rs.getInt("produto") : vendaproduto.oldProduto);
                vendaproduto.setTotal(rs.getDouble("total"));
                vendaproduto.setDesconto(rs.getDouble("desconto"));
                vendaproduto.setAcrescimo(rs.getDouble("acrescimo"));
                vendaproduto.setKeywords(rs.getString("keywords"));

                /**********************OBSERVAÇÕES CLIENTE***********************/
                vendaproduto.setPago(rs.getDouble("pago"));
                vendaproduto.setObservacoes(rs.getString("observacoes"));
                vendaproduto.setData(rs.getDate("data"));
                vendaproduto.setVseg(rs.getDouble("vseg"));
                vendaproduto.setCfop(rs.getInt("cfop"));
                vendaproduto.setNcm(rs.getInt("ncm"));

                array.add(vendaproduto);
            }
            Connect.closeRS(rs);
        }
        catch(Exception ex){
            Logger.log(ex);
        }

        return array;
    }

    /**
     * Runs save on a new thread. Synchronising on this lets only one asyncSave of the same item
     * save at a time, and saving stays true while save runs so that delete waits for it.
     */
    public void asyncSave(){
        new Thread(() -> {
            try{
                Logger.log("Starting async save for venda "+getVenda());
                synchronized (this){
                    while (saving==true){
                        Thread.sleep(150);
                    }
                    saving = true;
                    save();
                    saving = false;
                }
            }
            catch(Exception ex){
                Logger.log(ex);
            }
        }).start();
    }

    /**
     * Chooses update or insert by whether codigo exists, but the update targets the row by chave.
     * Both branches store total as quantidade * preco, without applying desconto or acrescimo.
     */
    public boolean save(){
        if (Connect.exists(codigo+"", "vendaproduto")){
            try{
                String qr = "update vendaproduto set "+
                "produto = "+MU.sqlNull(produto)+
                ", venda = "+MU.sqlNull(venda)+
                ", quantidade = "+this.quantidade+
                ", preco = "+preco+
                ", nome = "+MU.sqlNull(nome)+
                ", acrescimo = "+acrescimo+
                ", keywords = '"+String.valueOf(keywords).replace("'", "''")+"'"+
                ", desconto = "+desconto+
                ", total = "+(this.quantidade * preco)+
                ", keywords = "+MU.sqlNull(keywords)+
                ", compra = "+(compra ? "1" : "0")+
                ", pago = "+pago+
                ", observacoes = '"+String.valueOf(observacoes).replace("'", "''")+"'"+
                ", data = '"+MU.sqldate.format(getData())+"'"+
                ", vseg = "+vseg+
                ", cfop = "+cfop+
                ", ncm = "+ncm+
                "  where chave = "+chave+" limit 1";

                Logger.log(qr);

                {
                    Logger.log("Saving vendaproduto "+MU.sqlNull(nome)+"...");
                    Connect.execute(qr);
                    Logger.log("Saving vendaproduto "+MU.sqlNull(nome)+"... Done!");
                    
                    // For a sale on the same product, estoque + (old - new) with old 2 and new 5
                    // gives -3, so three more units leave stock. A purchase uses "-" and moves
                    // stock the other way.
                    if (oldProduto == produto){
                        Logger.log("Log Estoque...3");
                        Connect.execute("update produto set estoque = estoque "+addvenda+
                        " ("+oldQuantidade+" - "+quantidade+") where codigo = "+produto);
                    }
                    else {
                        // When the product changed, the old quantity is returned to the old
                        // product and the new quantity is taken from the new product, using the
                        // signs that compra selects.
                        Logger.log("Log Estoque...4");
                        Connect.execute("update produto set estoque = estoque "+addvenda+
                        " "+oldQuantidade+" where codigo = "+oldProduto);
                        Connect.execute("update produto set estoque = estoque "+subvenda+
                        " "+quantidade+" where codigo = "+produto);
                    }
                }

                
                // Records 'updatevenda|<venda>' with this machine's MAC address in the execute
                // table.
                Connect.execute("insert into execute values (default, "+Connect.lastAdd("execute")+", 'updatevenda|"+venda+"', '"+MU.getMacAd()+"', 'null')");
                
                // Marks the new state as persisted, so saving again without changes moves no
                // stock.
                oldProduto = produto;
                this.oldQuantidade = this.quantidade;
                return true;
            }
            catch(Exception ex){
                Logger.log(ex);
            }
        }
        else{
            try{
                // Keys are assigned only when unset, using Connect.lastAddCh and Connect.lastAdd.
                if (chave == 0){chave = Connect.lastAddCh("vendaproduto");}
                if (codigo == 0){codigo = Connect.lastAdd("vendaproduto");}

                String qr = "insert into vendaproduto(chave, codigo, quantidade, venda, nome, preco, produto,"+
                " total, desconto, acrescimo, keywords, compra, pago, observacoes, data, vseg, cfop, ncm) values("+
                chave+","+codigo+","+this.quantidade+","+
                venda+","+MU.sqlNull(nome)+","+preco+","+
                MU.sqlNull(produto)+","+(this.quantidade * preco)+","+desconto+","+
                acrescimo+","+MU.sqlNull(keywords)+
                ","+(compra ? "1" : "0")+
                ","+pago+
                ",'"+String.valueOf(observacoes).replace("'", "''")+"'"+
                ","+getSqlData()+
                ","+vseg+
                ","+cfop+
                ","+ncm+")";

                Logger.log(qr);
                
                // A new line moves stock by its full quantity: a purchase adds it and a sale
                // removes it.
                if (compra){
                    addEstoque();
                }
                else{
                    removeEstoque();
                }

                Logger.log("Log estoque...5");

                oldProduto = produto;
                this.oldQuantidade = this.quantidade;

                Logger.log("Saving vendaproduto "+MU.sqlNull(nome)+"...");

                Connect.execute(qr);

                Logger.log("Saving vendaproduto "+MU.sqlNull(nome)+"... Done!");

                Connect.execute("insert into execute values (default, "+Connect.lastAdd("execute")+", 'updatevenda|"+venda+"', '"+MU.getMacAd()+"', 'null')");

                return true;
            }
            catch(Exception ex){
                Logger.log(ex);
                return false;
            }
        }

        return false;
    }

    /**
     * Defaults to returning the quantity to stock.
     */
    public void delete(){
        delete(false);
    }

    /**
     * updateStock true subtracts quantidade from the product's stock and false adds it back;
     * compra is not consulted. After the delete, an audit row goes to vendaproduto_apagado and an
     * updatevenda row goes to execute.
     */
    public void delete(boolean updateStock){
        try{
            // Waits for any running asyncSave so the row is not deleted in the middle of a save.
            while (saving==true){
                Thread.sleep(150);
            }
            // Calling run() on a Thread runs the lambda on the calling thread, so the delete has
            // finished when this method returns.
            new Thread(()->{
                try{
                    if (updateStock){
                        Logger.log("Log estoque...6");
                        removeEstoque();
                    } 
                    else{
                        Logger.log("Log estoque...7");
                        addEstoque();
                    }

                    Connect.execute("delete from vendaproduto where chave = "+chave);
                
                    String qr = "insert into execute values (default, "+Connect.lastAdd("execute")+", 'updatevenda|"+venda+"', '"+MU.getMacAd()+"', 'null')";
                    
                    String before = parent.getXmlSimple();

                    // The audit row stores natop 'delete', this line's XML as antes, an empty
                    // depois, the current total as totalantes, 0 as totaldepois and the parent's
                    // XML. Quotes here are escaped with a backslash rather than doubled.
                    Connect.executeAsync("insert into vendaproduto_apagado(venda,natop,antes,depois,"+
                        "totalantes,totaldepois,vendaxml) values("+getVenda()           +","+
                        "'delete'"                                                      +","+
                        "'"+getXml().replace("'", "\\'")                                +"',"+
                        "''"                                                            +","+
                        getTotal()                                                      +","+
                        "0" /* totaldepois */                                           +","+
                        "'"+before.replace("'", "\\'")                                  +"')");
                    
                    Connect.execute(qr);
                    
                    // Clears the keys so the object no longer points to the deleted row.
                    codigo = 0;
                    chave = 0;
                }
                catch(Exception ex){}
            }).run();
        }
        catch(Exception ex){
            Logger.log(ex);
        }
    }

    public int getChave(){
        return chave;
    }

    public void setChave(int val){
        this.chave = val;
    }

    public int getCodigo(){
        return codigo;
    }

    public void setCodigo(int val){
        this.codigo = val;
    }

    public double getOldQuantidade(){
        return oldQuantidade;
    }

    public void setOldQuantidade(double val){
        this.oldQuantidade = val;
    }

    public double getQuantidade(){
        return quantidade;
    }

    public void setQuantidade(double val){
        this.quantidade = val;
    }

    /**
     * Accepts a decimal comma, so "1,5" becomes 1.5; unparseable text leaves the quantity
     * unchanged.
     */
    public void setQuantidade(String val){
        try{
            this.quantidade = Double.parseDouble(val.replace(",", "."));
        }
        catch(Exception ex){}
    }

    public int getVenda(){
        return venda;
    }

    public void setVenda(int val){
        this.venda = val;
    }

    public Venda_Model getParent(){
        return parent;
    }

    public void setParent(Venda_Model parent){
        this.parent = parent;
    }

    public int getOldProduto(){
        return oldProduto;
    }

    public void setOldProduto(int val){
        this.oldProduto = val;
    }

    public String getNome(){
        return nome;
    }

    public void setNome(String val){
        this.nome = val;
    }

    /**
     * Returns the date already quoted for SQL, for example '<formatted date>', using the
     * MU.sqldate format.
     */
    public String getSqlData(){
        return "'"+MU.sqldate.format(getData())+"'";
    }

    public double getVseg(){
        return vseg;
    }

    public void setVseg(double val){
        this.vseg = val;
    }

    public int getCfop(){
        return cfop;
    }

    public void setCfop(int val){
        this.cfop = val;
    }

    public int getNcm(){
        return ncm;
    }

    public void setNcm(int val){
        this.ncm = val;
    }

    /**
     * Fills a missing date with the current time on first read, so that moment is what gets saved.
     */
    public Date getData(){
        if (data == null){
            data = new Date();
        }

        return data;
    }

    public void setData(Date val){
        this.data = val;
    }

    public double getPreco(){
        return preco;
    }

    /**
     * Both percentages apply to the base price. With preco 10, acrescimo 10 and desconto 5 the
     * result is 10 + 1 - 0.5 = 10.5.
     */
    public double getPrecoCalc(){
        double prc = preco,
        acr = (prc * acrescimo) / 100.00;
        prc = prc + acr;
        prc = prc - ((preco * desconto) / 100.00);

        return prc;
    }

    public void setPreco(double val){
        this.preco = val;
    }

    /**
     * Accepts a decimal comma; invalid text keeps the previous price.
     */
    public void setPreco(String val){
        try{
            this.preco = Double.parseDouble(val.replace(",", "."));
        }
        catch(Exception ex){}
    }

    public int getProduto(){
        return produto;
    }

    public void setProduto(int val){
        try{
            this.produto = val;
        }
        catch(Exception ex){}
    }

    /**
     * Text that is not an integer leaves produto unchanged.
     */
    public void setProduto(String val){
        try{
            this.produto = Integer.parseInt(val);
        }
        catch(Exception ex){}
    }

    /**
     * Recomputes and stores total, replacing any value from setTotal; quantidade 2 and preco 3.5
     * give 7.
     */
    public double getTotal(){
        return total = (quantidade*preco);
    }

    /**
     * Also stores its result in total: 2 units at a computed price of 10.5 give 21. Whichever
     * getter runs last decides the field's value.
     */
    public double getTotalCalc(){
        return total = (quantidade*getPrecoCalc());
    }

    public void setTotal(double val){
        this.total = val;
    }

    /**
     * Accepts a decimal comma, but getTotal and getTotalCalc later overwrite the value.
     */
    public void setTotal(String val){
        try{
            this.total = Double.parseDouble(val.replace(",", "."));
        }
        catch(Exception ex){}
        
    }

    public double getDesconto(){
        return desconto;
    }

    public void setDesconto(double val){
        this.desconto = val;
    }

    public double getAcrescimo(){
        return acrescimo;
    }

    public void setAcrescimo(double val){
        this.acrescimo = val;
    }

    public boolean getCompra(){
        return compra;
    }

    /**
     * Keeps the stock signs in step with the flag; for example setCompra(true) makes save add to
     * stock where a sale would remove.
     */
    public void setCompra(boolean val){
        this.compra = val;
        if(compra){
            this.addvenda = "-";
            this.subvenda = "+";
        }
        else{
            this.addvenda = "+";
            this.subvenda = "-";
        }
    }

    public String getKeywords(){
        return keywords;
    }

    public void setKeywords(String val){
        this.keywords = val;
    }

    public double getPago(){
        return pago;
    }

    public void setPago(Double val){
        this.pago = val;
    }

    /**
     * Writes pago at once to the row with this chave; it does not change stock or the execute
     * table.
     */
    public void updatePago(Double val){
        this.pago = val;
        try{
            Connect.execute("update vendaproduto set pago = "+val+" where chave = "+chave);
        }
        catch(Exception ex){}
    }

}
