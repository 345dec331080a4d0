/*
 * Formatting, SQL-literal and settings-file helpers, with a little shared static state. context
 * must be set before showMessage, and filesDir before the ip.prp or prop.prp paths are used.
 * Numbers are written with Locale.US so that they parse back. SQL literals are spliced in as
 * quoted text, while the city lookups bind parameters on the shared Connect connection. getMacAd
 * computes the device address once and caches it, so every later call returns the same text.
 */
package com.example.manasoftmobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens and the models: formats, SQL literals, the per-device
 * files, small animations and dialogs.
 */
public class MU {
    /**
     * showMessage uses this both to inflate its layout and to build the dialog, so it must be set
     * before any message shows.
     */
    public static Context context;
    /**
     * Parent folder of ip.prp and prop.prp; when it is null, new File(null, name) resolves the
     * name against the working directory instead.
     */
    public static File filesDir;
    public static Activity cur_activity;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Built from the two patterns above, so it reads dd/MM/yyyy HH:mm:ss and follows any change to
     * them.
     */
    public static SimpleDateFormat datehourFormat = new SimpleDateFormat(dateFormat.toPattern() + " " + hourFormat.toPattern());
    public static SimpleDateFormat sqldate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat printdate = new SimpleDateFormat(dateFormat.toPattern() + " - HH:mm");
    public static SimpleDateFormat datawin = new SimpleDateFormat("ddMMyyyy");

    /**
     * Filled on the first getMacAd call and never reset afterwards.
     */
    private static String macad;

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static String nowPrint() {
        return formatDate(new Date(), datehourFormat);
    }

