package com.example.manasoftmobile;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity under Robolectric against the MariaDB that .ci/run loads (database basedb,
 * user and password "mobile"), with a fresh database, settings file and connection per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Every table the tests write. A new one must be added here, or its rows carry into later
     * tests.
     */
    static final String[] TABLES = {"properties", "grupoproduto", "produto", "mesa", "venda", "vendaproduto",
            "vendaproduto_apagado", "execute", "cliente", "funcionario", "municipio", "caixa"};
    static Connection db;
    MainActivity activity;

    @Before
    public void freshDatabaseAndDevice() throws Exception {
        // One connection is shared by all tests and reopened only if closed.
        if (db == null || db.isClosed()) {
            db = DriverManager.getConnection("jdbc:mysql://localhost:3306/basedb", "mobile", "mobile");
        }
        for (String table : TABLES) {
            sql("delete from " + table);
        }
        // Closing the app's cached connection makes it reconnect using the settings of this test.
        if (Connect.c != null) {
            Connect.c.close();
        }
        Connect.c = null;
        // Cached settings from the previous test must not be seen by this one.
        Prop.property.clear();
        Prop.data.clear();
        Prop.macad.clear();
        MU.filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // With no settings file, the app starts on the database screen, which DatabaseTest relies
        // on.
        MU.ipfile().delete();
    }

    /** Lets the app's delayed saves finish, so that none lands in the next test's database. */
    @After
    public void letTimersFinish() throws Exception {
        // Waits at most 100 × 50 ms, that is 5 s.
        for (int i = 0; i < 100 && !RunTimer.active.isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    /** Writes the settings file that points at the test database, plus the given key, value pairs. */
    void settings(String... extra) throws Exception {
        Properties p = new Properties();
        p.setProperty("dbaddress", "localhost");
        p.setProperty("dbport", "3306");
        p.setProperty("dbname", "basedb");
        p.setProperty("dbuser", "mobile");
        // Stored encrypted, the same way the database screen saves it.
        p.setProperty("dbpassword", AES.encryptcerto("mobile"));
        p.setProperty("lastver", "" + Version.v);
        // Read in key, value pairs; an odd count throws.
        for (int i = 0; i < extra.length; i += 2) {
            p.setProperty(extra[i], extra[i + 1]);
        }
        try (FileOutputStream out = new FileOutputStream(MU.ipfile())) {
            p.store(out, null);
        }
    }

    void global(String property, String data) throws Exception {
        // The macad '--Global--' makes the setting apply to every device.
        sql("insert into properties(property, data, macad) values (?, ?, '--Global--')", property, data);
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs main-looper work due within 1 s of fake time, enough to finish the 200 ms resize
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen that shows in the main container. */
    View screen() {
        ViewGroup screens = activity.findViewById(R.id.main_container);
        View shown = null;
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (screens.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails when two screens show at once.
                assertEquals("one screen shows", null, shown);
                shown = screens.getChildAt(i);
            }
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T on(int id) {
        return (T) screen().findViewById(id);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    /** The texts that a user sees under a view, in order. */
    static List<String> texts(View v) {
        List<String> found = new ArrayList<>();
        // Skips INVISIBLE as well as GONE views. Buttons are TextViews, so their labels count.
        if (v.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (v instanceof TextView) {
            found.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /** The row of the index-th table on the Mesas screen: its button, then its "+". */
    ViewGroup mesaRow(int index) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) on(R.id.layout_mesas)).getChildAt(index)).getChildAt(0);
    }

    /** Starts with tables as the start screen, and opens the first table's sale. */
    void openFirstMesa(String... settings) throws Exception {
        settings(settings);
        global("mob_op", "0");
        start();
        click(mesaRow(0).getChildAt(0));
    }

    /** The item rows of the sale screen. */
    List<View> rows() {
        ViewGroup list = on(R.id.lt_produtos);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static PreparedStatement prepare(String sql, Object... params) throws Exception {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }

    static void sql(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = prepare(sql, params)) {
            ps.execute();
        }
    }

    /** The first column of each row, joined by "|". */
    static String query(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = prepare(sql, params)) {
            ResultSet rs = ps.executeQuery();
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                // A NULL column adds the text "null"; no rows gives "".
                sb.append(sb.length() > 0 ? "|" : "").append(rs.getString(1));
            }
            return sb.toString();
        }
    }

    /** Polls the database until the query gives the expected text, for work the app does later. */
    static void await(String expected, String sql, Object... params) throws Exception {
        String got = null;
        // Polls at most 100 times, 50 ms apart, then asserts on the last result.
        for (int i = 0; i < 100 && !expected.equals(got); i++) {
            got = query(sql, params);
            if (!expected.equals(got)) {
                Thread.sleep(50);
            }
        }
        assertEquals(expected, got);
    }

    /** A sale as the back office leaves it. */
    static void sale(int codigo, Integer mesa, Integer comanda, int finalizado) throws Exception {
        // chave equals codigo; mesa and comanda may be null.
        sql("insert into venda(chave, codigo, mesa, comanda, finalizado, data, observacoes) values (?, ?, ?, ?, ?, now(), '')",
                codigo, codigo, mesa, comanda, finalizado);
    }

    static void item(int codigo, int venda, String nome, double preco, double quantidade) throws Exception {
        // produto is set to codigo as well, so item 10 points at product 10.
        sql("insert into vendaproduto(chave, codigo, venda, nome, preco, quantidade, produto, observacoes) values (?, ?, ?, ?, ?, ?, ?, '')",
                codigo, codigo, venda, nome, preco, quantidade, codigo);
    }
}
