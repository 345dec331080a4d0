package com.example.manasoftmobile;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android would, and prints the screen that shows.
 * Given -Ddbaddress, -Ddbport, -Ddbname, -Ddbuser or -Ddbpassword, it first writes them to the
 * per-device settings file, as a device keeps it between starts; with none, it starts as a new
 * device does. Run: mvn -B test -Dtest=Start [-Ddbuser=... -Ddbpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Set before anything below touches MU, including the settings file written next.
        MU.filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        Properties settings = new Properties();
        for (String key : new String[]{"dbaddress", "dbport", "dbname", "dbuser", "dbpassword"}) {
            String value = System.getProperty(key);
            if (value != null) {
                // Only the password is stored encrypted with AES.encryptcerto, as the file keeps
                // it; other keys go in as given.
                settings.setProperty(key, key.equals("dbpassword") ? AES.encryptcerto(value) : value);
            }
        }
        // With no -D keys no file is written, so the app starts as a new device.
        if (!settings.isEmpty()) {
            try (FileOutputStream out = new FileOutputStream(MU.ipfile())) {
                settings.store(out, null);
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second on the main looper lets posted start-up work pick the screen before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup screens = activity.findViewById(R.id.main_container);
        for (int i = 0; i < screens.getChildCount(); i++) {
            View screen = screens.getChildAt(i);
            if (screen.getVisibility() == View.VISIBLE) {
                System.out.println("Showing: " + activity.getResources().getResourceEntryName(screen.getSourceLayoutResId()));
                for (String text : AppHarness.texts(screen)) {
                    System.out.println("  " + text);
                }
            }
        }
    }
}