    // Fixed decimals with a '.' and no grouping, so the text parses back with Double.parseDouble.
    public static String format(int decimals, double value) {
        // For example, format(2, 4.5) gives "4.50", which is how prices appear as "R$ 4.50" in the
        // picker.
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static String format(int decimals, String value) {
        try {
            // A comma is taken as the decimal point, so "4,5" with 2 decimals gives "4.50".
            return format(decimals, Double.parseDouble(value.replace(",", ".")));
        } catch (Exception e) {
            // Null or unparsable text throws here, and the input is returned unchanged.
            return value;
        }
    }

    public static double round(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 becomes 2.68 rather than the
        // 2.67 its binary value would round to.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatDoubleDF(double value) {
        return format(2, value);
    }

    public static String sqlNull(String value) {
        // Null gives the bare keyword null with no quotes. Otherwise backslashes and then single
        // quotes are doubled inside the quotes, so d'agua becomes 'd''agua'.
        return value == null ? "null" : "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    // 0 stands for no value, so it is stored as NULL.
    public static String sqlNull(int value) {
        return value == 0 ? "null" : "" + value;
    }

    public static String sqlNull(double value) {
        // Both 0.0 and -0.0 equal 0, so both give null; any other value is written as Double's
        // text, for example 4.5 as 4.5.
        return value == 0 ? "null" : "" + value;
    }

    public static String sqlBlank(String value) {
        // Unlike sqlNull, a null string becomes the empty literal '' instead of SQL null.
        return value == null ? "''" : sqlNull(value);
    }

    public static String sqlNullCompare(String value) {
        // For where clauses, because = null never matches in SQL: null gives "is null", and "x"
        // gives = 'x'.
        return value == null ? "is null" : "= " + sqlNull(value);
    }

    /**
     * The first hardware address of a network interface, or the address Android reports when it
     * hides the real one. Computed once, so every row keyed by it matches.
     */
    public static String getMacAd() {
        if (macad == null) {
            // Kept when no interface has a hardware address or when the enumeration throws.
            String found = "02:00:00:00:00:00";
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] hw = ni.getHardwareAddress();
                    // Interfaces without a hardware address give null or an empty array and are
                    // skipped.
                    if (hw != null && hw.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hw) {
                            // %02X prints a byte as its unsigned value, so -1 becomes FF and the
                            // bytes join as AA:BB:...
                            sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                        }
                        found = sb.toString();
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.print(e);
            }
            // Assigned even after a failure, so the fallback is cached and later calls do not
            // retry.
            macad = found;
        }
        return macad;
    }

    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // Only non-loopback IPv4 addresses, which are 4 bytes long, count; the first
                    // one in enumeration order wins.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.print(e);
        }
        // Returned when no such address exists or the enumeration fails.
        return "127.0.0.1";
    }

    public static File ipfile() {
        return new File(filesDir, "ip.prp");
    }

    public static String ipfilepath() {
        return ipfile().getPath();
    }

    public static File propfile() {
        return new File(filesDir, "prop.prp");
    }

    public static String propfilepath() {
        return propfile().getPath();
    }

    // The schema version that Connect.manualUpdate brings a database to.
    public static double getDBVer() {
        return 1.188;
    }

    public static void showMessage(String message, String title) {
        // Inflating with no parent means the root layout params of the dialoguer layout are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.dialoguer, null);
        ((TextView) v.findViewById(R.id.txtdialogue)).setText(message);
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setView(v).setPositiveButton("OK", null).show();
    }

    public static void growVertical(View v, int px, Runnable onEnd) {
        resize(v, true, px, onEnd);
    }

    public static void growHorizontal(View v, int px, Runnable onEnd) {
        resize(v, false, px, onEnd);
    }

    /**
     * Shrinking animates the size to 0 px and leaves visibility alone, so the view stays in the
     * layout at zero size.
     */
    public static void shrinkVertical(View v, Runnable onEnd) {
        resize(v, true, 0, onEnd);
    }

    public static void shrinkHorizontal(View v, Runnable onEnd) {
        resize(v, false, 0, onEnd);
    }

    // Animates the height (vertical) or width from its current size to the given one.
    static void resize(final View v, final boolean vertical, int to, final Runnable onEnd) {
        // The same params object is changed on every frame and reapplied with setLayoutParams,
        // which requests a new layout.
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        int set = vertical ? lp.height : lp.width;
        // A negative value means MATCH_PARENT or WRAP_CONTENT, so the measured size is used as the
        // start instead; a view not yet laid out measures 0.
        int from = set >= 0 ? set : (vertical ? v.getHeight() : v.getWidth());
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(200);
        anim.addUpdateListener(a -> {
            if (vertical) lp.height = (int) a.getAnimatedValue();
            else lp.width = (int) a.getAnimatedValue();
            v.setLayoutParams(lp);
        });
        if (onEnd != null) {
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also fires after a cancel, so onEnd runs in either case,
                    // after the last applied size.
                    onEnd.run();
                }
            });
        }
        anim.start();
    }

    public static String[] append(String[] array, String value) {
        // The input array is left as it was; the result is one slot longer, with value in the last
        // slot.
        String[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    public static boolean isInteger(String value) {
        try {
            // Null, empty text, decimals and values outside the int range all fail to parse and
            // give false; a leading + or - is accepted.
            Integer.parseInt(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // A CNPJ has 14 digits once punctuation is gone; a CPF has 11.
    public static boolean isCNPJ(String value) {
        // Only the count of digits is tested, so any text with exactly 14 digits among other
        // characters passes.
        return value != null && value.replaceAll("[^0-9]", "").length() == 14;
    }

    public static String tag(String value, String name) {
        // The value goes in as given, with no escaping; a null value gives the text null between
        // the tags.
        return "<" + name + ">" + value + "</" + name + ">";
    }

    public static String tagE(String value, String name) {
        // Empty text, null, or the text "null" drop the tag entirely, so absent values add nothing
        // to the XML.
        if (value == null || value.equals("") || value.equals("null")) {
            return "";
        }
        return tag(value, name);
    }

    public static String getTag(String xml, String name) {
        if (xml == null) {
            return "";
        }
        int start = xml.indexOf("<" + name + ">");
        // The search for the closing tag starts at the opening tag, and only the first pair is
        // read.
        int end = xml.indexOf("</" + name + ">", start);
        if (start < 0 || end < 0) {
            return "";
        }
        // The opening tag's length is the name plus its two angle brackets: for <a>x</a>, 0 + 1 +
        // 2 = 3, which gives x.
        return xml.substring(start + name.length() + 2, end);
    }

    /**
     * A city given as a code or a name, as its municipality code; the input when none is found.
     */
    public static String getCidadeCod(String cidade) {
        // Null and numeric text count as codes already and are returned as given.
        if (cidade == null || isInteger(cidade)) {
            return cidade;
        }
        String codigo = lookup("select codigo from municipio where nome = ?", cidade);
        // An unknown name falls back to the original text.
        return codigo == null ? cidade : codigo;
    }

    public static String getCidadeNome(String codigo) {
        String nome = lookup("select nome from municipio where codigo = ?", codigo);
        // A null or unknown code likewise comes back unchanged.
        return nome == null ? codigo : nome;
    }

    // The first column of the first row, or null.
    static String lookup(String sql, String value) {
        // A null value returns null without querying the database.
        if (value == null) {
            return null;
        }
        // Closing the statement also closes its ResultSet; the shared connection from
        // Connect.Connect() stays open.
        try (PreparedStatement ps = Connect.Connect().prepareStatement(sql)) {
            ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception e) {
            // Any failure, including having no connection, is logged and read as not found, so
            // callers fall back to their input.
            Logger.print(e);
            return null;
        }
    }

    public static String getLimit() {
        // The leading space lets it be appended straight after the last clause of a query.
        return " limit 1000";
    }

    // The same per-device test as VendaProduto_Model.loadEAN.
    public static boolean verifBalanca(String ean) {
        try {
            // All three must hold: cbbler is "true", the first character equals cbbinic, and the
            // length equals cbbtam. An empty or null ean, or a missing property, throws and gives
            // false.
            return Prop.getProp("cbbler").equals("true") & ean.substring(0, 1).equals(Prop.getProp("cbbinic")) & ean.length() == Prop.getPropInt("cbbtam");
        } catch (Exception e) {
            return false;
        }
    }

    public static void printStackTrace() {
        // The logged stack includes the frames of getStackTrace and of this method.
        Logger.log(Thread.currentThread().getStackTrace());
    }

    public static InputStreamReader downloadStream(String url) throws Exception {
        // The caller owns the reader and must close it to release the connection; the bytes are
        // always decoded as UTF-8.
        return new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8);
    }
}
