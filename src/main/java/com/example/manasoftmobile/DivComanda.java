/*
 * Splits one sale item evenly across several sales identified by table or tab number. confirm
 * removes the item from its current sale and adds an equal-share line to each target. It finds
 * each target through loadMesaComanda, which reuses the newest unfinished sale for that number or
 * creates and saves a new one.
 */
package com.example.manasoftmobile;

import com.example.manasoftmobile.models.VendaProduto_Model;
import com.example.manasoftmobile.models.Venda_Model;

import java.sql.ResultSet;
import java.util.ArrayList;

public class DivComanda 
{

	public static void confirm(VendaProduto_Model vp,Venda_Model venda,ArrayList<Integer> nrComandasDividir)
    {
    	try
    	{    		
			if(nrComandasDividir.size() == 0)
				return;

			Double total = 1.0;
			// Each target gets the quantity divided by the number of targets, so 4 units over 2
			// numbers gives 2. That share passes through MU.format with 2 and is parsed back.
			Double qtRecom	 = Double.parseDouble (MU.format (2,vp.getQuantidade() / nrComandasDividir.size()));

			// Every target sale is loaded or created before the item leaves this sale, so a
			// failure leaves the item where it was.
			ArrayList<Venda_Model> vendas = new ArrayList<>();
			for(int nr : nrComandasDividir)
			{
				Venda_Model v = loadMesaComanda(nr);
				if(v == null)
				{
					Logger.print("Split cancelled: no sale for "+nr);
					return;
				}
				vendas.add(v);
			}
			
			venda.deleteVendaProduto (vp);

			for(int x = 0;x < nrComandasDividir.size();x++)
			{
				Venda_Model v = vendas.get(x);
				if(x == 0)
				{
					total = (double) v.getCodigo();
				}
				VendaProduto_Model i = new VendaProduto_Model();
				i.setVenda(			v.getCodigo());
				i.setCompra(		v.getCompra());
				i.setProduto(		vp.getProduto());
				i.setNome(			vp.getNome());
				i.setQuantidade(	qtRecom);
				i.setPreco(			vp.getPreco());
				i.setTotal(			qtRecom * vp.getPreco());
				i.save();

				v.addVendaproduto(i);
			}	
		}	
		catch(Exception er)
		{
			er.printStackTrace();
		}
     }
	
	public static Venda_Model loadMesaComanda(int nr)
	{
		// The number is treated as a table when the mesacomanda property is "0", and as a tab
		// otherwise.
		return loadMesaComanda(nr,Prop.getIPProp("mesacomanda").equals("0"));
	}
	
	public static Venda_Model loadMesaComanda(int nr,boolean mesa)
	{
		Venda_Model retorno = null;
		try
		{
			// Only the newest sale for that number, the one with the highest codigo, is
			// considered. If it is unfinished, it is loaded by its chave, or null is returned if
			// loading fails.
			ResultSet rs = Connect.executeQuery("select * from venda where "+(mesa ? "mesa" : "comanda")+" = "+nr+" order by codigo desc limit 1");
		
			boolean abort = false;
			if(rs.next())
			{
				if(rs.getBoolean("finalizado") == false)
				{
					retorno = new Venda_Model();
					if(!retorno.load(rs.getInt("chave"),true))
						retorno = null;
					abort = true;
				}
			}

			if(abort)
				return retorno;

			// When there is no row, or the newest sale is finished, a new sale is created and
			// saved. null is returned if the save fails.
			retorno = new Venda_Model();
		}
		catch(Exception er)
		{
			return retorno;
		}

		try
		{
			if(mesa)
			{
				retorno.setComanda(0);
				retorno.setMesa(nr);
			}
			else
			{
				retorno.setComanda(nr);
				retorno.setMesa(0);
			}
			
			retorno.setAltered(true);
			if(!retorno.save())
				return null;
		}
		catch(Exception er)
		{}

		return retorno;
	}

}
