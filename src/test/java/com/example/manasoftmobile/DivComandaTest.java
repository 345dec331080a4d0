/*
 * Checks splitting an item from one table's sale among other tables: targets are typed and added
 * one at a time, and a listed target can be removed before confirming.
 */
package com.example.manasoftmobile;

import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Splitting an item among other tables' sales. */
public class DivComandaTest extends AppHarness {

    void add(String target) {
        type(on(R.id.tx_add_div), target);
        click(on(R.id.bt_add_div));
    }

    @Test
    public void confirmMovesEqualPartsToEachTargetsOpenOrNewSale() throws Exception {
        sql("insert into mesa values (1), (2), (3)");
        sale(1, 1, null, 0);
        sale(2, 2, null, 0);
        item(1, 1, "Pizza", 30, 3);
        openFirstMesa();
        click(rows().get(0).findViewById(R.id.bt_div));
        assertSame(activity.div_comanda, screen());
        add("2");
        // "dois" is not a number and is not added, while 9 is added even though table 9 does not
        // exist.
        add("dois");
        add("9");
        add("3");
        assertEquals("[ Comanda 2,  Comanda 9,  Comanda 3]", texts(on(R.id.lt_div)).toString());
        // Removes the second entry, target 9.
        click(((ViewGroup) on(R.id.lt_div)).getChildAt(1).findViewById(R.id.bt_del_div));
        assertEquals("[ Comanda 2,  Comanda 3]", texts(on(R.id.lt_div)).toString());

        click(on(R.id.bt_div_confirm));
        assertSame(activity.venda, screen());
        assertEquals(0, rows().size());
        // Three Pizzas at 30 split between two targets gives 1.5 each with a total of 45; table 2
        // reuses its open sale 2.
        assertEquals("2:Pizza:1.5:45|3:Pizza:1.5:45", query("select concat(v.mesa, ':', vp.nome, ':', vp.quantidade, ':', vp.total) "
                + "from vendaproduto vp join venda v on vp.venda = v.codigo order by v.mesa"));
        // Table 3 had no sale, so confirming created exactly one.
        assertEquals("1", query("select count(*) from venda where mesa = 3"));
    }
}
