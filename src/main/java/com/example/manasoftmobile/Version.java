/*
 * Checks a remote properties file for a newer mobile release and, if one exists, shows a dialog
 * that can open the download page. Otherwise, when the version stored under "lastver" is older
 * than v, it shows release notes read from a raw resource. After either branch it stores v as
 * "lastver", so the notes appear once per installed version. All failures are printed and
 * swallowed, so update never throws.
 */
package com.example.manasoftmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class Version {
    /**
     * The running version, compared numerically as a double. For example, a remote "mobile" value
     * of 1.1 is greater than 1.03, so an update is offered.
     */
    public static Double v = 1.03;
    /**
     * Static and reset to "" before each read, so notes from an earlier call do not build up.
     */
    static String patchnotes = "";

    public static void update() {
        // The download in isThereUpdate runs synchronously here, before any dialog is built. When
        // an update is offered, the notes branch is skipped but "lastver" is still set below.
        if (isThereUpdate()) {
            new AlertDialog.Builder(MU.context).setTitle("Update").setMessage("Existe um update disponível, deseja fazer o download agora?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://updates.example/updateapp"));
                    ContextCompat.startActivity(MU.context, intent, null);
                }
            }).setNegativeButton(android.R.string.no, null).show();
        } else {
            try {
                // Stays 0.0 when "lastver" is missing or does not parse. Because 0.0 < 1.03, a
                // first run or a corrupt value shows the notes.
                double lastver = 0.0;
                try {
                    Logger.print("Lastver:" + Prop.getIPProp("lastver"));
                    lastver = Double.parseDouble(Prop.getIPProp("lastver"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (lastver < v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MU.context);
                    alert.setTitle("Notas de Atualização");
                    patchnotes = "";
                    InputStream is = MU.context.getResources().openRawResource(R.raw.patchnotes);
                    // try-with-resources closes the reader, which also closes the raw resource
                    // stream.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                        // the first line of the notes file is not shown
                        String line = br.readLine();
                        // Each pass reads the next line before appending it. The null check stops
                        // the final null from being appended as text. For example, a file with the
                        // lines "h", "a", "b" gives "a\nb\n".
                        while (line != null) {
                            line = br.readLine();
                            if (line != null) {
                                patchnotes += line + "\n";
                            }
                        }
                    }
                    alert.setMessage(patchnotes);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.create().show();
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        // Runs after both branches, even when building the dialog failed.
        try {
            Prop.setIPProp("lastver", v.toString());
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    /**
     * Returns false on any failure, including a network error, a missing "mobile" key
     * (parseDouble(null) throws NullPointerException) or an unparseable value.
     */
    public static boolean isThereUpdate() {
        boolean nextver = false;
        try (InputStreamReader p = MU.downloadStream("https://updates.example/latest/version.prp")) {
            Properties prop = new Properties();
            prop.load(p);
            double lastver = Double.parseDouble(prop.getProperty("mobile"));
            // The test is strictly greater, so a remote version equal to v is not treated as an
            // update.
            if (lastver > v) {
                nextver = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nextver;
    }
}
