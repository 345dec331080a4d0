/*
 * Checks the side menu and the back stack, together with the global properties that shape them.
 * mob_op chooses the start screen and whether the menu offers tables or comandas. When false,
 * mob_vervendas hides the sales entry and mob_vendavazia hides the empty-sale option. Home returns
 * to the start screen, while back goes through the screens in the order they were opened.
 */
package com.example.manasoftmobile;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The side menu, home and back; and the global settings that change what shows. */
public class NavigationTest extends AppHarness {

    int shown(int id) {
        // Looks in the whole activity, not just the shown screen, since the menu sits outside the
        // container.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void sideMenuHomeAndBack() throws Exception {
        settings();
        global("mob_op", "0");
        sql("insert into mesa values (1)");
        start();
        click(activity.findViewById(R.id.open_sidebar));
        assertEquals(View.VISIBLE, shown(R.id.sidebar));
        assertEquals(View.VISIBLE, shown(R.id.back_button_holder));
        // mob_op 0 shows tables and hides comandas.
        assertEquals(View.VISIBLE, shown(R.id.bt_mesas));
        assertEquals(View.GONE, shown(R.id.bt_comanda));
        click(activity.findViewById(R.id.close_sidebar));
        assertEquals(View.GONE, shown(R.id.sidebar));
        assertEquals(View.GONE, shown(R.id.back_button_holder));

        click(activity.findViewById(R.id.bt_settings));
        assertSame(activity.settings, screen());
        // Home goes to the start screen that mob_op set, not to the previous screen.
        click(activity.findViewById(R.id.bt_home));
        assertSame(activity.mesas, screen());

        click(mesaRow(0).getChildAt(0));
        click(activity.findViewById(R.id.bt_database));
        // Back leaves the database screen for the sale, and then the sale for tables.
        click(activity.findViewById(R.id.bt_goback));
        assertSame(activity.venda, screen());
        click(activity.findViewById(R.id.bt_goback));
        assertSame(activity.mesas, screen());
    }

    @Test
    public void mobOpMobVervendasAndMobVendavaziaChangeWhatShows() throws Exception {
        settings();
        global("mob_op", "1");
        global("mob_vervendas", "false");
        start();
        assertSame(activity.comanda, screen());
        click(activity.findViewById(R.id.open_sidebar));
        assertEquals(View.GONE, shown(R.id.bt_mesas));
        assertEquals(View.VISIBLE, shown(R.id.bt_comanda));
        assertEquals(View.GONE, shown(R.id.bt_vendas));

        // Changed after start; reopening the menu shows the sales entry, so the property is read
        // again when the menu opens.
        sql("update properties set data = 'true' where property = 'mob_vervendas'");
        global("mob_vendavazia", "false");
        click(activity.findViewById(R.id.open_sidebar));
        assertEquals(View.VISIBLE, shown(R.id.bt_vendas));
        click(activity.findViewById(R.id.bt_vendas));
        assertEquals(View.GONE, shown(R.id.lt_addvendaempty));
        click(activity.findViewById(R.id.bt_home));
        assertSame(activity.comanda, screen());
    }
}
