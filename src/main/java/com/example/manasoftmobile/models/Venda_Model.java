/*
 * Stores one sale or purchase record ("venda") in a SQL database through Connect and loads it
 * back. The record carries its header fields, customer, seller, line items, payments, prints and
 * fiscal-note links. Reads go through load, factory and factoryAll: each maps a joined
 * venda/cliente/funcionario row set, then fills in note status from NotaFiscal_Model,
 * NotaNfe_Model and the cancellation tables. factory hands that last step to a background thread
 * via loadRest. save chooses update or insert by whether chave exists, and save, delete and code
 * changes append "updatevenda|" or "removevenda|" rows to the execute table. changeCode and
 * execEdit renumber a sale by rewriting its venda column in each dependent table they list.
 */
package com.example.manasoftmobile.models;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

public class Venda_Model {
	
	/**
	 * Reusable join fragments that expect the sale table aliased as t. join also adds
	 * vendaproduto, so it yields one row per line item. joinp yields one row per sale.
	 */
	public static final String join = " left join cliente as c on t.cliente = c.codigo left join funcionario as v on t.vendedor = v.codigo"+
	" left join vendaproduto as vp on vp.venda = t.codigo ";
	public static final String joinp = " left join cliente as c on t.cliente = c.codigo left join funcionario as v on t.vendedor = v.codigo ";
	
	/**
	 * Static, so one value is shared by every instance; it is read through isLoadingRest.
	 */
	public static boolean loadingRest = false;
	/**
	 * -1 means not yet saved. save treats any codigo <= 0 as needing a new code from
	 * Connect.lastAdd.
	 */
	int codigo = -1;
	/**
	 * chave is the row key that save's update matches on. newcodigo is the target code that
	 * execEdit applies when editcodigo is set.
	 */
	int chave, newcodigo;
	/**
	 * Starts as an empty model so that save can read cliente.getCodigo() on a new sale.
	 */
	Cliente_Model cliente = new Cliente_Model();
	Funcionario_Model vendedor = new Funcionario_Model();
	Date data;
	String hora,observacoes="",ip="";
	/**
	 * pago and total are recomputed by getPago and getTotal from payments and line items. The
	 * stored values only hold until one of those getters runs.
	 */
	double pago=0,desconto=0,descontoporcento=0,total=0,tributos;
	int estado, debitadoapagar, finalizado;
	boolean altered = false;
	NotaFiscal_Model notasatmodel = new NotaFiscal_Model();
	NotaNfe_Model notanfemodel = new NotaNfe_Model();
	/**
	 * factory sets this to null on purpose; getVendaproduto then fills it lazily on first access.
	 */
	ArrayList<VendaProduto_Model> vendaproduto = new ArrayList();
	int mesa, travar, entrega, infadic;
	double acrescimo=0;
	int terminal,comanda;
	String natop;
	/**
	 * loading and loadedall together ensure isLoading and loadRest fetch the note and payment data
	 * only once per instance.
	 */
	boolean compra=false,loading=false,loadedall=false,notacancelada=false,editcodigo=false;
	/**
	 * Zero means no note of that kind is linked. load and the note lookups replace these with the
	 * note's codigo when one is found.
	 */
	int notanfe=0,notasat=0,notanfecanc = 0, notasatcanc = 0;
	ArrayList<Pagamento_Model> pagamentos = new ArrayList();
	ArrayList<Impressoes_Model> impressoes = new ArrayList();
	String rkey="";
	String emissor="",ecnpj="";
	int codigonota = -1;

	public static boolean isLoadingRest() {
		return loadingRest;
	}

