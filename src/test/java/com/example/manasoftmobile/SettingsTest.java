/*
 * Checks that the settings screen shows the app version and that the group type, apelido and
 * vendedor picked there are stored where Prop.getIPProp reads them. It then checks that a sale
 * opened afterwards from a mesa carries that vendedor.
 */
package com.example.manasoftmobile;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The settings screen. */
public class SettingsTest extends AppHarness {

    @Test
    public void versionGroupModeApelidoAndVendedorOfNewSales() throws Exception {
        settings();
        // With mob_op at 0 the app opens on the mesas screen (see StartTest), so bt_home later
        // leads to a mesa row.
        global("mob_op", "0");
        sql("insert into mesa values (1)");
        sql("insert into funcionario(codigo, nome) values (3, 'Rui')");
        start();
        click(activity.findViewById(R.id.bt_settings));
        assertSame(activity.settings, screen());
        assertEquals("v1.03", ((TextView) on(R.id.txtver)).getText().toString());

        ((Spinner) on(R.id.st_tipogrupo)).setSelection(2);
        idle();
        EditText apelido = on(R.id.tx_apelido);
        EditText vendedor = on(R.id.tx_vendedor);
        // Focus leaves each field after it is typed, and the assertion waits until then, so it
        // checks the values once both fields have lost focus.
        apelido.requestFocus();
        type(apelido, "Salão");
        vendedor.requestFocus();
        type(vendedor, "3");
        apelido.requestFocus();
        idle();
        // 2 is the spinner position chosen above, Salão and 3 the typed texts, joined by | for one
        // comparison.
        assertEquals("2|Salão|3", Prop.getIPProp("tipogrupo") + "|" + Prop.getIPProp("apelido") + "|" + Prop.getIPProp("vendedor"));

        click(activity.findViewById(R.id.bt_home));
        // Child 1 of the first mesa row starts a sale for mesa 1, whose vendedor must be the 3 set
        // above.
        click(mesaRow(0).getChildAt(1));
        assertEquals("3", query("select vendedor from venda where mesa = 1"));
    }
}
