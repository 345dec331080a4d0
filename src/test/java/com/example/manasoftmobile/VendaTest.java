/*
 * Checks the sale screen for a mesa. It shows label, observation, item rows and total, and saves
 * edits made there. Plus, minus and typed quantities update the row, the total, vendaproduto and
 * the vendaproduto_apagado audit rows. Minus at one deletes the item and puts its unit back in
 * stock, and plus on a purchase raises stock.
 */
package com.example.manasoftmobile;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The sale screen and its item edits. */
public class VendaTest extends AppHarness {

    /**
     * The mesa is inserted first so that openFirstMesa finds it. With no other mesa inserted, the
     * first row is this one.
     */
    void openMesa(int mesa) throws Exception {
        sql("insert into mesa values (?)", mesa);
        openFirstMesa();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Read as the screen formats it, e.g. R$ 12.00.
     */
    String total() {
        return ((TextView) on(R.id.tx_total)).getText().toString();
    }

    @Test
    public void saleScreenShowsLabelObservationsItemsAndTotal() throws Exception {
        sale(5, 3, null, 0);
        // Sets data, hora and notanfe and adds a notanfecancelada row for venda 5. The end of the
        // test then checks that saving the observation keeps data, sets notanfecanc to that row's
        // codigo 3 and leaves notasatcanc null.
        sql("update venda set observacoes = 'sem sal', data = '2026-01-02 10:00:00', hora = '10:00:00', notanfe = 7 where codigo = 5");
        sql("insert into notanfecancelada(codigo, venda) values (3, 5)");
        item(1, 5, "Suco", 4.5, 2);
        item(2, 5, "Pastel", 3, 1);
        openMesa(3);
        assertEquals("Mesa 3", ((TextView) on(R.id.label_venda)).getText().toString().trim());
        assertEquals("sem sal", ((TextView) on(R.id.tx_obs)).getText().toString());
        View suco = rows().get(0);
        assertEquals("Suco|R$ 4.50|2.00", text(suco, R.id.descricao) + "|" + text(suco, R.id.tx_prod_preco) + "|" + text(suco, R.id.quant));
        assertEquals("Pastel", text(rows().get(1), R.id.descricao));
        // Suco 4.50 × 2 = 9.00 plus Pastel 3.00 × 1 = 3.00 gives 12.00.
        assertEquals("R$ 12.00", total());

        type(on(R.id.tx_obs), "sem gelo");
        await("sem gelo", "select observacoes from venda where codigo = 5");
        // ifnull shows a null notasatcanc as -, so the expected text is 2026-01-02 10:00:00|3|-.
        assertEquals("2026-01-02 10:00:00|3|-", query("select concat(data, '|', notanfecanc, '|', ifnull(notasatcanc, '-')) from venda"));
    }

    @Test
    public void plusMinusTypedQuantityAndObservationAreSaved() throws Exception {
        sale(5, 3, null, 0);
        item(1, 5, "Suco", 5, 2);
        openMesa(3);
        View row = rows().get(0);
        click(row.findViewById(R.id.add));
        // Plus takes quantity 2 to 3, and 3 × 5.00 gives R$ 15.00. The new quantity is in
        // vendaproduto at once, while the audit row is awaited.
        assertEquals("3.00|R$ 15.00", text(row, R.id.quant) + "|" + total());
        assertEquals("3", query("select quantidade from vendaproduto where chave = 1"));
        await("1", "select count(*) from vendaproduto_apagado where natop = 'alter' and venda = 5");

        click(row.findViewById(R.id.del));
        assertEquals("2.00|R$ 10.00", text(row, R.id.quant) + "|" + total());
        assertEquals("2", query("select quantidade from vendaproduto where chave = 1"));
        // Minus brings quantity back to 2 (R$ 10.00). It adds a second alter audit row, so the
        // count is 2, not 1.
        await("2", "select count(*) from vendaproduto_apagado where natop = 'alter' and venda = 5");

        type(row.findViewById(R.id.quant), "4");
        // A typed 4 at 5.00 gives R$ 20.00 on screen before the stored quantity is awaited.
        assertEquals("R$ 20.00", total());
        await("4", "select quantidade from vendaproduto where chave = 1");

        type(row.findViewById(R.id.tx_prod_obs), "bem gelado");
        await("bem gelado", "select observacoes from vendaproduto where chave = 1");
    }

    @Test
    public void minusAtOneDeletesItemOfReopenedSaleWithItsAuditRows() throws Exception {
        sale(5, 3, null, 0);
        item(1, 5, "Suco", 5, 1);
        sql("insert into produto(codigo, nome, estoque) values (1, 'Suco', 10)");
        openMesa(3);
        // Minus at quantity 1 removes the row and the item, and stock goes from 10 to 11. It also
        // leaves one delete audit row whose vendaxml starts with <venda> and one execute command
        // updatevenda|5.
        click(rows().get(0).findViewById(R.id.del));
        assertEquals(0, rows().size());
        assertEquals("0", query("select count(*) from vendaproduto"));
        assertEquals("11", query("select estoque from produto"));
        await("1", "select count(*) from vendaproduto_apagado where natop = 'delete' and venda = 5 and vendaxml like '<venda>%</prod></det>%'");
        assertEquals("1", query("select count(*) from execute where command = 'updatevenda|5'"));
    }

    @Test
    public void plusOnAPurchasesItemRaisesStockByOne() throws Exception {
        sale(5, 3, null, 0);
        // compra = 1 makes this sale a purchase, so plus raises stock from 10 to 11.
        sql("update venda set compra = 1 where codigo = 5");
        item(1, 5, "Suco", 5, 2);
        sql("insert into produto(codigo, nome, estoque) values (1, 'Suco', 10)");
        openMesa(3);
        click(rows().get(0).findViewById(R.id.add));
        assertEquals("11", query("select estoque from produto"));
    }
}
