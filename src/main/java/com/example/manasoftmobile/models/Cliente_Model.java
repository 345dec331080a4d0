/*
 * Represents one row of the cliente table and moves it between the database and the app through
 * SQL strings run by Connect. Single objects are filled by load, loadCpf or loadSearch, which run
 * a query and copy the first matching row through setFields; factory builds one object per row.
 * save uses codigo and the stored rows to reuse an identical row, update the row with that codigo,
 * or insert a new row with a codigo from Connect.lastAdd. Some setters normalise input on the way
 * in: cpf and cep lose separators, and cidade goes through MU.getCidadeCod.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Cliente_Model {

    /**
     * codigo is the key save and load use to find the row; 0 marks an unsaved client and a
     * negative value makes save refuse. chave is written as default on insert and save never reads
     * it back.
     */
    int chave, codigo, grupo;
    String nome, endereco, telefone1, telefone2, cpf, detalhes, bairro, cidade, estado, numero, complemento, cep, email, ie, im;

    /**
     * Returns true when the object ends up tied to a database row, whether reused, updated or
     * inserted; returns false for a negative codigo or when the update or insert throws.
     */
    public boolean save(){
        if(this.codigo < 0){
            return false;
        }else if(this.codigo <= 0) {
            // With codigo 0, looks for a row whose fields all equal this object's, each comparison
            // built by MU.sqlNullCompare; grupo is not compared, so a client differing only in
            // grupo counts as the same one.
            String query = "select * from cliente where nome " + MU.sqlNullCompare(this.nome)
                                                                + " and endereco " + MU.sqlNullCompare(this.endereco)
                                                                + " and cpf " + MU.sqlNullCompare(this.cpf)
                    + " and telefone1 " + MU.sqlNullCompare(this.telefone1)
                                                                + " and telefone2 " + MU.sqlNullCompare(this.telefone2)
                                                                + " and detalhes " + MU.sqlNullCompare(this.detalhes)
                                                                + " and bairro " + MU.sqlNullCompare(this.bairro)
                                                                + " and cidade " + MU.sqlNullCompare(this.cidade)
                                                                + " and estado " + MU.sqlNullCompare(this.estado)
                                                                + " and numero " + MU.sqlNullCompare(this.numero)
                                                                + " and complemento " + MU.sqlNullCompare(this.complemento)
                                                                + " and cep " + MU.sqlNullCompare(this.cep)
                                                                + " and email " + MU.sqlNullCompare(this.email)
                                                                + " and ie " + MU.sqlNullCompare(this.ie)
                                                                + " and im " + MU.sqlNullCompare(this.im);
            //if it already exists, do not insert it again
            try {
                ResultSet rs = Connect.executeQuery(query);
                if (rs.next()) {
                    // Adopts the existing row's codigo instead of inserting a duplicate; no update
                    // runs, so the stored row keeps its own grupo.
                    this.codigo = rs.getInt("codigo");
                    Connect.closeRS(rs);
                    return true;
                }
                Connect.closeRS(rs);
            } catch (Exception e) {
                // A failed lookup is only logged; save goes on and may insert a new row.
                Logger.print(e);
            }
        }

        // & does not short-circuit, so Connect.exists runs even when codigo is 0. A nonzero codigo
        // with a stored row leads to an update; any other case, including a positive codigo with
        // no row, leads to an insert under a new codigo.
        if ( this.codigo != 0 & Connect.exists(this.codigo + "", "cliente")) {
            String query = null;
            try {
                // Rewrites every column except chave and codigo from this object's fields.
                query = "update cliente set nome=" + MU.sqlNull(nome) +
                        ", endereco=" + MU.sqlNull(endereco) +
                        ", cpf=" + MU.sqlNull(cpf) +
                        ", telefone1=" + MU.sqlNull(telefone1) +
                        ", telefone2=" + MU.sqlNull(telefone2) +
                        ", detalhes=" + MU.sqlNull(detalhes) +
                        ", grupo=" + grupo +
                        ", bairro=" + MU.sqlNull(bairro) +
                        ", cidade=" + MU.sqlNull(cidade) +
                        ", estado=" + MU.sqlNull(estado) +
                        ", numero=" + MU.sqlNull(numero) +
                        ", complemento=" + MU.sqlNull(complemento) +
                        ", cep=" + MU.sqlNull(cep) +
                        ", email=" + MU.sqlNull(email) +
                        ", ie=" + MU.sqlNull(ie) +
                        ", im=" + MU.sqlNull(im) +
                        "  where codigo = " + this.codigo;
                Logger.print(query);
                Connect.execute(query);
                return true;
            } catch (Exception e) {
                // Update failures are not logged; the false return is the only signal.
                return false;
            }
        }else{//save on newmode


            try {
                // The new codigo is set before the insert runs, so it stays on the object even if
                // the insert then fails.
                this.codigo = Connect.lastAdd("cliente");

                // Values are positional, so their order must match the column order of the cliente
                // table; default lets the database fill chave.
                String query = "insert into cliente values(" +
                        "default," +  //--chave
                        this.codigo + ", " + //--codigo
                        MU.sqlNull(nome) + ", " +
                        MU.sqlNull(endereco) + ", " +
                        MU.sqlNull(cpf) + ", " +
                        MU.sqlNull(telefone1) + ", " +
                        MU.sqlNull(telefone2) + ", " +
                        MU.sqlNull(detalhes) + ", " +
                        grupo + ", " +
                        MU.sqlNull(bairro) + ", " +
                        MU.sqlNull(cidade) + ", " +
                        MU.sqlNull(estado) + ", " +
                        MU.sqlNull(numero) + ", " +
                        MU.sqlNull(complemento) + ", " +
                        MU.sqlNull(cep) + ", " +
                        MU.sqlNull(email) + ", " +
                        MU.sqlNull(ie) + ", " +
                        MU.sqlNull(im) + ")";
                Logger.print(query);

                Connect.execute(query);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
    }


    public Cliente_Model() {
    }

    public Cliente_Model(int chave, int codigo, String nome, String endereco, String cpf, String telefone1, String telefone2, String detalhes, int grupo, String bairro, String cidade, String estado, String numero, String complemento, String cep, String email, String ie, String im) {
        this.chave = chave;
        this.codigo = codigo;
        this.nome = nome;
        this.endereco = endereco;
        this.cpf = cpf;
        this.telefone1 = telefone1;
        this.telefone2 = telefone2;
        this.detalhes = detalhes;
        this.grupo = grupo;
        this.bairro = bairro;
        this.cidade = cidade;
        this.estado = estado;
        this.numero = numero;
        this.complemento = complemento;
        this.cep = cep;
        this.email = email;
        this.ie = ie;
        this.im = im;
    }

    /**
     * Empty where and order select every row, in the order the database returns them.
     */
    public static ArrayList factory() {return Cliente_Model.factory("", "");}

    public static ArrayList factory(String where) {return Cliente_Model.factory(where,"");}

    /**
     * where and order are appended verbatim, so callers pass whole clauses such as "where grupo =
     * 2" and "order by nome". An exception is logged and the rows read so far are still returned,
     * possibly none.
     */
    public static ArrayList factory(String where, String order){
        ResultSet rs;
        ArrayList clientes = new ArrayList();
        try{
            rs =  Connect.executeQuery("select * from cliente " + where + " " + order);
            while(rs.next()){
                Logger.print("while clientemodel factory");
                Cliente_Model cliente = new Cliente_Model();
                cliente.setChave(rs.getInt("chave"));
                cliente.setCodigo(rs.getInt("codigo"));
                cliente.setNome(rs.getString("nome"));
                cliente.setEndereco(rs.getString("endereco"));
                cliente.setCpf(rs.getString("cpf"));
                cliente.setTelefone1(rs.getString("telefone1"));
                cliente.setTelefone2(rs.getString("telefone2"));
                cliente.setDetalhes(rs.getString("detalhes"));
                cliente.setGrupo(rs.getInt("grupo"));
                cliente.setBairro(rs.getString("bairro"));
                cliente.setCidade(MU.getCidadeCod(rs.getString("cidade")));
                cliente.setEstado(rs.getString("estado"));
                cliente.setNumero(rs.getString("numero"));
                cliente.setComplemento(rs.getString("complemento"));
                cliente.setCep(rs.getString("cep"));
                cliente.setEmail(rs.getString("email"));
                cliente.setCep(rs.getString("cep"));
                cliente.setIe(rs.getString("ie"));
                cliente.setIm(rs.getString("im"));

                clientes.add(cliente);
            }

            Connect.closeRS(rs);
        }catch(Exception e){

            Logger.print(e);
        }
        return clientes;
    }

    public void loadAsync(final int codigo){
        // Runs load on a new thread and returns at once; the result is discarded and the fields
        // change later on that thread, with no signal when it is done.
        new Thread(()-> this.load(codigo)).start();
    }

    /**
     * Copies the first row with this codigo into the object; returns false and leaves the fields
     * untouched when no row exists or the query throws, and such failures are not logged.
     */
    public boolean load(int codigo) {
        ResultSet rs;
        try {

            rs = Connect.executeQuery("select * from cliente where codigo = "+codigo);
            if (rs.next()) {

                setFields(rs);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);
        } catch (Exception ex) {
        }
        return false;
    }
    /**
     * rs must already sit on a row, as after a true next(). Fields are set one by one, so if a
     * read throws, the earlier fields keep their new values and the rest keep the old; the error
     * is logged and false returned.
     */
    public boolean setFields(ResultSet rs){
        try{
            Logger.print("Setting cliente codigo:"+rs.getInt("codigo")+", numero "+rs.getString("numero"));
            setChave(rs.getInt("chave"));
            setCodigo(rs.getInt("codigo"));
            setNome(rs.getString("nome"));
            setEndereco(rs.getString("endereco"));
            setCpf(rs.getString("cpf"));
            setTelefone1(rs.getString("telefone1"));
            setTelefone2(rs.getString("telefone2"));
            setDetalhes(rs.getString("detalhes"));
            setGrupo(rs.getInt("grupo"));
            setBairro(rs.getString("bairro"));
            setCidade(MU.getCidadeCod(rs.getString("cidade")));
            setEstado(rs.getString("estado"));
            setNumero(rs.getString("numero"));
            setComplemento(rs.getString("complemento"));
            setCep(rs.getString("cep"));
            setEmail(rs.getString("email"));
            setCep(rs.getString("cep"));
            setIe(rs.getString("ie"));
            setIm(rs.getString("im"));
        }catch (Exception e){
            Logger.print(e);
            return false;
        }
        return true;
    }
    /**
     * Resets the object to an unsaved client with codigo 0, which save treats as new. setCpf and
     * setCep get null, and their catch blocks keep it null.
     */
    public boolean setFieldsBlank(){
        boolean ok = false;
        try{
            setChave(0);
            setCodigo(0);
            setNome(null);
            setEndereco(null);
            setCpf(null);
            setTelefone1(null);
            setTelefone2(null);
            setDetalhes(null);
            setGrupo(0);
            setBairro(null);
            setCidade(null);
            setEstado(null);
            setNumero(null);
            setComplemento(null);
            setCep(null);
            setEmail(null);
            setCep(null);
            setIe(null);
            setIm(null);
            ok = true;
        }catch (Exception e){
        }
        return ok;
    }

    /**
     * Matches cpf exactly as given, without the separator stripping setCpf applies, after doubling
     * backslashes and single quotes; with several matches the first by nome is loaded.
     */
    public boolean loadCpf(String cpf){
        if(cpf == null) return false;
        ResultSet rs;
        try {
            rs = Connect.executeQuery("Select * from cliente where cpf ='" + cpf.replace("\\", "\\\\").replace("'", "''") + "' order by nome");

            if (rs.next()) {
                setFields(rs);
                Connect.closeRS(rs);
                return true;
            }
            Connect.closeRS(rs);
        }catch(Exception e){
            Logger.print(e);
        }
        return false;
    }

    /**
     * Tries one field after another and loads the first row found: codigo, cpf, nome, endereco,
     * both phone columns, both phone columns again without parentheses and spaces, then detalhes.
     * Empty val, no match or a thrown query blanks the fields and returns false; null returns
     * false and leaves the fields alone.
     */
    public boolean loadSearch(String val){//return true or false (cliente is null || not)
        if(val == null) return false;
        ResultSet rs;
        boolean ok = false;
        try {
            if(!val.equals(""))
            {
                //remove dashes from the mask and escape quotes for the queries
                val = val.replace("-","").replace("\\", "\\\\").replace("'", "''");
                // Removing dashes first lets a masked code such as 12-3 be read as codigo 123.
                if(MU.isInteger(val)) {
                    rs = Connect.executeQuery("Select * from cliente where codigo = " + val);
                }else {
                    // Comparing with null matches no row in SQL, so this gives an empty result
                    // that sends the search on to the cpf step.
                    rs = Connect.executeQuery("Select * from cliente where codigo = null");
                }
                if (rs.next()) {//ok if true
                    setFields(rs);
                    Connect.closeRS(rs);
                    return true;
                }else{

                    // Each step closes the previous statement and result set before rs is reused
                    // for the next query.
                    rs.getStatement().close();
                    rs.close();
                    rs = Connect.executeQuery("Select * from cliente where cpf ='" + val + "' order by nome");
                    if (rs.next()) {//ok if true
                        setFields(rs);
                        Connect.closeRS(rs);
                        return true;

                    }
                    rs.getStatement().close();
                    rs.close();
                    // Spaces become wildcards, so "ana sil" searches nome like %ana%sil%, matching
                    // both words in that order with anything between them.
                    rs = Connect.executeQuery("Select * from cliente where nome like'%"+val.replace(" ","%")+"%' order by nome");
                    if (rs.next()) {//ok if true
                        setFields(rs);
                        Connect.closeRS(rs);
                        return true;
                    }

                    // Only this step has its own catch, so if the endereco query throws, that step
                    // is skipped and the search goes on to the phones.
                    try {
                        rs.getStatement().close();
                        rs.close();
                        rs = Connect.executeQuery("Select * from cliente where endereco regexp'" + val + "' order by endereco");
                        ok = rs.next();
                    }catch (Exception e){ok = false;}
                    if (ok) {
                        setFields(rs);
                        Connect.closeRS(rs);
                        return true;
                    }

                    Connect.closeRS(rs);
                    // val is used as a regular expression, so it matches anywhere inside either
                    // phone column.
                    rs = Connect.executeQuery("Select * from cliente where telefone1 regexp '" + val + "' or telefone2 regexp '" + val + "' order by codigo");
                    if (rs.next()) {//ok if true
                        setFields(rs);
                        Connect.closeRS(rs);
                        return true;
                    }

                    rs.getStatement().close();
                    rs.close();
                    // Second phone pass: "(11) 98888" becomes "1198888" so it can match numbers
                    // stored without formatting.
                    val = val.replace("(","").replace(")","").replace(" ","");
                    rs = Connect.executeQuery("Select * from cliente where telefone1 regexp '" + val + "' or telefone2 regexp '" + val + "' order by codigo");
                    if (rs.next()) {
                        setFields(rs);
                        Connect.closeRS(rs);
                        return true;
                    }

                    rs.getStatement().close();
                    rs.close();
                    rs = Connect.executeQuery("Select * from cliente where detalhes regexp'" + val + "' order by detalhes");

                    // The detalhes result is handled by the shared check below instead of
                    // returning inside this branch.
                    ok = rs.next();
                }

                if (ok) {
                    setFields(rs);
                    Connect.closeRS(rs);
                    return true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached on empty val, when no step matches, or after an exception.
        setFieldsBlank();
        return false;
    }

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
    /**
     * Parses a text code; null or non-numeric text sets codigo to 0, which save treats as a new
     * client.
     */
    public void setCodigo(String codigo) {
        try {
            this.codigo = Integer.parseInt(codigo);
        }catch(Exception e){
            this.codigo = 0;
        }
    }
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getCpf() {
        return cpf;
    }

    /**
     * Strips dots, the two-character sequence //, dashes and spaces, so 123.456.789-00 becomes
     * 12345678900; a single slash is kept, and null reaches the catch and leaves cpf null.
     */
    public void setCpf(String value) {
        try {
            this.cpf = value.replace(".", "").replace("//", "").replace("-", "").replace(" ", "");
        }catch (Exception e){
            this.cpf = null;
        }
    }

    public String getTelefone1() {
        return telefone1;
    }

    public void setTelefone1(String telefone1) {
        this.telefone1 = telefone1;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    public String getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(String detalhes) {
        this.detalhes = detalhes;
    }

    public int getGrupo() {
        return grupo;
    }

    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * The stored value goes through MU.getCidadeCod again on the way out.
     */
    public String getCidade() {
        return MU.getCidadeCod(this.cidade);
    }

    public String getCidadeNome() {
        return MU.getCidadeNome(this.cidade);
    }

    public void setCidade(String cidade) {

        // Stores the value after MU.getCidadeCod, so factory and setFields, which already call it,
        // apply it twice.
        this.cidade = MU.getCidadeCod(cidade);
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        // Every call, including those from setFields and setFieldsBlank, writes the value to the
        // log.
        Logger.print("Setting numero::"+numero);
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getCep() {
        return cep;
    }

    /**
     * Same stripping as setCpf, so 01234-567 becomes 01234567; null reaches the catch and cep
     * stays null.
     */
    public void setCep(String value) {
        try {
            this.cep = value.replace(".", "").replace("//", "").replace("-", "").replace(" ", "");
        }catch (Exception e){
            this.cep = null;
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }
}
