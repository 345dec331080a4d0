/*
 * Checks printing through the back office. The print button lists a tags option and the printers
 * from the properties table, and choosing one queues a command row in execute. Long-pressing a row
 * starts a selection that later taps extend or undo; printing then sends only the selected items
 * and clears the selection.
 */
package com.example.manasoftmobile;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Printing the sale, or its selected items, through the back office. */
public class PrintTest extends AppHarness {

    /**
     * Reads the offered choices before clicking one and idling.
     */
    String print(int choice) {
        click(on(R.id.bt_print));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String items = Arrays.toString(shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(choice);
        idle();
        return items;
    }

    int selection(int row) {
        return ((ColorDrawable) rows().get(row).findViewById(R.id.prod_holder).getBackground()).getColor();
    }

    @Test
    public void printPicksAPrinterAndLongPressPrintsTheSelectedItems() throws Exception {
        // Only Cozinha is offered of these two printer rows, and its macad AA becomes the
        // command's target.
        sql("insert into properties(property, data, macad) values ('printer_Cozinha', 'yesdroid', 'AA'), ('printer_Bar', 'nao', 'BB')");
        sql("insert into mesa values (1)");
        sale(1, 1, null, 0);
        item(1, 1, "A", 1, 1);
        item(2, 1, "B", 1, 1);
        openFirstMesa();
        assertEquals("[Imprimir Tags, Cozinha]", print(1));
        // The command is directprint|1|Cozinha, for sale 1 and the chosen printer, from source
        // android to target AA.
        assertEquals("directprint|1|Cozinha|android|AA", query("select concat(command, '|', source, '|', target) from execute where command like 'directprint%'"));

        View a = rows().get(0).findViewById(R.id.descricao);
        a.performLongClick();
        click(rows().get(1).findViewById(R.id.descricao));
        assertEquals(0xFF3D77F9, selection(0));
        assertEquals(0xFF3D77F9, selection(1));
        // Tapping A twice deselects it and selects it again, so it now follows B and the command
        // lists 1,0.
        click(a);
        click(a);
        print(1);
        assertEquals("directprintselected|1|Cozinha|1,0", query("select command from execute where command like 'directprintselected%'"));
        // Printing the selection clears both rows' highlight.
        assertEquals(0x00FFFFFF, selection(0));
        assertEquals(0x00FFFFFF, selection(1));
    }
}
