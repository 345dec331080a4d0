/*
 * Key/value settings are kept in a MySQL properties table, keyed by property name and a machine
 * identifier (macad), with a per-process cache in the parallel lists property and data. getProp
 * checks the cache, then the row for the machine, then a row with a null macad, then the built-in
 * defaultprop text. It writes any fallback back through forceSet and caches the result, while the
 * global scope uses a fixed macad and skips the cache. setProp updates or inserts a row and
 * refreshes the cache. getIPProp and setIPProp instead keep connection settings in a local
 * properties file from MU.ipfile, which getUrl reads to build the JDBC address.
 */
package com.example.manasoftmobile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class Prop {

    /**
     * Fallback values parsed by getDefaultProp. Keys not listed here give null.
     */
    public static String defaultprop = "dbaddress=localhost\n" +
            "dbport=3306\n" +
            "dbname=basedb\n" +
            "dbuser=root\n" +
            "dbpassword=\n" +
            "mesacomanda=0\n" +
            "apelido=android\n" +
            "vendedor=\n";
    /**
     * Parallel cache in which index i of property and data describes one setting of this machine.
     * macad is filled only by loadProperties, and setLocalProp does not extend it, so its size can
     * lag behind.
     */
    static ArrayList<String> property = new ArrayList<String>();
    static ArrayList<String> data = new ArrayList<String>();
    static ArrayList<String> macad = new ArrayList<String>();
    /**
     * Marker used as the macad of global settings. getProp compares against it to bypass the local
     * cache both for reading and for storing.
     */
    static String globalMacad = "--Global--";
    public static String rootFolder = "" + System.getenv("APPDATA") + "\\msl";

    public static String getUrl() {
        String url = "";
        try {
            url = "jdbc:mysql://" + Prop.getIPProp("dbaddress") + ":" + Prop.getIPProp("dbport") + "/" + Prop.getIPProp("dbname") + "?useUnicode=yes&characterEncoding=utf-8";
        } catch (Exception e) {
            Logger.print(e);
        }
        return url;
    }

    public static String getUrl(String dbname) {
        String url = "";
        try {
            url = "jdbc:mysql://" + Prop.getIPProp("dbaddress") + ":" + Prop.getIPProp("dbport") + "/" + dbname + "?useUnicode=yes&characterEncoding=utf-8";
        } catch (Exception e) {
            Logger.print(e);
        }
        return url;
    }

    public static void loadProperties() {
        try {
            // Fresh lists replace the cache, so a failed query leaves it empty or partly filled
            // rather than holding old entries.
            property = new ArrayList<String>();
            data = new ArrayList<String>();
            macad = new ArrayList<String>();
            ResultSet rs = Connect.executeQuery("select * from properties where macad = '" + MU.getMacAd() + "'");
            while (rs.next()) {
                property.add(rs.getString("property"));
                data.add(rs.getString("data"));
                macad.add(rs.getString("macad"));
            }
            Connect.closeRS(rs);
        } catch (Exception e) {
            Logger.print("Erro load properties");
            Logger.print(e);
        }
    }

    public static String[][] getAllProps() {
        String[][] a = new String[0][];
        try {
            // The array size comes from a separate count query that runs before the row query.
            int count = Connect.countQuery("select count(*) from properties where macad = '" + MU.getMacAd() + "'");
            a = new String[count][2];
            ResultSet rs = Connect.executeQuery("select * from properties where macad = '" + MU.getMacAd() + "'");
            int i = 0;
            while (rs.next()) {
                a[i][0] = rs.getString("property");
                a[i][1] = rs.getString("data");
                i++;
            }
            Connect.closeRS(rs);
        } catch (Exception e) {
            Logger.print(e);
        }
        return a;
    }

    static boolean disableset = false;

    public static void disableSet(boolean b) {
        disableset = b;
    }

    public static int getPropInt(String prop) {
        String intStr = Prop.getProp(prop);
        // -1 signals a missing or non-numeric value; getPropIntZero uses 0 in the same case.
        int i = -1;
        try {
            i = Integer.parseInt(intStr);
        } catch (Exception ef) {
        }
        return i;
    }

    public static int getPropIntGlobal(String prop) {
        String intStr = Prop.getPropGlobal(prop);
        int i = -1;
        try {
            i = Integer.parseInt(intStr);
        } catch (Exception ef) {
        }
        return i;
    }

    public static int getPropIntZero(String prop) {
        String intStr = Prop.getProp(prop);
        int i = 0;
        try {
            i = Integer.parseInt(intStr);
        } catch (Exception ef) {
        }
        return i;
    }

    public static boolean isProp(String prop) {
        // Only the exact lowercase text true counts; anything else, including an empty value,
        // gives false.
        return Prop.getProp(prop).equals("true");
    }

    public static boolean isPropGlobal(String prop) {
        // Global values are not cached, so this method queries the database twice for the same
        // key.
        Logger.print("Prop global " + prop + " :" + Prop.getPropGlobal(prop));
        return Prop.getPropGlobal(prop).equals("true");
    }

    public static String getPropGlobal(String prop) {
        return Prop.getProp(prop, globalMacad);
    }

    public static String getProp(String property) {
        return Prop.getProp(property, MU.getMacAd());
    }

    // escapes a value for use inside a quoted MySQL string literal
    static String escape(String value) {
        // Doubles each backslash and turns each single quote into two, so it's becomes it''s. A
        // null value passes through as null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    public static String getProp(String property, String macad2) {
        String result = "";
        // The cache holds only this machine's values, so global lookups always go to the database.
        // A cached entry, even an empty one, is returned without any query.
        if (!macad2.equals(globalMacad)) {
            for (int i = 0; i < Prop.property.size(); i++) {
                if (Prop.property.get(i).equals(property)) {
                    return Prop.data.get(i);
                }
            }
        }
        try {
            Logger.print("Searching data for " + property);
            // Only one row is read; if duplicates exist, the database picks which one.
            ResultSet rs = Connect.executeQuery("select * from properties where property = '" + escape(property) + "'" + " and macad = '" + escape(macad2) + "' limit 1");
            String data = "";
            if (rs.next()) {
                data = rs.getString("data");
                if (data == null) {
                    // A row whose data is NULL is replaced by the built-in default. forceSet
                    // writes it under this machine's macad, whichever macad2 was asked for.
                    data = Prop.getDefaultProp(property);
                    Prop.forceSet(property, data);
                }
            } else {
                // fall back to the value stored without a macad and copy it to this macad
                Connect.closeRS(rs);
                rs = Connect.executeQuery("select * from properties where property = '" + escape(property) + "'" + " and macad is null limit 1");
                if (rs.next()) {
                    data = rs.getString("data");
                    if (data == null) {
                        data = Prop.getDefaultProp(property);
                        Prop.forceSet(property, data);
                    } else {
                        try {
                            Logger.print("Setting prop to this macad");
                            // The shared row's value is copied into a row of this machine's own,
                            // so the next lookup finds it in the first query.
                            Prop.forceSet(property, data);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // With no row anywhere, the built-in default is used and stored. For a key
                    // missing from defaultprop that default is null, which setProp stores as an
                    // empty value.
                    data = Prop.getDefaultProp(property);
                    forceSet(property, data);
                }
            }
            Connect.closeRS(rs);
            // data stays null only when a default is missing, and result then keeps its initial
            // empty value.
            if (data != null) {
                result = data;
            }
        } catch (Exception e) {
            // A database failure yields "", and that value is still cached by setLocalProp below
            // for this machine's lookups.
            result = "";
        }
        // Global results are never stored in the cache.
        if (!macad2.equals(globalMacad)) {
            setLocalProp(property, result);
        }
        return result;
    }

    static void setLocalProp(String property, String data2) {
        // A linear scan updates the first matching key or appends a new pair, which keeps property
        // and data the same length.
        for (int i = 0; i < Prop.property.size(); i++) {
            if (Prop.property.get(i).equals(property)) {
                Prop.data.set(i, data2);
                return;
            }
        }
        Prop.property.add(property);
        Prop.data.add(data2);
    }

    public static void setPropAsync(final String property, final String data) {
        // The caller does not wait for the write, and two such calls for the same key can finish
        // in either order.
        Thread t = new Thread(new Runnable() {
            public void run() {
                setProp(property, data);
            }
        });
        t.start();
    }

    public static void setPropGlobal(String property, String data) {
        Prop.setProp(property, data, globalMacad);
    }

    public static void setProp(String property, String data) {
        Prop.setProp(property, data, MU.getMacAd());
    }

    public static void setProp(String property, String data, String macad2) {
        // disableSet(true) turns every write off; forceSet is the way to write while it is on.
        if (disableset) {
            return;
        }
        if (property == null) {
            return;
        }
        try {
            if (data == null) {
                data = "";
            }
            // Backslashes become | in both key and value before escaping, so a stored key or value
            // never contains a backslash, and the cache receives the same converted text.
            property = property.replace("\\", "|");
            data = data.replace("\\", "|");
            ResultSet r = Connect.executeQuery("select * from properties where property = '" + escape(property) + "'" + " and macad = '" + escape(macad2) + "' limit 1");
            // Only the existence of a row matters here, and the result set is closed before the
            // update or insert runs.
            boolean found = r.next();
            Connect.closeRS(r);
            if (found) {
                Logger.print("setProp:" + property);
                Connect.execute("update properties set data = '" + escape(data) + "' where property = '" + escape(property) + "'" + " and macad = '" + escape(macad2) + "'");
                setLocalProp(property, data);
                return;
            }
            Connect.execute("insert into properties(property,data,macad) values ('" + escape(property) + "','" + escape(data) + "','" + escape(macad2) + "')");
            setLocalProp(property, data);
        } catch (Exception e) {
            try {
                // If the lookup or update failed, an insert is tried once. A failure there is
                // logged along with the first exception.
                Connect.execute("insert into properties(property,data,macad) values ('" + escape(property) + "','" + escape(data) + "','" + escape(macad2) + "')");
                setLocalProp(property, data);
            } catch (Exception e2) {
                Logger.print(e2);
            }
            Logger.print(e);
        }
    }

    public static String getIPProp(String prop) {
        File file = MU.ipfile();
        // Without the file, a new empty Properties always misses, so the default is written, which
        // creates the file, and then returned.
        if (!file.exists()) {
            try {
                Properties p = new Properties();
                if (p.getProperty(prop) == null) {
                    // A key absent from defaultprop gives null, setProperty then throws
                    // NullPointerException, and the method returns an empty value without writing.
                    String dp = getDefaultProp(prop);
                    p.setProperty(prop, dp);
                    FileOutputStream fos = new FileOutputStream(file);
                    // store writes the key name as the header comment.
                    p.store(fos, prop);
                    fos.close();
                    return dp;
                } else {
                    return p.getProperty(prop);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.print(e);
            }
        } else {
            try {
                Properties p = new Properties();
                FileInputStream is = new FileInputStream(MU.ipfilepath());
                p.load(is);
                is.close();
                // A missing key is filled from defaultprop and the whole file is rewritten, so the
                // first lookup of a new key persists it.
                if (p.getProperty(prop) == null) {
                    String dp = getDefaultProp(prop);
                    p.setProperty(prop, dp);
                    FileOutputStream fos = new FileOutputStream(file);
                    p.store(fos, prop);
                    fos.close();
                    return dp;
                } else {
                    return p.getProperty(prop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void setIPProp(String prop, String data) {
        try {
            Properties p = new Properties();
            // The file must already exist; if it does not, opening it throws and nothing is
            // written.
            FileInputStream is = new FileInputStream(MU.ipfilepath());
            p.load(is);
            is.close();
            FileOutputStream fos = new FileOutputStream(MU.ipfilepath());
            // A null value is stored as an empty value because Properties rejects null values.
            p.setProperty(prop, data == null ? "" : data);
            p.store(fos, null);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileContent(FileInputStream fis, String encoding) throws IOException {
        // try-with-resources closes the reader and, with it, the caller's stream. Every line,
        // including the last, ends with a newline.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(fis, encoding))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                Logger.print("get file content prop");
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        }
    }

    public static String getPropFromFile(String prop, String file) {
        String res = "";
        try {
            Properties p = new Properties();
            FileInputStream is = new FileInputStream(file);
            p.load(is);
            is.close();
            // Returns null when the key is absent, and its initial empty value when the file
            // cannot be read.
            res = p.getProperty(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getDefaultProp(String prop) {
        String result = "";
        try {
            Properties p = new Properties();
            // defaultprop is parsed again on every call.
            p.load(new StringReader(defaultprop));
            result = p.getProperty(prop);
        } catch (Exception e) {
        }
        return result;
    }

    public static void addDefaultProp(String prop) throws Exception {
        Logger.print("Adding default prop " + prop);
        Properties p = new Properties();
        // Defaults come from a bundled Util/prop.prp stream opened through Connect. An error while
        // loading it propagates to the caller.
        try (InputStream in = Connect.getStream("Util/prop.prp")) {
            p.load(in);
        }
        try {
            // A key missing from that file gives null, which setProp stores as an empty value. The
            // catch also stores an empty value if forceSet throws.
            forceSet(prop, p.getProperty(prop));
        } catch (Exception e) {
            forceSet(prop, "");
        }
    }

    public static void forceSet(String property, String data) {
        if (disableset) {
            // Lifts the disableset switch for this one write and then turns it back on. The write
            // goes to this machine's macad.
            disableset = false;
            Prop.setProp(property, data);
            disableset = true;
        } else {
            Prop.setProp(property, data);
        }
    }

    public static void generateProp(String url) {
        try {
            Properties p = new Properties();
            FileOutputStream o = new FileOutputStream(url);
            // Writes an empty property set, overwriting any file at url. Errors are ignored.
            p.store(o, null);
            o.close();
        } catch (Exception e) {
        }
    }

    public static void generateProp() {
        try {
            Logger.print("Generating default prop file");
            Properties p = new Properties();
            // The file at MU.propfilepath() is overwritten at the end with the properties loaded
            // from this stream.
            try (InputStream in = Connect.getStream(MU.propfilepath())) {
                p.load(in);
            }
            if (MU.propfile().exists()) {
                Properties p2 = new Properties();
                FileInputStream is = new FileInputStream(MU.propfilepath());
                p2.load(is);
                is.close();
                Enumeration e = p2.propertyNames();
                while (e.hasMoreElements()) {
                    String p1 = "" + e.nextElement();
                    p2.getProperty(p1);
                }
            }
            FileOutputStream o = new FileOutputStream(MU.propfilepath());
            p.store(o, null);
            o.close();
        } catch (Exception e) {
            Logger.print("Error generating prop");
            e.printStackTrace();
        }
    }

}
