/*
 * Drives the database settings screen: fill types all five connection fields and presses connect.
 * A good login writes the user and the AES-encrypted password to ip.prp, opens the tables screen,
 * and brings the same values back when the screen is reopened. A wrong password shows an error
 * dialog and stays on settings.
 */
package com.example.manasoftmobile;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The database settings screen. */
public class DatabaseTest extends AppHarness {

    void fill(String password) {
        type(on(R.id.dbaddress), "localhost");
        type(on(R.id.dbport), "3306");
        type(on(R.id.dbname), "basedb");
        type(on(R.id.dbuser), "mobile");
        type(on(R.id.dbpassword), password);
        click(on(R.id.bt_connect));
    }

    @Test
    public void connectSavesSettingsReconnectsAndOpensMesas() throws Exception {
        // Inserted before start so the tables screen has one table to list after connecting.
        sql("insert into mesa values (4)");
        start();
        // The harness deleted the settings file, so the app opens on the database screen.
        assertSame(activity.database, screen());
        fill("mobile");
        assertSame(activity.mesas, screen());
        assertEquals("[Mesa 4]", texts(screen()).toString());
        assertEquals("mobile", Prop.getPropFromFile("dbuser", MU.ipfilepath()));
        assertEquals(AES.encryptcerto("mobile"), Prop.getPropFromFile("dbpassword", MU.ipfilepath()));

        click(activity.findViewById(R.id.bt_database));
        assertSame(activity.database, screen());
        // The password field shows plain text again, even though the file stores it encrypted.
        assertEquals("localhost|3306|basedb|mobile|mobile", ((EditText) on(R.id.dbaddress)).getText() + "|"
                + ((EditText) on(R.id.dbport)).getText() + "|" + ((EditText) on(R.id.dbname)).getText() + "|"
                + ((EditText) on(R.id.dbuser)).getText() + "|" + ((EditText) on(R.id.dbpassword)).getText());
    }

    @Test
    public void wrongLoginShowsConnectionError() {
        start();
        fill("wrong");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Erro ao conectar", shadowOf(dialog).getTitle().toString());
        assertSame(activity.database, screen());
    }
}
