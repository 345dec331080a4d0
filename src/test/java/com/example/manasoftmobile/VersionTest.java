/*
 * Writes the version.prp that the update server serves from target/updates, then starts the app
 * and checks the dialog it shows. A higher published version brings an Update dialog whose
 * positive button opens the download page. A lower or absent one brings the patch notes, but only
 * once for each version stored in lastver.
 */
package com.example.manasoftmobile;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update offer and the patch notes, against the update server's stand-in, which
 * stubs/with-update-server runs over target/updates.
 */
public class VersionTest extends AppHarness {
    /**
     * Relative path, so it resolves against the folder the tests run from.
     */
    static final File PUBLISHED = new File("target/updates/latest/version.prp");

    /**
     * Writes a single mobile=<version> line, creating the folders first if they are missing.
     */
    static void publish(String version) throws Exception {
        PUBLISHED.getParentFile().mkdirs();
        Files.writeString(PUBLISHED.toPath(), "mobile=" + version + "\n");
    }

    /**
     * Runs after every test, so a file left by one test never reaches the next. That is why the
     * missing-version test finds none.
     */
    @After
    public void unpublish() {
        PUBLISHED.delete();
    }

    @Test
    public void higherVersionIsOfferedAndYesOpensTheDownload() throws Exception {
        publish("9.99");
        settings("lastver", "");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://updates.example/updateapp", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void lowerVersionShowsPatchNotesOncePerVersion() throws Exception {
        publish("1.00");
        // The stored lastver 1.02 is below the app's 1.03, so the notes show and lastver becomes
        // 1.03.
        settings("lastver", "1.02");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notas de Atualização", shadowOf(dialog).getTitle().toString());
        String notes = shadowOf(dialog).getMessage().toString();
        assertTrue(notes, notes.startsWith("- Inserir um produto antes"));
        // The notes text starts with its first item and must not carry a Notas da versão heading.
        assertFalse(notes, notes.contains("Notas da versão"));
        assertEquals("1.03", Prop.getIPProp("lastver"));

        // After the reset, a second start with lastver already at 1.03 must raise no dialog at
        // all.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void missingVersionStaysQuietAndShowsPatchNotes() throws Exception {
        // Nothing is published here, and with lastver empty the only dialog is the patch notes.
        settings("lastver", "");
        start();
        assertEquals("Notas de Atualização", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
