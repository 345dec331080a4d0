/*
 * Checks which screen the app opens for a given database state and what the blockdroid property
 * suppresses. Also checks that Connect.Connect calls racing on two threads get one shared
 * Connection, and that Prop.getPropGlobal and Prop.getProp keep a global value apart from this
 * machine's value.
 */
package com.example.manasoftmobile;

import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;

import java.sql.Connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The start screen, and the blockdroid block. */
public class StartTest extends AppHarness {

    @Test
    public void workingConnectionOpensMesasOrComandaByMobOp() throws Exception {
        settings();
        sql("insert into mesa values (1), (2)");
        global("mob_op", "0");
        start();
        assertSame(activity.mesas, screen());
        assertEquals("[Mesa 1, Mesa 2]", texts(screen()).toString());

        // Only the stored mob_op changes before the second start, so the switch from mesas to
        // comanda comes from re-reading that property at start.
        sql("update properties set data = '1' where property = 'mob_op'");
        start();
        assertSame(activity.comanda, screen());
    }

    @Test
    public void noConnectionOpensDatabaseScreen() {
        // No settings() call here, so there is no database to reach and the app falls back to the
        // database screen.
        start();
        assertSame(activity.database, screen());
    }

    @Test
    public void blockdroidShowsScreensWithNoDataOrHandlers() throws Exception {
        settings();
        sql("insert into mesa values (1)");
        global("mob_op", "0");
        // The blockdroid row has macad 'all'. With it, the inserted mesa gets no row on screen,
        // and the comanda button gets no click listener.
        sql("insert into properties(property, data, macad) values ('blockdroid', 'true', 'all')");
        start();
        assertSame(activity.mesas, screen());
        assertEquals(0, ((LinearLayout) on(R.id.layout_mesas)).getChildCount());

        click(activity.findViewById(R.id.bt_comanda));
        assertSame(activity.comanda, screen());
        assertFalse(((Button) on(R.id.bt_goto_comanda)).hasOnClickListeners());
    }

    @Test
    public void callersAtTheSameTimeShareOneConnection() throws Exception {
        settings();
        Connection[] got = new Connection[2];
        // The second thread calls Connect.Connect while the main thread does too. join() comes
        // before the asserts so got[1] is filled.
        Thread other = new Thread(() -> got[1] = Connect.Connect());
        other.start();
        got[0] = Connect.Connect();
        other.join();
        assertNotNull(got[0]);
        assertSame(got[0], got[1]);
    }

    @Test
    public void aGlobalValueIsNotTakenForThisMachines() throws Exception {
        settings();
        global("mesa", "9");
        // The row keyed by MU.getMacAd() holds 4 and the global one holds 9. Each getter must
        // return its own value, not the other.
        sql("insert into properties(property, data, macad) values ('mesa', '4', ?)", MU.getMacAd());
        assertEquals("9", Prop.getPropGlobal("mesa"));
        assertEquals("4", Prop.getProp("mesa"));
    }
}
