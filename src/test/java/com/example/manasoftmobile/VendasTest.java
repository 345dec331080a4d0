/*
 * Checks the sales list opened from the sidebar and the button that adds a sale with no mesa or
 * comanda. The first test covers which sales are listed, how each is labelled, and opening one.
 * The second checks that with abrircaixa set the list reaches back to when the last caixa was
 * opened.
 */
package com.example.manasoftmobile;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The list of today's open sales, and the new empty sale. */
public class VendasTest extends AppHarness {

    /**
     * Opens the list through the sidebar and fails at once if the vendas screen does not show.
     */
    void openVendas() {
        click(activity.findViewById(R.id.open_sidebar));
        click(activity.findViewById(R.id.bt_vendas));
        assertSame(activity.vendas, screen());
    }

    @Test
    public void listsTodaysOpenSalesAndOpensOneOrANewEmptySale() throws Exception {
        settings();
        global("mob_op", "0");
        global("mob_vervendas", "true");
        global("mob_vendavazia", "true");
        sql("insert into cliente(codigo, nome) values (1, 'Ana')");
        sale(1, 1, null, 0);
        sql("update venda set observacoes = 'janela' where codigo = 1");
        sale(2, null, 4, 0);
        sql("update venda set cliente = 1 where codigo = 2");
        sale(3, 5, null, 1);
        sale(4, 6, null, 0);
        // Sale 4 is dated three days back, and sale 3 was made with 1 as the last argument.
        // Neither appears in the list asserted below.
        sql("update venda set data = now() - interval 3 day where codigo = 4");
        sale(5, null, null, 0);
        start();
        openVendas();
        // Sale 5 has no mesa or comanda and shows its codigo. Sale 2 shows Comanda 4 and client
        // Ana. Sale 1 shows Mesa 1 and observation janela.
        assertEquals("[5, Comanda 4, Ana, Mesa 1, janela]", texts(on(R.id.layout_vendas)).toString());

        // Child 2 of the list holds Mesa 1's entry, as the label asserted next confirms.
        click(((ViewGroup) ((ViewGroup) on(R.id.layout_vendas)).getChildAt(2)).getChildAt(0));
        assertEquals("Mesa 1", ((TextView) on(R.id.label_venda)).getText().toString().trim());

        click(activity.findViewById(R.id.bt_goback));
        click(on(R.id.bt_addvendaempty));
        // The new empty sale gets the next codigo, 6. Like sale 5, it has neither mesa nor
        // comanda, so both appear in the query as 5|6.
        assertEquals("6", ((TextView) on(R.id.label_venda)).getText().toString().trim());
        assertEquals("5|6", query("select codigo from venda where mesa is null and comanda is null order by codigo"));
    }

    @Test
    public void withAbrircaixaTheListStartsAtTheLastCaixa() throws Exception {
        settings();
        global("mob_vervendas", "true");
        global("abrircaixa", "08:00");
        // Caixa 1 was opened nine days ago and closed eight days ago. Caixa 2 was opened five days
        // ago and is still open.
        sql("insert into caixa values (1, now() - interval 9 day, now() - interval 8 day), (2, now() - interval 5 day, null)");
        sale(1, 1, null, 0);
        sql("update venda set data = now() - interval 3 day where codigo = 1");
        sale(2, 2, null, 0);
        sql("update venda set data = now() - interval 6 day where codigo = 2");
        start();
        openVendas();
        // Only sale 1, three days old, is listed. Sale 2, six days old, predates caixa 2's
        // opening, though the list reaches past today.
        assertEquals("[Mesa 1]", texts(on(R.id.layout_vendas)).toString());
    }
}