	/**
	 * Wraps a value in single quotes for SQL text. Backslashes are doubled, then single quotes are
	 * doubled: a\b becomes 'a\\b', and it's becomes 'it''s'.
	 */
	private static String quote(String s) {
		return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	public Venda_Model() {
		super();
	}

	/**
	 * The customer and seller are replaced by fresh models whose data arrives through loadAsync.
	 * Their fields may still be empty when the constructor returns. The earlier
	 * getCliente/getVendedor calls only return the field initializers.
	 */
	public Venda_Model(int chave, int codigo, int cliente, int vendedor, Date data, String hora, String observacoes, double pago, int estado, double desconto, double descontoporcento, int debitadoapagar, double total, String ip, int finalizado, int mesa, int travar, int entrega, int infadic, double acrescimo, double tributos, int terminal, int comanda, String natop) {
		getCliente();
		getVendedor();
		this.chave = chave;
		this.codigo = codigo;
		this.cliente = new Cliente_Model();
		this.cliente.loadAsync(cliente);
		this.vendedor = new Funcionario_Model();
		this.vendedor.loadAsync(vendedor);
		this.data = data;
		this.hora = hora;
		this.observacoes = observacoes;
		this.pago = pago;
		this.estado = estado;
		this.desconto = desconto;
		this.descontoporcento = descontoporcento;
		this.debitadoapagar = debitadoapagar;
		this.total = total;
		this.ip = ip;
		this.finalizado = finalizado;
		this.mesa = mesa;
		this.travar = travar;
		this.entrega = entrega;
		this.infadic = infadic;
		this.acrescimo = acrescimo;
		this.tributos = tributos;
		this.terminal = terminal;
		this.comanda = comanda;
		this.natop = natop;
	}

	/**
	 * Moves the sale to the next free code, which is the highest existing venda code plus one.
	 */
	public static boolean changeCode(int oldcode){
		return changeCode(oldcode,Connect.getLastCode("venda")+1);
	}

	/**
	 * Rewrites the code in venda and then in each child table that references it, so the links
	 * stay intact. It returns false at the first failing statement, and the updates that already
	 * ran stay applied.
	 */
	public static boolean changeCode(int oldcode,int newcode){
		try{
			String sql = "";
			sql = "update venda set codigo = "+newcode+" " +
					"where codigo = "+oldcode;	Connect.execute(sql);
			sql = "update vendaproduto set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update impressoes set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update contasareceber set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update agenda set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update destinatario set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update pagamento set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update transp set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update notafiscal set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update notanfe set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			sql = "update notanferej set venda = "+newcode+" " +
					"where venda = "+oldcode;	Connect.execute(sql);
			// Queues a removal notice for the old code and an update notice for the new one. Each
			// row gets its sequence number from Connect.lastAdd("execute").
			sql = "insert into execute values (default," +
					""+Connect.lastAdd("execute")+"," +
					"'removevenda|"+oldcode+"', '','null')";  Connect.execute(sql);
			sql = "insert into execute values (default," +
					""+Connect.lastAdd("execute")+"," +
					"'updatevenda|"+newcode+"', '','null')";  Connect.execute(sql);
			return true;
		}catch(Exception erro){
			Logger.print(erro);
			return false;
		}
	}

	/**
	 * Joins the date part of data with the hora text and parses the result with MU.datehourFormat.
	 * If data is null or parsing fails, the exception is swallowed and the current time is
	 * returned.
	 */
	public Date getDataHora(){
		Date dataatual = new Date();
		try {
			dataatual = MU.datehourFormat.parse(MU.dateFormat.format(data)+" "+hora);  // Inserindo hora alterada
		} catch (Exception e) {
		}
		return dataatual;
	}

	/**
	 * Returns true only when the update or insert path and its execute notice all complete.
	 * Exceptions are printed and the method falls through to false.
	 */
	public boolean save(){
			getCliente(); getVendedor();
			String sql = "";
            // Runs first so that any pending code change is already in codigo before the existence
            // check and the SQL use it.
            execEdit();
			Logger.log("Saving venda:: "+codigo);
			if(codigo<=0){codigo = Connect.lastAdd("venda");Logger.log("last add codigo:: "+codigo);}
			if(chave<=0){chave = Connect.lastAddCh("venda");Logger.log("last add codigo:: "+codigo);}
			// A row with this chave means update; otherwise the insert path runs.
			if(Connect.existsCh(""+chave,"venda"))
			{
				try{
					Logger.log("(Existente) Codigo do cliente: "+cliente.getCodigo());
					Logger.log("Updating venda total = "+total);
					// total is written from getTotal(), which recomputes it from the line items,
					// not from the stored field. emissor is always written as '' and ecnpj as
					// 'android', whatever the fields hold.
					sql = "update venda set " +
							"cliente = " + MU.sqlNull(cliente.getCodigo()) + "," +
							"vendedor = " + MU.sqlNull(vendedor.getCodigo()) + "," +
							"data = '" + MU.formatDate(getDataHora(),MU.sqldate) + "'," +
							"hora = " + MU.sqlNull(hora) + "," +
							"observacoes = " + MU.sqlNull(observacoes) + "," +
							"pago = " + pago + "," +
							"estado = " + estado + "," +
							"desconto = " + desconto + "," +
							"descontoporcento = " + descontoporcento  + "," +
							"debitadoapagar = " + debitadoapagar  + "," +
							"total = " + getTotal()  + "," +
							"ip = " + MU.sqlNull(ip) + "," +
							"finalizado = "+finalizado+"," +
							"mesa = "+MU.sqlNull(mesa)+"," +
							"travar = " + travar + "," +
							"entrega = "+entrega+"," +
							"infadic = "+infadic+"," +
							"acrescimo = "+acrescimo+"," +
							"tributos = "+tributos+"," +
							"terminal = " + terminal + "," +
							"comanda = " + MU.sqlNull(comanda) + "," +
							"natop = " + MU.sqlNull(natop) + "," +
							"compra = " + compra + "," +
							"notanfe = "+MU.sqlNull(notanfe)+"," +
							"notasat = "+MU.sqlNull(notasat)+"," +
							"notanfecanc = "+MU.sqlNull(notanfecanc)+"," +
							"notasatcanc = "+MU.sqlNull(notasatcanc)+"," +
							"rkey = "+MU.sqlNull(rkey)+"," +
							"emissor = ''," +
							"ecnpj = 'android'," +
							"codigonota = " + codigonota + "	" +
							"where chave = "+chave;
					Logger.log(sql);
					Connect.execute(sql);
					// Rewrites each line item's venda to the current codigo, which keeps items
					// attached after execEdit has changed the code.
					ownVP();
					// Records the change in the execute table, tagged with this device's MAC
					// address.
					sql = "insert into execute values (default,"+Connect.lastAdd("execute")+",'updatevenda|"+codigo+"','"+ MU.getMacAd() +"','null')";
					Connect.execute(sql);
					return true;
				}catch(Exception e){
					Logger.log(sql);
					e.printStackTrace();
				}
			}else{
				try {
					// chave is always taken fresh from lastAddCh here, even if a positive value
					// was already set, because no row with the old one exists.
					chave = Connect.lastAddCh("venda");
					if(codigo<=0)codigo = Connect.lastAdd("venda");
					// When data or hora is null, the SQL falls back to the database clock
					// expressions instead of quoted literals.
					String data = "now()", hora = "(SELECT DATE_FORMAT(NOW(),'%H:%i:%s'))";
					if (this.data != null) data = "'" + MU.formatDate(getDataHora(), MU.sqldate) + "'";
					Logger.log("Saving venda data:: "+data);
					if (this.hora != null) {hora = quote(this.hora);
					}
					// The ip column gets MU.getMacAd() rather than the ip field. The note columns
					// are written as raw numbers, unlike the update path, which uses MU.sqlNull.
					sql = "insert into venda(chave,codigo,cliente,vendedor,data,hora,observacoes,pago,estado,desconto,descontoporcento,debitadoapagar,total,ip,finalizado,mesa,travar,entrega,infadic,acrescimo,tributos,terminal,comanda,natop,compra,notanfe,notasat,notanfecanc,notasatcanc,rkey,emissor,ecnpj,codigonota) " +
							"values("+chave+"," +
							codigo + "," +
							MU.sqlNull(cliente.getCodigo()) + "," +
							MU.sqlNull(vendedor.getCodigo()) + "," +
							data + "," +
							hora + "," +
							MU.sqlNull(observacoes) + "," +
							pago + "," +
							estado + "," +
							desconto + "," +
							descontoporcento + "," +
							debitadoapagar + "," +
							getTotal() + "," +
							MU.sqlNull(MU.getMacAd()) + "," +
							finalizado + "," +
							MU.sqlNull(mesa) + "," +
							travar + "," +
							entrega + "," +
							infadic + "," +
							acrescimo + "," +
							MU.sqlNull(tributos) + "," +
							terminal + "," +
							MU.sqlNull(comanda) + "," +
							MU.sqlBlank(natop) + "," +
							compra + "," +
							notanfe + "," +
							notasat + "," +
							notanfecanc + "," +
							notasatcanc + "," +
							MU.sqlNull(rkey) + "," +
							"'',"+
							"'android',"+
							MU.sqlNull(codigonota)+
							")";
					Logger.log(sql);
					Connect.execute(sql);
					ownVP();
					Connect.execute("insert into execute values (default," +
							""+Connect.lastAdd("execute")+"," +
							"'updatevenda|"+codigo+"', '"+ MU.getMacAd() +"','null')");
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return false;
	}

	/**
	 * Only acts when editcodigo is set. If another sale already holds newcodigo, that sale is
	 * moved first to the last code plus one, across all child tables. This sale then takes
	 * newcodigo. Example: codigo 10, newcodigo 5, highest code 20 gives existing sale 5 becoming
	 * 21, then 10 becoming 5.
	 */
	public void execEdit() {
		if(editcodigo){
			Logger.print("Editting codigo:: "+codigo+" to "+newcodigo);
			try {
				int ultimo = Connect.getLastCode("venda")+1;
				try {
					ResultSet t = Connect.executeQuery(
							"select codigo from venda where codigo = " + newcodigo);
					if (t.next()) {
						Connect.execute("update venda set codigo = " + ultimo + " where codigo = " + newcodigo + "");
						Connect.execute("update vendaproduto set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update impressoes set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update contasareceber set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update agenda set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update destinatario set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update pagamento set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update transp set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update notafiscal set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update notanfe set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("update notanferej set venda = " + ultimo + " where venda = " + newcodigo);
						Connect.execute("insert into execute values (default," +
								"" + Connect.lastAdd("execute") + "," +
								"'removevenda|" + newcodigo + "', '','null')");
						Connect.execute("insert into execute values (default," +
								"" + Connect.lastAdd("execute") + "," +
								"'updatevenda|" + ultimo + "', '','null')");
					}
					Connect.closeRS(t);
					// Moves this sale and its children to newcodigo. The notice uses the code
					// before reassignment, and the next line then switches the in-memory codigo.
					Connect.execute("update venda set codigo = " + newcodigo + " where codigo = " + codigo + "");
					Connect.execute("update vendaproduto set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update impressoes set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update contasareceber set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update agenda set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update destinatario set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update pagamento set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update transp set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update notafiscal set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update notanfe set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("update notanferej set venda = " + newcodigo + " where venda = " + codigo);
					Connect.execute("insert into execute values (default," +
							"" + Connect.lastAdd("execute") + "," +
							"'updatevenda|" + codigo + "', '" + MU.getMacAd() + "','null')");
					codigo = newcodigo;
				} catch (Exception e) {
				}
				// If the inner block finished, codigo already equals newcodigo and this statement
				// changes nothing. If the inner block threw before moving the sale, this still
				// moves the venda row itself.
				Connect.execute("update venda set codigo = " + newcodigo + " where codigo = " + codigo + "");
				codigo = newcodigo;
			}catch(Exception erro){
				Logger.print(erro);
			}
			// Cleared even after a failure, so a later save does not retry the edit.
			editcodigo = false;
		}
	}

	/**
	 * Builds one batch of updates joined by ";\n", one per item and keyed by the item's chave. It
	 * also updates each item's venda in memory. Failures are only logged.
	 */
	public void ownVP(){
		try{
			String sql = "";
			for(VendaProduto_Model vp:vendaproduto){
				sql+="update vendaproduto set venda = "+this.codigo+" " +
						"where chave = "+vp.getChave()+";\n";
				vp.venda = codigo;
			}
			Connect.executeBulk(Connect.Connect(), sql);
		}catch(Exception e){
			Logger.log(e);
		}
	}
	
	/**
	 * Recomputes total from the line items and writes only that column, keyed by codigo.
	 */
	public void updateTotal(){
		try{
			total=getTotal();
			Logger.print("Updating total:: update venda set total = "+total+" where codigo = "+codigo);
			Connect.execute("update venda set total = "+total+" where codigo = "+codigo);
		}catch(Exception e){
			Logger.print(e);
		}
	}
	
	/**
	 * Reverses stock for every item first: a purchase (compra) removes the stock it added, and a
	 * sale adds back what it took. It then deletes or unlinks every dependent row and the sale,
	 * queues a removal notice and sets codigo to 0. A later save on the same object would
	 * therefore insert a new sale.
	 */
	public void delete(){
		String sql = "";
		try
		{
			ArrayList<VendaProduto_Model> vp = getVendaproduto();
			for(int i=0;i<vp.size();i++)
			{
				if(compra){//Entrada venda
					vp.get(i).removeEstoque();
				}else{//Saida venda
					vp.get(i).addEstoque();
				}
			}
			sql = "delete from vendaproduto where venda = "+codigo+"";
			Connect.execute(sql);
			sql = "delete from impressoes where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "delete from pagamento where venda = "+codigo+"";	Connect.execute(sql);
			sql = "delete from pagamentoproduto where venda = "+codigo+"";	Connect.execute(sql);

			// Receivables and payables are kept, with only their link to this code cleared.
			sql = "update contasareceber set venda = null where venda = "+codigo+"";	Connect.execute(sql);
			sql = "update contasapagar set compra = null where compra = "+codigo+"";	Connect.execute(sql);

			sql = "delete from venda where codigo = "+codigo+"";	Connect.execute(sql);

			sql = "delete from notafiscal where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "delete from notafiscalcancelada where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "delete from notanfe where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "delete from notanfecancelada where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "delete from notacompra where venda = "+codigo+"";
			Connect.execute(sql);

			sql = "insert into execute values (default,"+Connect.lastAdd("execute")+",'removevenda|"+codigo+"', '" + MU.getMacAd() + "','null')";
			Connect.execute(sql);

			codigo=0;
		}catch(Exception e){
			e.printStackTrace();
			Logger.print(sql);
		}
	}
	
	/**
	 * The new item takes the code of the item at posicao, and that item and all later ones get new
	 * codes after the current maximum. Example: codes 7,8,9, posicao 1, maximum 30 gives 8→31 and
	 * 9→32, and the new item becomes 8. The list is then 7,8,31,32, which matches the order by
	 * codigo. An out-of-range posicao throws and returns false.
	 */
	public boolean insertVendaProduto(int posicao){
		try{ getVendaproduto();
			// O novo item assume o codigo do item da posicao; os seguintes recebem codigos novos
			int dnovo = vendaproduto.get(posicao).getCodigo();
			int lastid = Connect.getLastCode("vendaproduto");
			for(int i=posicao;i<vendaproduto.size();i++){
				lastid++;
				Connect.execute("update vendaproduto  set  codigo = "+lastid+"  where codigo = "+vendaproduto.get(i).getCodigo()+"");
				vendaproduto.get(i).setCodigo(lastid);
			}
			VendaProduto_Model vp = new VendaProduto_Model();
			vp.setCodigo(dnovo);
			vp.setVenda(this.codigo);
			vp.setCompra(compra);
			vendaproduto.add(posicao,vp);
			vp.save();
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Removes the item from the database through its own delete, then from the list. An
	 * out-of-range posicao throws to the caller.
	 */
	public void deleteVendaProduto(int posicao){
		getVendaproduto(); 
		vendaproduto.get(posicao).delete();
		vendaproduto.remove(posicao);
	}
	
	/**
	 * Matches items by chave, not by object identity.
	 */
	public void deleteVendaProduto(VendaProduto_Model vp){
		for(int i=0;i<vendaproduto.size();i++){
			if(vp.getChave()==vendaproduto.get(i).getChave()){
				vp.delete();
				vendaproduto.remove(i);
			}
		}
	}

	/**
	 * Errors are swallowed. The list is cleared only if the delete succeeded, and getVendaproduto
	 * then returns the same list object.
	 */
	public void deleteVendaProdutoAll(){

		try {
			Connect.execute("delete from vendaproduto where venda = "+getCodigo()+"");
			vendaproduto.clear();
		}catch(Exception erro){}
		getVendaproduto();
	}
	
	/**
	 * The in-memory list is cleared even if the delete statements fail.
	 */
	public void deletePagamentoAll(){
		try {
			Connect.execute("delete from pagamento where venda = "+getCodigo()+"");
			Connect.execute("delete from pagamentoproduto where venda = "+getCodigo()+"");
		}catch(Exception erro){}
		pagamentos.clear();
	}
	
	/**
	 * Refuses when a note is linked or the array is empty. For each position it reverses stock,
	 * logs the item's XML to vendaproduto_apagado and adds its code to one OR-chained delete. A
	 * position that fails is logged and skipped, and the rest continue.
	 */
	public boolean deleteVPBatch(int posicao[]){
		try{
			if(hasNota())return false;// Se tem nota bloqueia o apagar produtos
			getVendaproduto();
			if(posicao.length==0)return false;
			String query = "delete from vendaproduto where codigo = ";
			for(int i=0;i<posicao.length;i++){
				try {
					VendaProduto_Model vp = getVendaproduto().get(posicao[i]);
					if (compra) {//Entrada venda
						vp.removeEstoque();
					} else {//Saida venda
						vp.addEstoque();
					}
					double quantidade = vp.getQuantidade();
					double total = vp.getPreco();
					int ultimaaltera = Connect.getLastCode("caixamod");
					Connect.executeAsync("insert into vendaproduto_apagado(" +
							"venda," +
							"natop," +
							"antes," +
							"depois," +
							"totalantes," +
							"totaldepois) values(" +
							""+vp.getVenda()+"," +
							"'delete'," +
							quote(String.valueOf(vp.getXml()))+"," +
							"''," +
							""+vp.getTotal()+"," +
							"0)");
					query += (vp.getCodigo()) + " or codigo = ";
				}catch(Exception erro){
					Logger.print(erro);
				}
			}
			// Cuts the trailing " or codigo = ", which is 13 characters. Example: "... codigo = 4
			// or codigo = 7 or codigo = " becomes "... codigo = 4 or codigo = 7".
			query = query.substring(0, query.length() - 13);
			Connect.execute(query);
			Connect.execute("insert into execute values (default," +
					""+Connect.lastAdd("execute")+"," +
					"'updatevenda|"+codigo+"', '"+ MU.getMacAd() +"','null')");
			// Removes from the last position backwards so that earlier indexes stay valid. This
			// relies on posicao being in ascending order; for example {1,3} removes 3 and then 1.
			for(int i=posicao.length;i>0;i--){
				try {
					vendaproduto.remove(posicao[i - 1]);
				}catch(Exception erro){}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes the payment through its own model, then removes it from the list. An out-of-range
	 * posicao throws to the caller.
	 */
	public void deletePagamento(int posicao){
		pagamentos.get(posicao).delete();
		pagamentos.remove(posicao);
	}
	
	/**
	 * Unlike deletePagamentoAll, this also queues an update notice. The list is cleared only if
	 * every statement succeeded.
	 */
	public void deletePagamentos(){
		try{
			Connect.execute("delete from pagamento where venda = "+codigo);
			Connect.execute("delete from pagamentoproduto where venda = "+codigo);
			Connect.execute("insert into execute values (default," +
					""+Connect.lastAdd("execute")+"," +
					"'updatevenda|"+codigo+"', " +
					"'"+ MU.getMacAd() +"','null')");
			pagamentos.clear();
		}catch(Exception erro){
			erro.printStackTrace();
		}
	}
	
	public boolean load(int codigo){
		return load(codigo,false);
	}

	/**
	 * A non-numeric code returns false instead of throwing.
	 */
	public boolean load(String codigo){
		try{return load(Integer.parseInt(codigo),false);}catch(Exception erro){return false;}
	}

	/**
	 * Runs load on a new thread and sets loading around it, so isLoading and loadRest skip this
	 * instance while it runs.
	 */
	public void loadAsync(final int codigo){
		new Thread(new Runnable() {
			@Override
			public void run() {
				loading = true;
				load(codigo);
				loading = false;
				Logger.print("Finished loading "+codigo);
			}
		}).start();
	}

	/**
	 * Despite its name, the first call with neither loading nor loadedall set runs the note, print
	 * and payment lookups synchronously on the caller's thread. It returns false once they are
	 * done. Later calls just return the current loading flag.
	 */
	public boolean isLoading() {
		if(!loading&!loadedall){
			loading = true;
			try {
				NotaFiscal_Model n = new NotaFiscal_Model();
				setNotafiscal(n);
				if(getNotafiscal().loadByVenda(getCodigo())){
					setNotasat(n.getCodigo());
					setFinalizado(1);
				}
			}catch (Exception erro){}
			try {
				NotaNfe_Model n = new NotaNfe_Model();
				setNotaNfe(n);
				if(getNotaNfe().loadByVenda(getCodigo())){
					setNotanfe(n.getCodigo());
					setFinalizado(1);
				}
			}catch (Exception erro){}
			try{
				// Both cancellation lookups set notacancelada, so the second one
				// (notafiscalcancelada) decides the final value.
				ResultSet t = Connect.executeQuery("select * from notanfecancelada where venda = "+getCodigo());
				if(t.next()){
					setNotanfecanc(t.getInt("codigo"));
					setNotacancelada(true);
				}else{
					setNotanfecanc(0);
					setNotacancelada(false);
				}
				Connect.closeRS(t);
			}catch (Exception erro){}
			try{
				ResultSet t = Connect.executeQuery("select * from notafiscalcancelada where venda = "+getCodigo());
				if(t.next()){
					setNotasatcanc(t.getInt("codigo"));
					setNotacancelada(true);
				}else{
					setNotasatcanc(0);
					setNotacancelada(false);
				}
				Connect.closeRS(t);
			}catch (Exception erro){}
			loadImpressoes();
			loadPagamentos();
			loading = false;
			loadedall = true;
		}
		return loading;
	}

	/**
	 * Reloads by chave, so it still finds the row after the code has changed.
	 */
	public void reload(){
		load(chave,true);
	}
	
	/**
	 * The chave flag chooses whether codigo is matched against t.chave or t.codigo. The join can
	 * return several rows, one per item; only the first row is read for the header. It returns
	 * false when no row matches or on any exception.
	 */
	public boolean load(int codigo,boolean chave){
		try {
			ResultSet t = Connect.executeQuery("select * from venda as t " +
					" left join cliente as c on t.cliente = c.codigo left join funcionario as v on t.vendedor = v.codigo " +
					"left join vendaproduto as vp on vp.venda = t.codigo " +
					" where t."+(chave?"chave":"codigo")+" = "+codigo+"");
			if (t.next()) {
				setChave(t.getInt("chave"));
				setCodigo(t.getInt("codigo"));
				setCliente(new Cliente_Model(t.getInt("c.chave"), t.getInt("c.codigo"), t.getString("c.nome"), t.getString("c.endereco"), t.getString("c.cpf"), t.getString("c.telefone1"), t.getString("c.telefone2"), t.getString("c.detalhes"), t.getInt("c.grupo"), t.getString("c.bairro"), t.getString("c.cidade"), t.getString("c.estado"), t.getString("c.numero"),t.getString("c.complemento"),t.getString("c.cep"),t.getString("c.email"),t.getString("c.ie"),t.getString("c.im")));
				setVendedor(new Funcionario_Model(t.getInt("v.chave"), t.getInt("v.codigo"), t.getString("v.nome"), t.getString("v.endereco"), t.getString("v.cpf"), t.getInt("v.grupo"), t.getString("v.telefone1"), t.getString("v.telefone2"), t.getString("v.observacoes"), t.getString("v.senha")));
				setData(t.getDate("data"));
				setHora(t.getString("hora"));
				setObservacoes(t.getString("observacoes"));
				setPago(t.getDouble("pago"));
				setEstado(t.getInt("estado"));
				setDesconto(t.getDouble("desconto"));
				setDescontoporcento(t.getDouble("descontoporcento"));
				setDebitadoapagar(t.getInt("debitadoapagar"));
				setTotal(t.getDouble("total"));
				setIp(t.getString("ip"));
				setFinalizado(t.getInt("finalizado"));
				setCompra(t.getBoolean("compra"));
				setNotanfe(t.getInt("notanfe"));
				setNotasat(t.getInt("notasat"));
				setNotanfecanc(t.getInt("notanfecanc"));
				setNotasatcanc(t.getInt("notasatcanc"));
				setRkey(t.getString("rkey"));
				setEmissor(t.getString("emissor"));
				setEcnpj(t.getString("ecnpj"));
				setCodigonota(t.getInt("codigonota"));
				// The note lookups can override the notasat, notanfe and finalizado values just
				// read from the row: a found note sets its code and marks the sale finalized.
				try{
					NotaFiscal_Model n = new NotaFiscal_Model();
					setNotafiscal(n);
					if(getNotafiscal().loadByVenda(getCodigo())){
						setNotasat(n.getCodigo());
						setFinalizado(1);
					}
				}catch (Exception erro){}
				try{
					NotaNfe_Model n = new NotaNfe_Model();
					setNotaNfe(n);
					if(getNotaNfe().loadByVenda(getCodigo())){
						setNotanfe(n.getCodigo());
						setFinalizado(1);
					}
				}catch (Exception erro){}
				try{
					ResultSet t1 = Connect.executeQuery("select * from notanfecancelada where venda = "+getCodigo());
					if(t1.next()){
						setNotanfecanc(t1.getInt("codigo"));
						setNotacancelada(true);
					}else{
						setNotanfecanc(0);
						setNotacancelada(false);
					}
					Connect.closeRS(t1);
				}catch (Exception erro){}
				try{
					ResultSet t1 = Connect.executeQuery("select * from notafiscalcancelada where venda = "+getCodigo());
					if(t1.next()){
						setNotasatcanc(t1.getInt("codigo"));
						setNotacancelada(true);
					}else{
						setNotasatcanc(0);
						setNotacancelada(false);
					}
					Connect.closeRS(t1);
				}catch (Exception erro){}
				setMesa(t.getInt("mesa"));
				setTravar(t.getInt("travar"));
				setEntrega(t.getInt("entrega"));
				setInfadic(t.getInt("infadic"));
				setAcrescimo(t.getDouble("acrescimo"));
				setTributos(t.getDouble("tributos"));
				setTerminal(t.getInt("terminal"));
				setComanda(t.getInt("comanda"));
				setNatop(t.getString("natop"));
				loadImpressoes();
				loadPagamentos();
				// Items are re-read by their own query ordered by codigo, rather than taken from
				// the joined rows. Each item gets the sale's compra flag.
				vendaproduto = new ArrayList<>();
				ResultSet tt = Connect.executeQuery("select * from vendaproduto where venda = " + t.getString("codigo") + " order by codigo");
				while (tt.next()) {
					addVendaproduto(new VendaProduto_Model(tt.getInt("chave"), tt.getInt("codigo"), tt.getDouble("quantidade"), tt.getInt("venda"), tt.getString("nome"), tt.getDouble("preco"), tt.getInt("produto"), tt.getDouble("total"), tt.getDouble("desconto"), tt.getDouble("acrescimo"), compra, tt.getString("keywords"), tt.getDouble("pago"), tt.getString("observacoes"),tt.getDate("data"), tt.getDouble("vseg"), tt.getInt("cfop"), tt.getInt("ncm")));
				}
				Connect.closeRS(tt);
				Connect.closeRS(t);
				return true;
			}
			Connect.closeRS(t);
		}catch(Exception erro){
			erro.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Without arguments, no filter or ordering text is added to the query.
	 */
	public static ArrayList factory(){
		return factory("","");
	}
	
	public static ArrayList factory(String what){
		return factory(what,"");
	}

	/**
	 * Refreshes note status only, with the same steps used inside load. Each lookup swallows its
	 * own errors, so one failure does not stop the others.
	 */
	public void loadNota(){
		try {
			NotaFiscal_Model n = new NotaFiscal_Model();
			setNotafiscal(n);
			if(getNotafiscal().loadByVenda(getCodigo())){
				setNotasat(n.getCodigo());
				setFinalizado(1);
			}
		}catch (Exception erro){}
		try {
			NotaNfe_Model n = new NotaNfe_Model();
			setNotaNfe(n);
			if(getNotaNfe().loadByVenda(getCodigo())){
				setNotanfe(n.getCodigo());
				setFinalizado(1);
			}
		}catch (Exception erro){}
		try{
			ResultSet t = Connect.executeQuery("select * from notanfecancelada where venda = "+getCodigo());
			if(t.next()){
				setNotanfecanc(t.getInt("codigo"));
				setNotacancelada(true);
			}else{
				setNotanfecanc(0);
				setNotacancelada(false);
			}
			Connect.closeRS(t);
		}catch (Exception erro){}
		try{
			ResultSet t = Connect.executeQuery("select * from notafiscalcancelada where venda = "+getCodigo());
			if(t.next()){
				setNotasatcanc(t.getInt("codigo"));
				setNotacancelada(true);
			}else{
				setNotasatcanc(0);
				setNotacancelada(false);
			}
			Connect.closeRS(t);
		}catch (Exception erro){}
	}

	/**
	 * Works on a background thread, so factory returns before this finishes. For each sale not
	 * already loading it fills note status and payments and then sets loadedall, which makes
	 * isLoading skip it later. Here the NF-e cancellation lookup runs last, so it decides
	 * notacancelada.
	 */
	public static void loadRest(final ArrayList<Venda_Model> vendas){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Venda_Model v;
					for (int cont = 0; cont < vendas.size(); cont++) {
						v = vendas.get(cont);
						if(!v.loading) {
							v.loading = true;
							try {
								NotaFiscal_Model n = new NotaFiscal_Model();
								v.setNotafiscal(n);
								if (v.getNotafiscal().loadByVenda(v.getCodigo())) {
									v.setNotasat(n.getCodigo());
									v.setFinalizado(1);
								}
							} catch (Exception erro) {
							}
							try {
								NotaNfe_Model n = new NotaNfe_Model();
								v.setNotaNfe(n);
								if (v.getNotaNfe().loadByVenda(v.getCodigo())) {
									v.setNotanfe(n.getCodigo());
									v.setFinalizado(1);
								}
							} catch (Exception erro) {
							}
							try {
								ResultSet t;
								t = Connect.executeQuery("select * from notafiscalcancelada where venda = " + v.getCodigo());
								if (t.next()) {
									v.setNotasatcanc(t.getInt("codigo"));
									v.setNotacancelada(true);
								} else {
									v.setNotasatcanc(0);
									v.setNotacancelada(false);
								}
								Connect.closeRS(t);
							} catch (Exception erro) {
							}
							try {
								ResultSet t;
								t = Connect.executeQuery("select * from notanfecancelada where venda = " + v.getCodigo());
								if (t.next()) {
									v.setNotanfecanc(t.getInt("codigo"));
									v.setNotacancelada(true);
								} else {
									v.setNotanfecanc(0);
									v.setNotacancelada(false);
								}
								Connect.closeRS(t);
							} catch (Exception erro) {
							}
							v.loadPagamentos();
							v.loading = false;
							v.loadedall = true;
						}
					}
				}catch(Exception erro){
					Logger.print(erro);
				}
			}
		}).start();
	}
	
	/**
	 * what and how are appended as raw SQL after the joins, for example a where clause and an
	 * order clause. The same what feeds a count query whose result becomes the fetch size. Items
	 * are left null for lazy loading, prints are read at once, and notes and payments come from
	 * loadRest.
	 */
	public static ArrayList factory(String what,String how){
		Date inicio = new Date();
		ArrayList dados = new ArrayList();
		try{
			String sql = "select * from venda as t  left join cliente as c on t.cliente = c.codigo " +
			" left join funcionario as v on t.vendedor = v.codigo "+
			" "+
			what+" "+how+MU.getLimit();
			Logger.print("Factory venda");	Logger.print(sql);
			Logger.print("Getting fetch size...");
			int s = Connect.countQuery("select count(*) from venda as t "+what+MU.getLimit());
			Connect.setFetchSize(s);
			ResultSet t = Connect.executeQuery(sql);
			Logger.print("Fetch size: "+s);
			Logger.print("Factoryempty");
			boolean empty = true;
            Venda_Model o;
			while(t.next()){
				o = new Venda_Model();
				o.setChave(t.getInt("chave"));
				o.setCodigo(t.getInt("codigo"));
				o.setCliente(new Cliente_Model(t.getInt("c.chave"),t.getInt("c.codigo"),t.getString("c.nome"),t.getString("c.endereco"),t.getString("c.cpf"),t.getString("c.telefone1"),t.getString("c.telefone2"),t.getString("c.detalhes"),t.getInt("c.grupo"),t.getString("c.bairro"),t.getString("c.cidade"),t.getString("c.estado"),t.getString("c.numero"),t.getString("c.complemento"),t.getString("c.cep"),t.getString("c.email"),t.getString("c.ie"),t.getString("c.im")));
				o.setVendedor(new Funcionario_Model(t.getInt("v.chave"),t.getInt("v.codigo"),t.getString("v.nome"),t.getString("v.endereco"),t.getString("v.cpf"),t.getInt("v.grupo"),t.getString("v.telefone1"),t.getString("v.telefone2"),t.getString("v.observacoes"),t.getString("v.senha")));
				o.setData(t.getDate("data"));
				o.setHora(t.getString("hora"));
				o.setObservacoes(t.getString("observacoes"));
				o.setPago(t.getDouble("pago"));
				o.setEstado(t.getInt("estado"));
				o.setDesconto(t.getDouble("desconto"));
				o.setDescontoporcento(t.getDouble("descontoporcento"));
				o.setDebitadoapagar(t.getInt("debitadoapagar"));
				o.setTotal(t.getDouble("total"));
				o.setIp(t.getString("ip"));
				o.setFinalizado(t.getInt("finalizado"));
				o.setCompra(t.getBoolean("compra"));
				o.setRkey(t.getString("rkey"));
				o.setEmissor(t.getString("emissor"));
				o.setEcnpj(t.getString("ecnpj"));
				o.setCodigonota(t.getInt("codigonota"));
				o.setMesa(t.getInt("mesa"));
				o.setTravar(t.getInt("travar"));
				o.setEntrega(t.getInt("entrega"));
				o.setInfadic(t.getInt("infadic"));
				o.setAcrescimo(t.getDouble("acrescimo"));
				o.setTributos(t.getDouble("tributos"));
				o.setTerminal(t.getInt("terminal"));
				o.setComanda(t.getInt("comanda"));
				o.setNatop(t.getString("natop"));
				o.setVendaproduto(null);
				o.loadImpressoes();
				dados.add(o);
				empty=false;
			}
			Logger.print("Empty vendas: "+empty);
			Connect.closeRS(t);
		}catch(Exception erro){
			erro.printStackTrace();
		}
		Date fim = new Date();
		Logger.print("Time it took to load factory:: "+(fim.getTime()-inicio.getTime()));
		loadRest(dados);
		return dados;
	}

	/**
	 * True when at least one notafiscal row references this code. Query errors give false.
	 */
	public boolean hasNotaSat(){
		try{
			ResultSet nn = Connect.executeQuery("select * from notafiscal where venda = "+getCodigo());
			if(nn.next()){
				Connect.closeRS(nn);
				return true;
			}
			Connect.closeRS(nn);
		}catch (Exception erro){
		}
		return false;
	}

	/**
	 * True when at least one notanfe row references this code. Query errors give false.
	 */
	public boolean hasNotaNfe(){
		try{
			ResultSet nn = Connect.executeQuery("select * from notanfe where venda = "+getCodigo());
			if(nn.next()){
				Connect.closeRS(nn);
				return true;
			}
			Connect.closeRS(nn);
		}catch (Exception erro){
		}
		return false;
	}

	/**
	 * Reads sales and their items from a single joined query and groups rows by chave. This only
	 * works if the rows of each sale arrive next to each other. Example: rows with chave 5,5,6
	 * give two sales, the first with two items. Notes, prints and payments are loaded
	 * synchronously for each new sale.
	 */
	public static ArrayList factoryAll(String what,String how){
		ArrayList<Venda_Model> dados = new ArrayList<>();
		try{
			String sql = "select * from venda as t  left join cliente as c on t.cliente = c.codigo " +
			" left join funcionario as v on t.vendedor = v.codigo "+
			" left join vendaproduto as vp on vp.venda = t.codigo "+
			" "+
			what+" "+how+MU.getLimit();
			Logger.print("Factory venda");	Logger.print(sql);
			MU.printStackTrace();
			ResultSet t = Connect.executeQuery(sql);
			boolean empty = true;
			while(t.next()){
				Venda_Model o;
				boolean novo = false;
				if(dados.size()==0||dados.get(dados.size()-1).getChave()!=t.getInt("chave")){
					novo=true;
				}
				o = new Venda_Model();
				if(novo){
					o.setChave(t.getInt("chave"));
					o.setCodigo(t.getInt("codigo"));
					o.setCliente(new Cliente_Model(t.getInt("c.chave"),t.getInt("c.codigo"),t.getString("c.nome"),t.getString("c.endereco"),t.getString("c.cpf"),t.getString("c.telefone1"),t.getString("c.telefone2"),t.getString("c.detalhes"),t.getInt("c.grupo"),t.getString("c.bairro"),t.getString("c.cidade"),t.getString("c.estado"),t.getString("c.numero"),t.getString("c.complemento"),t.getString("c.cep"),t.getString("c.email"),t.getString("c.ie"),t.getString("c.im")));
					o.setVendedor(new Funcionario_Model(t.getInt("v.chave"),t.getInt("v.codigo"),t.getString("v.nome"),t.getString("v.endereco"),t.getString("v.cpf"),t.getInt("v.grupo"),t.getString("v.telefone1"),t.getString("v.telefone2"),t.getString("v.observacoes"),t.getString("v.senha")));
					o.setData(t.getDate("data"));
					o.setHora(t.getString("hora"));
					o.setObservacoes(t.getString("observacoes"));
					o.setPago(t.getDouble("pago"));
					o.setEstado(t.getInt("estado"));
					o.setDesconto(t.getDouble("desconto"));
					o.setDescontoporcento(t.getDouble("descontoporcento"));
					o.setDebitadoapagar(t.getInt("debitadoapagar"));
					o.setTotal(t.getDouble("total"));
					o.setIp(t.getString("ip"));
					o.setFinalizado(t.getInt("finalizado"));
					o.setCompra(t.getBoolean("compra"));
					o.setRkey(t.getString("rkey"));
					o.setEmissor(t.getString("emissor"));
					o.setEcnpj(t.getString("ecnpj"));
					o.setCodigonota(t.getInt("codigonota"));
					try{
						NotaFiscal_Model n = new NotaFiscal_Model();
						o.setNotafiscal(n);
						if(o.getNotafiscal().loadByVenda(o.getCodigo())){
							o.setNotasat(n.getCodigo());
							o.setFinalizado(1);
						}
					}catch (Exception erro){}
					try{
						NotaNfe_Model n = new NotaNfe_Model();
						o.setNotaNfe(n);
						if(o.getNotaNfe().loadByVenda(o.getCodigo())){
							o.setNotanfe(n.getCodigo());
							o.setFinalizado(1);
						}
					}catch (Exception erro){}
					try{
						ResultSet t1 = Connect.executeQuery("select * from notafiscalcancelada where venda = "+o.getCodigo());
						if(t1.next()){
							o.setNotasatcanc(t1.getInt("codigo"));
							o.setNotacancelada(true);
						}else{
							o.setNotasatcanc(0);
							o.setNotacancelada(false);
						}
						Connect.closeRS(t1);
					}catch (Exception erro){}
					try{
						ResultSet t1 = Connect.executeQuery("select * from notanfecancelada where venda = "+o.getCodigo());
						if(t1.next()){
							o.setNotanfecanc(t1.getInt("codigo"));
							o.setNotacancelada(true);
						}else{
							o.setNotanfecanc(0);
							o.setNotacancelada(false);
						}
						Connect.closeRS(t1);
					}catch (Exception erro){}
					o.setMesa(t.getInt("mesa"));
					o.setTravar(t.getInt("travar"));
					o.setEntrega(t.getInt("entrega"));
					o.setInfadic(t.getInt("infadic"));
					o.setAcrescimo(t.getDouble("acrescimo"));
					o.setTributos(t.getDouble("tributos"));
					o.setTerminal(t.getInt("terminal"));
					o.setComanda(t.getInt("comanda"));
					o.setNatop(t.getString("natop"));
					o.loadImpressoes();
					o.loadPagamentos();
					dados.add(o);
				}else{
					o = dados.get(dados.size()-1);
				}
				// A null vp.chave means the left join found no item for this sale row.
				if(t.getString("vp.chave")!=null)
					o.addVendaproduto(new VendaProduto_Model(t.getInt("vp.chave"),t.getInt("vp.codigo"),t.getDouble("vp.quantidade"),t.getInt("vp.venda"),t.getString("vp.nome"),t.getDouble("vp.preco"),t.getInt("vp.produto"),t.getDouble("vp.total"),t.getDouble("vp.desconto"),t.getDouble("vp.acrescimo"),o.compra,t.getString("vp.keywords"),t.getDouble("vp.pago"),t.getString("vp.observacoes"),t.getDate("vp.data"),t.getDouble("vp.vseg"),t.getInt("vp.cfop"),t.getInt("vp.ncm")));
				empty=false;
			}
			Logger.print("Empty vendas: "+empty);
			Connect.closeRS(t);
		}catch(Exception erro){
			erro.printStackTrace();
		}
		return dados;
	}
	
	/**
	 * Builds a small XML text with the customer, each item and the totals. The document tag is
	 * CNPJ or CPF depending on MU.isCNPJ. nItem counts from 0, and cMun receives getCidade while
	 * xMun receives getCidadeNome.
	 */
	public String getXmlSimple(){
		Cliente_Model cl = getCliente();
		boolean comcpf = MU.isCNPJ(cl.getCpf()+"");
		String s="<venda>" +
			"<dest>";
			if(comcpf){
				s+= MU.tagE(cl.getCpf()+"","CNPJ");
			}else{
				s+= MU.tagE(cl.getCpf()+"","CPF");
			}
			s+=MU.tagE(cl.getNome(),"xNome")+
			"<enderDest>" +
				MU.tagE(cl.getEndereco(),"xLgr")+
				MU.tagE(cl.getNumero(),"nro")+
				MU.tagE(cl.getBairro(),"xBairro")+
				MU.tagE(cl.getCidade(),"cMun")+
				MU.tagE(cl.getCidadeNome(),"xMun")+
				MU.tagE(cl.getEstado(),"UF")+
				MU.tagE(cl.getCep(),"CEP")+
				MU.tagE(cl.getTelefone1(),"fone")+
			"</enderDest>" +
		"</dest>";

		ArrayList<VendaProduto_Model> v = getVendaproduto();

		for(int i=0;i<v.size();i++){
			s+= "<det nItem=\""+i+"\"><prod>"+
					MU.tagE(""+v.get(i).getCodigo(),"cprod")+
					MU.tagE(""+v.get(i).getNome(),"xProd")+
					MU.tagE(""+v.get(i).getNcm(),"NCM")+
					MU.tagE(""+v.get(i).getCfop(),"CFOP")+
					MU.tagE(""+v.get(i).getQuantidade(),"qCom")+
					MU.tagE(""+v.get(i).getPreco(),"vUnCom")+
					MU.tagE(""+v.get(i).getAcrescimo(),"acrescimo")+
					MU.tagE(""+v.get(i).getDesconto(),"desconto")+
					MU.tagE(""+v.get(i).getTotalCalc(),"total")+
			"</prod></det>";
		}

		// subtotal is quantity times price only, while vNF is the discounted getTotal.
		s+= "<subtotal>"+getSubTotal()+"</subtotal>"+
			"<total><ICMSTot><vNF>"+getTotal()+"</vNF></ICMSTot></total>";

		s += "</venda>";

		return s;
	}

	/**
	 * Collects distinct keywords from comma-separated product lists, kept in order of first
	 * appearance. Example: "a,b" and "b,c" give a, b, c. Parts are not trimmed, so " b" and "b"
	 * count as different words.
	 */
	public static ArrayList<String> getAllKeywords(){
		ArrayList words = new ArrayList<String>();
		Logger.log("Keywords:");
		String ss[];
		try {
			ResultSet t = Connect.executeQuery("SELECT keywords FROM basedb.produto where keywords is not null and keywords != '-' group by keywords");
			while(t.next()){
				try {
					ss = t.getString("keywords").split(",");
					for (int i = 0; i < ss.length; i++) {
						try {
							if (!words.contains(ss[i])) {
								Logger.log(ss[i]);
								words.add(ss[i]);
							}
						}catch(Exception erro){
						}
					}
				}catch(Exception erro){

				}
			}
			Connect.closeRS(t);
		}catch(Exception erro){
			Logger.log(erro);
		}
		return words;
	}

	/**
	 * Replaces the item list with the rows for the current codigo. Errors are swallowed and leave
	 * whatever items were read before the failure.
	 */
	public void loadProdutos(){
		try {
			vendaproduto = new ArrayList<>();
			ResultSet tt = Connect.executeQuery("select * from vendaproduto where venda = " + getCodigo() + " order by codigo");
			while (tt.next()) {
				addVendaproduto(new VendaProduto_Model(tt.getInt("chave"), tt.getInt("codigo"), tt.getDouble("quantidade"), tt.getInt("venda"), tt.getString("nome"), tt.getDouble("preco"), tt.getInt("produto"), tt.getDouble("total"), tt.getDouble("desconto"), tt.getDouble("acrescimo"), compra, tt.getString("keywords"), tt.getDouble("pago"), tt.getString("observacoes"),tt.getDate("data"), tt.getDouble("vseg"), tt.getInt("cfop"), tt.getInt("ncm")));
			}
		}catch (Exception erro){}
	}
	
	/**
	 * On failure the customer is reset to a blank model instead of keeping the previous one.
	 */
	public boolean loadCliente(int codigo){
		Cliente_Model n = new Cliente_Model();
		if(n.load(codigo)) {
			cliente = n;
			return true;
		}else{
			cliente = new Cliente_Model();
		}
		return false;
	}
	
	/**
	 * When the search finds nothing, numeric input is kept as a phone number and anything else as
	 * a name. Integer.parseInt drops leading zeros, so "0123" is stored as "123". Digits beyond
	 * int range fail to parse and become the name.
	 */
	public void searchCliente(String busca){
		Cliente_Model n = new Cliente_Model();
		if(!n.loadSearch(busca)){
			try {
				n.setTelefone1("" + Integer.parseInt(busca));
			}catch(Exception erro){
				n.setNome(busca);
			}
		}
		cliente = n;
	}
	
	/**
	 * Checks the in-memory note models only; a code above zero counts as a linked note. Run a note
	 * lookup first for a current answer.
	 */
	public boolean hasNota(){			
		if(getNotafiscal().getCodigo()>0){
			return true;
		}
		return getNotaNfe().getCodigo()>0;
	}
	
	public void loadVendedor(int codigo){
		Funcionario_Model n = new Funcionario_Model();
		if(n.load(codigo)) vendedor = n;
		else {
			vendedor = new Funcionario_Model();
		}
	}
	
	/**
	 * Thread.run() executes on the calling thread, so the list is already assigned when this
	 * method returns.
	 */
	public void loadVendaproduto(){
		new Thread(()->vendaproduto =  VendaProduto_Model.factory("where venda = "+codigo)).run();
	}
	
	/**
	 * As with loadVendaproduto, run() executes on the caller's thread, so impressoes is replaced
	 * before the method returns.
	 */
	public void loadImpressoes(){
		new Thread(()->impressoes =  Impressoes_Model.factory("where venda = "+codigo)).run();
	}
	
	/**
	 * run() executes on the caller's thread, so pagamentos is replaced before the method returns.
	 */
	public void loadPagamentos(){
		new Thread(()->pagamentos =  Pagamento_Model.factory("where venda = "+codigo)).run();
	}

	/**
	 * Calls getVendaproduto first so that a null list is loaded before the add. It sets the parent
	 * so the item can refer back to this sale.
	 */
	public void addVendaproduto(VendaProduto_Model vp){ getVendaproduto(); vp.setParent(this); vendaproduto.add(vp); }
	
	public void addPagamento(Pagamento_Model p){ pagamentos.add(p); }
	
	public void addImpressao(Impressoes_Model i){ impressoes.add(i); }
	
	/**
	 * Loads lazily only when the list is null; an empty list is returned as it is.
	 */
	public ArrayList<VendaProduto_Model> getVendaproduto(){
		if(vendaproduto==null){
			loadVendaproduto();
		}
		return vendaproduto;
	}
	
	public ArrayList<Pagamento_Model> getPagamentos(){
		return pagamentos;
	}
	
	public void setVendaproduto(ArrayList<VendaProduto_Model> vendaproduto) {
		this.vendaproduto = vendaproduto;
	}
	
	public int getChave(){
		return chave;
	}
	
	public void setImpressoes(ArrayList impressoes){ this.impressoes = impressoes; }

	public ArrayList<Impressoes_Model> getImpressoes(){ return impressoes; }

	public void setChave(int chave){ this.chave = chave; }
	
	public int getCodigo(){
		return codigo;
	}

	public void setCodigo(int codigo){ this.codigo = codigo; }

	public int getNewCodigo(){
		return newcodigo;
	}

	public void setNewCodigo(int newcodigo){
		this.newcodigo = newcodigo;
	}

	/**
	 * Never returns null: a missing customer is replaced by an empty model.
	 */
	public Cliente_Model getCliente(){
		if(cliente==null){ Logger.print("Estamos aqui novamente;"); cliente = new Cliente_Model(); } return cliente;
	}
	
	public void setCliente(Cliente_Model cliente){ this.cliente = cliente; }
	
	public Funcionario_Model getVendedor(){ return vendedor; }
	
	public void setVendedor(Funcionario_Model vendedor){ this.vendedor = vendedor; }

	public Date getData(){ return data; }

	public void setData(Date data){ this.data = data; }

	public String getHora(){ return hora; }

	public void setHora(String hora){ this.hora = hora; }

	/**
	 * Normalizes null to "" and stores it, so later reads and saves see the empty string.
	 */
	public String getObservacoes(){ if(observacoes==null)observacoes = ""; return observacoes; }

	public void setObservacoes(String observacoes){ this.observacoes = observacoes; }

	public void setPago(double pago){ this.pago = pago; }
	
	public int getEstado(){ return estado; }

	public void setEstado(int estado){ this.estado = estado; }

	public double getDesconto(){ return desconto; }

	public void setDesconto(double desconto){ this.desconto = desconto; }

	public double getDescontoporcento(){ return descontoporcento; }

	public void setDescontoporcento(double descontoporcento){ this.descontoporcento = descontoporcento; }

	public int getDebitadoapagar(){	return debitadoapagar; }

	public void setDebitadoapagar(int debitadoapagar){ this.debitadoapagar = debitadoapagar; }

	/**
	 * Recomputes pago from the payment list each time and overwrites the field. setPago's value
	 * does not survive a call to this getter.
	 */
	public double getPago(){
		pago=0.0;
		for(int i=0;i<pagamentos.size();i++){
			pago+=pagamentos.get(i).getValor();
		}
		return MU.round(pago);
	}

	/**
	 * Sums quantity × getPrecoCalc() + getVseg() per item, subtracts the flat discount and then
	 * applies the percentage. Example: 2×10 + 0 and 1×5 + 1 give 26; desconto 2 gives 24; 10%
	 * gives 21.6. The result also overwrites the total field.
	 */
	public double getTotal(){
		total = 0.0;
		ArrayList<VendaProduto_Model> vp = getVendaproduto();
		for (int i = 0; i < vp.size(); i++) {
			total += vp.get(i).getQuantidade() * vp.get(i).getPrecoCalc()+vp.get(i).getVseg();
		}
		total -= desconto;
		total = total - ((total * descontoporcento) / 100);
		return MU.round(total);
	}

	/**
	 * Uses plain getPreco with no vseg and no sale discounts. Example: 2×10 and 1×5 give 25.
	 */
	public double getSubTotal(){
		Double t = 0.0;
		ArrayList<VendaProduto_Model> vp = getVendaproduto();
		for(int i=0;i<vp.size();i++){
			t += vp.get(i).getQuantidade()*vp.get(i).getPreco();
		}
		return MU.round(t);
	}
	
	/**
	 * Refreshes the total field before saving; save itself writes getTotal() again.
	 */
	public void saveTotal(){
		getTotal();
		save();
	}

	/**
	 * True when a notanferej row references this code. Query errors give false.
	 */
	public boolean verifNotaNfeRej(){
		try{
			ResultSet nee = Connect.executeQuery("select * from notanferej where venda = "+getCodigo());
			if(nee.next()){
				Connect.closeRS(nee);
				return true;
			}
			Connect.closeRS(nee);
		}catch (Exception erro){
		}
		return false;
	}

	public void setTotal(double total){ this.total = total; }

	public String getIp(){ return ip; }

	public void setIp(String ip){ this.ip = ip; }

	public int getFinalizado(){ return finalizado; }

	public void setFinalizado(int finalizado){ this.finalizado = finalizado; }

	public NotaFiscal_Model getNotafiscal() { return notasatmodel; }

	public void setNotafiscal(NotaFiscal_Model notasatmodel) { this.notasatmodel = notasatmodel; }

	public NotaNfe_Model getNotaNfe() { return notanfemodel; }

	public void setNotaNfe(NotaNfe_Model notanfemodel) { this.notanfemodel = notanfemodel; }

	public boolean isNotacancelada() { return notacancelada; }

	public void setNotacancelada(boolean notacancelada) { this.notacancelada = notacancelada; }

	public boolean isEditcodigo() { return editcodigo; }

	public void setEditcodigo(boolean editcodigo) {
		this.editcodigo = editcodigo;
	}

	public int getMesa() { return mesa; }

	public void setMesa(int mesa) { this.mesa = mesa; }

	public int getTravar() { return travar; }

	public void setTravar(int travar) { this.travar = travar; }

	public int getEntrega() { return entrega; }

	public void setEntrega(int entrega) { this.entrega = entrega; }

	public int getInfadic() { return infadic; }

	public void setInfadic(int infadic) { this.infadic = infadic; }

	public double getAcrescimo() { return acrescimo; }

	public void setAcrescimo(double acrescimo) { this.acrescimo = acrescimo; }

	public double getTributos() { return tributos; }

	public void setTributos(double tributos) { this.tributos = tributos; }

	public int getTerminal() { return terminal; }

	public void setTerminal(int terminal) { this.terminal = terminal; }

	public int getComanda() { return comanda; }

	public void setComanda(int comanda) { this.comanda = comanda; }

	public boolean getCompra() { return compra; }

	public void setCompra(boolean compra) { this.compra = compra; }

	public String getNatop() { return natop; }

	public void setNatop(String natop) { this.natop = natop; }

	public int getNotanfe() { return notanfe; }

	public void setNotanfe(int notanfe) { this.notanfe = notanfe; }

	public int getNotasat() { return notasat; }

	public void setNotasat(int notasat) { this.notasat = notasat; }

	public int getNotanfecanc() { return notanfecanc; }

	public void setNotanfecanc(int notanfecanc) { this.notanfecanc = notanfecanc; }

	public int getNotasatcanc() { return notasatcanc; }

	public void setNotasatcanc(int notasatcanc) { this.notasatcanc = notasatcanc; }

	public String getRkey() { return rkey; }

	public void setRkey(String rkey) { this.rkey = rkey; }

	/**
	 * Normalizes a null emissor to "" and stores it.
	 */
	public String getEmissor() { if(emissor==null)emissor=""; return emissor; }

	public void setEmissor(String emissor) { this.emissor = emissor; }

	public String getEcnpj() { return ecnpj; }

	public void setEcnpj(String ecnpj) { this.ecnpj = ecnpj; }

	public int getCodigonota() { return codigonota; }

	public void setCodigonota(int codigonota) { this.codigonota = codigonota; }

	public boolean isAltered() { return altered; }

	public void setAltered(boolean altered) {
		this.altered = altered;
	}
}
