/*
 * Checks how tables and comandas lead to sales. Tapping a table opens its unfinished sale, the
 * table's plus button always makes a new one, and a finished sale is never reopened. On the
 * comanda screen a number opens the matching sale or creates one, the new button adds another with
 * the same number, and text that is not a number creates nothing.
 */
package com.example.manasoftmobile;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Tables and comandas open or create sales. */
public class MesaComandaTest extends AppHarness {

    String label() {
        // trim drops any spaces around the label text.
        return ((TextView) on(R.id.label_venda)).getText().toString().trim();
    }

    @Test
    public void tappingMesaOpensItsOpenSaleAndPlusCreatesOne() throws Exception {
        sql("insert into mesa values (1), (2)");
        sale(1, 1, null, 0);
        sql("update venda set observacoes = 'janela' where codigo = 1");
        openFirstMesa();
        assertSame(activity.venda, screen());
        assertEquals("Mesa 1", label());
        assertEquals("janela", ((TextView) on(R.id.tx_obs)).getText().toString());

        click(activity.findViewById(R.id.bt_home));
        click(mesaRow(0).getChildAt(1));
        assertEquals("Mesa 1", label());
        // The plus button made sale 2 for table 1 and shows it, while sale 1 stays open.
        assertEquals("1|2", query("select codigo from venda where mesa = 1 order by codigo"));
        assertEquals(2, activity.codvenda);
    }

    @Test
    public void closedSaleIsNotReused() throws Exception {
        sql("insert into mesa values (1)");
        // finalizado 1 marks sale 1 as closed, so opening the table must create sale 2.
        sale(1, 1, null, 1);
        openFirstMesa();
        assertEquals("1|2", query("select codigo from venda where mesa = 1 order by codigo"));
        assertEquals("0", query("select finalizado from venda where codigo = 2"));
        assertEquals(2, activity.codvenda);
    }

    @Test
    public void comandaNumberOpensOrCreatesAndNewAlwaysCreates() throws Exception {
        settings();
        global("mob_op", "1");
        start();
        assertSame(activity.comanda, screen());
        type(on(R.id.tx_comanda), "7");
        click(on(R.id.bt_goto_comanda));
        assertEquals("Comanda 7", label());
        // A comanda sale has no table, so mesa stays null.
        assertEquals("7|null", query("select concat(comanda, '|', ifnull(mesa, 'null')) from venda"));

        click(activity.findViewById(R.id.bt_home));
        // The field still holds 7, so going to it again reuses that sale rather than adding one.
        click(on(R.id.bt_goto_comanda));
        assertEquals("1", query("select count(*) from venda"));

        click(activity.findViewById(R.id.bt_home));
        click(on(R.id.bt_new_comanda));
        // New creates a second sale that carries the same comanda 7.
        assertEquals("7|7", query("select comanda from venda order by codigo"));
    }

    @Test
    public void comandaThatIsNotANumberDoesNothing() throws Exception {
        settings();
        global("mob_op", "1");
        start();
        type(on(R.id.tx_comanda), "doze");
        click(on(R.id.bt_goto_comanda));
        click(on(R.id.bt_new_comanda));
        assertSame(activity.comanda, screen());
        // Neither button created a sale for the text "doze".
        assertEquals("0", query("select count(*) from venda"));
    }
}
