/*
 * Keeps one shared static JDBC connection to MySQL and offers static helpers that run queries,
 * count rows, find the highest codigo or chave, apply schema upgrades, import bundled SQL scripts,
 * and run Windows commands to start the service or make mysqldump backups. Connection settings
 * come from Prop, and the stored password passes through AES.decryptcerto before DriverManager
 * receives it. Most query helpers first call loadConnection, which reopens the shared field c
 * through Connect() when it is null or closed, and then build a Statement on c. The fetchSize
 * value applies only to the next query helper, which then sets it back to defaultFetchSize, so
 * setFetchSize must be called right before the query it is meant for. Callers own the returned
 * ResultSets and release them with closeRS, which also closes the Statement behind them.
 */
package com.example.manasoftmobile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Scanner;

/**
 * Classe que carrega a conexão com o MySQL e executa instruções SQL.
 */
public class Connect {
    /**
     * Shared connection used by every helper that calls loadConnection. It is volatile because
     * Connect() assigns it from a background thread while the calling thread polls.
     */
    static volatile Connection c;
    /**
     * Server-level connection with no database in its URL, opened on first use by Global() and
     * then reused.
     */
    public static Connection g;
    /**
     * True while a connect thread started by Connect() is working. The polling loop waits on it,
     * and the thread clears it when it finishes or fails.
     */
    static volatile boolean loading = false;
    /**
     * Windows service name passed to "sc start" by startService. It is public and mutable, so
     * callers can point it at a different service.
     */
    public static String SERVICE_NAME = "MySQL57";
    /**
     * Never assigned in this class, so it keeps the int default 0, which JDBC treats as "no
     * fetch-size hint".
     */
    private static int defaultFetchSize;
    /**
     * One-shot fetch-size hint. Each query helper applies it and then resets it to
     * defaultFetchSize.
     */
    public static int fetchSize;

    /**
     * Affects only the next executeQuery, executeQueryNext, exists or existsCh call, because each
     * of these resets the value after using it.
     */
    public static void setFetchSize(int fetchSize) {
        Connect.fetchSize = fetchSize;
    }

    /**
     * Registers the driver, then tries Connect(). If that fails or returns null, it starts the
     * MySQL service and tries once more. Errors from both attempts are logged but not thrown, so
     * the object is built even when c is still null.
     */
    public Connect() {
        try {
            // Loading the class by name lets the Connector/J driver register itself with
            // DriverManager. A missing driver is only printed, and the later getConnection call
            // then fails.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (Exception er) {
            er.printStackTrace();
        }
        try {
            c = Connect();
            // Connect() returns null instead of throwing when its thread fails or runs out of
            // time, so the null is turned into an exception to reach the service-start fallback.
            if (c == null) {
                throw new SQLException("No connection");
            }
        } catch (Exception er) {
            try {
                // startService returns as soon as the sc process is launched. The retry therefore
                // depends on Connect()'s own wait of up to about six and a half seconds for the
                // service to come up.
                startService();
                c = Connect();
            } catch (Exception e) {
                Logger.print("Erro ao conectar ao mysql");
                Logger.print(e);
                Logger.print(er);
                e.printStackTrace();
                er.printStackTrace();
            }
        }
    }

    /**
     * Reads the schema version stored under pendingsql and runs, in ascending order, every block
     * whose threshold is above it. It then stores MU.getDBVer() as the new version. For example, a
     * stored 1.1752 skips every block up to and including 1.1752 and runs the 1.177 through 1.188
     * blocks. The method returns true if any block ran to its end.
     */
    public static boolean manualUpdate() {
        // If the stored value is not a number, parseDouble throws out of this method before any
        // block runs and before the version is rewritten.
        Double ver = Double.parseDouble(Prop.getIPProp("pendingsql"));
        Logger.print("Manual Update v" + ver);
        boolean success = false;
        // The thresholds are compared as doubles, not as version strings, so 1.17 falls between
        // 1.1683 and 1.171. A new block must keep this ascending numeric order.
        if (ver < 1.1677) {
            try {
                // executeF catches and prints its own SQL errors. A failing ALTER, such as one on
                // a column that already exists, therefore does not skip the rest of its block, and
                // success still becomes true.
                executeF("alter table `venda` change column `pago` `pago` DOUBLE  null default '0'");
                executeF("alter table `venda` change column `total` `total` DOUBLE  null default '0'");
                success = true;
            } catch (Exception ee) {
            }
        }
        if (ver < 1.1678) {
            try {
                executeF("alter table `vendaproduto` change column `preco` `preco` DOUBLE  null default '0'");
                executeF("alter table `vendaproduto` change column `total` `total` DOUBLE  null default '0'");
                executeF("alter table `pagamento` change column `preco` `preco` DOUBLE  null default '0'");
                executeF("alter table `pagamento` change column `valor` `valor` DOUBLE  null default '0'");
                success = true;
            } catch (Exception ee) {
            }
        }
        if (ver < 1.1683) {
            try {
                executeF("alter table `produto` add column `balanca` INT(1) default '0'");
                success = true;
            } catch (Exception ee) {
            }
        }
        if (ver < 1.17) {
            try {
                executeF("alter table `venda` add column `rkey` VARCHAR(80) default '0'");
                success = true;
            } catch (Exception ee) {
            }
        }
        if (ver < 1.171) {
            try {
                executeF("alter table `vendaproduto` add column `keywords` VARCHAR(900) default null");
                success = true;
            } catch (Exception ee) {
            }
        }
        if (ver < 1.172) {
            try {
                // Runs after the 1.17 block on older databases, so rkey is first added with
                // default '0' and then redefined with a null default.
                executeF("alter table `venda` change column `rkey` `rkey` VARCHAR(80) default null");
                success = true;
            } catch (Exception ee) {
            }
        }
        // One block adds three venda columns and widens four cliente columns to VARCHAR(300). All
        // seven statements run together whenever the stored version is below 1.1752.
        if (ver < 1.1752) {
            try {
                executeF("alter table `venda` add column `emissor` TEXT default null");
                executeF("alter table `venda` add column `ecnpj` varchar(20) default null");
                executeF("alter table `venda` add column `codigonota` int default -1");

                executeF("alter table `cliente` change column `nome` `nome` VARCHAR(300) default null");
                executeF("alter table `cliente` change column `endereco` `endereco` VARCHAR(300) default null");
                executeF("alter table `cliente` change column `bairro` `bairro` VARCHAR(300) default null");
                executeF("alter table `cliente` change column `cidade` `cidade` VARCHAR(300) default null");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }
        if (ver < 1.177) {
            try {
                executeF("alter table `grupoproduto` add column `cest` VARCHAR(11) default null");
                executeF("alter table `produto` add column `cest` VARCHAR(11) default null");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }
        if (ver < 1.1791) {
            try {
                // Adds ten fuel-related columns to imposto. Each ALTER is separate, so a column
                // that already exists only prints an error and the rest are still added.
                executeF("alter table `imposto` add column `comb` int(1) default null");
                executeF("alter table `imposto` add column `cprodanp` VARCHAR(9) default null");
                executeF("alter table `imposto` add column `descanp` VARCHAR(95) default null");
                executeF("alter table `imposto` add column `pglp` DOUBLE default '0'");
                executeF("alter table `imposto` add column `pgnn` DOUBLE default '0'");
                executeF("alter table `imposto` add column `pgni` DOUBLE default '0'");
                executeF("alter table `imposto` add column `vpart` DOUBLE default '0'");
                executeF("alter table `imposto` add column `codif` VARCHAR(21) default null");
                executeF("alter table `imposto` add column `qtemp` DOUBLE default '0'");
                executeF("alter table `imposto` add column `ufcons` VARCHAR(21) default null");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }
        if (ver < 1.181) {
            try {
                executeF("alter table `produto` add column `fornecedor` int(11) default -1");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }

        if (ver < 1.183) {
            try {
                executeF("alter table `vendaproduto` add column `compra` int(1) default 0");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }
        if (ver < 1.185) {
            try {
                executeF("alter table `pagamento` add column `descricao` varchar(500) default null");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }
        if (ver < 1.186) {
            try {
                executeF("alter table `vendaproduto` add column `pago` double default 0");
                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }

        if (ver < 1.188) {
            try {
                executeF("alter table `vendaproduto` add column `data` datetime default current_timestamp()");
                // The CREATE TABLE has no IF NOT EXISTS. On a database that already has
                // venda_apagada, executeF prints the error and the next statement still runs.
                executeF("CREATE TABLE `venda_apagada` (\n" +
                        "  `chave` int(11) NOT NULL AUTO_INCREMENT,\n" +
                        "  `venda` int(11) DEFAULT NULL,\n" +
                        "  `data` datetime DEFAULT CURRENT_TIMESTAMP(),\n" +
                        "  `xml` longtext DEFAULT NULL,\n" +
                        "  `total` DOUBLE DEFAULT 0,\n" +
                        "  PRIMARY KEY (`chave`)\n" +
                        ")");


                // Like venda_apagada, this table uses an auto-increment chave as its key, which
                // lastAddCh and getLastChave read.
                executeF("CREATE TABLE `vendaproduto_apagado` (\n" +
                        "  `chave` int(11) NOT NULL AUTO_INCREMENT,\n" +
                        "  `venda` int(11) DEFAULT NULL,\n" +
                        "  `natop` varchar(500) DEFAULT NULL,\n" +
                        "  `antes` longtext DEFAULT NULL,\n" +
                        "  `depois` longtext DEFAULT NULL,\n" +
                        "  `totalantes` DOUBLE DEFAULT 0,\n" +
                        "  `totaldepois` DOUBLE DEFAULT 0,\n" +
                        "  `data` DATETIME DEFAULT CURRENT_TIMESTAMP(),\n" +
                        "  PRIMARY KEY (`chave`)\n" +
                        ")");


                success = true;
            } catch (Exception ee) {
                Logger.print(ee);
            }
        }

        // The version is written whether or not any block succeeded, so a block that failed is not
        // retried on the next run.
        Prop.setIPProp("pendingsql", MU.getDBVer() + "");


        return success;
    }

    /**
     * Diagnostic dump to Logger of the local host address, all addresses for its canonical name,
     * and every network interface with its addresses. The two parts catch their errors separately,
     * so the interface list is still printed when name lookup fails.
     */
    public static void test() {

        try {
            InetAddress inetAddress = InetAddress.getLocalHost();
            Logger.print(" IP Addr: " + inetAddress.getHostAddress());
            InetAddress[] inetAddresses
                    = InetAddress.getAllByName(inetAddress.getCanonicalHostName());
            // The full list is printed only when the canonical name resolves to more than one
            // address.
            if (inetAddresses != null && inetAddresses.length > 1) {
                Logger.print(" Full list of IP addresses:");
                for (int i = 0; i < inetAddresses.length; i++) {
                    Logger.print("    " + inetAddresses[i]);
                }
            }
        } catch (UnknownHostException e) {
            Logger.print(" (error retrieving server host name)");
        }

        try {
            Logger.print("Full list of Network Interfaces:");

            // Uses a raw Enumeration, so each element is cast to NetworkInterface and each address
            // is printed through toString.
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Logger.print("    " + intf.getName() + " " + intf.getDisplayName());
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    Logger.print("        " + enumIpAddr.nextElement().toString());
                }
            }
        } catch (SocketException e) {
            Logger.print(" (error retrieving network interface list)");
        }
    }

    /**
     * Synchronized so only one caller at a time can start a connect thread. It returns the current
     * c when it is open. Otherwise it opens the connection on a separate thread and waits for a
     * limited time. The result is whatever the thread has assigned to c by the end of the wait,
     * which can still be null or a closed connection.
     */
    public static synchronized Connection Connect() {
        // Returns c at once, without starting another thread, while a connect is flagged as in
        // progress.
        if (loading) {
            return c;
        }
        try {
            // The empty then-branch falls through to reconnect when c is null or closed. An
            // exception from isClosed also falls through, because the catch is empty.
            if (c == null || c.isClosed()) {
            } else {
                loading = false;
                return c;
            }
        } catch (Exception er) {
        }
        loading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("Trying to connect...");
                    // The thread checks c again before dialing, and it clears loading on each path
                    // so the waiting loop below can stop early.
                    if (c == null) {
                        c = DriverManager.getConnection(Prop.getUrl(), Prop.getIPProp("dbuser"), AES.decryptcerto(Prop.getIPProp("dbpassword")));
                        loading = false;
                    } else {
                        if (c.isClosed()) {
                            c = DriverManager.getConnection(Prop.getUrl(), Prop.getIPProp("dbuser"), AES.decryptcerto(Prop.getIPProp("dbpassword")));
                            loading = false;
                        } else {
                            loading = false;
                        }
                    }
                } catch (Exception er) {
                    // A failed connect also clears loading, which ends the wait at once and leaves
                    // c as it was.
                    loading = false;
                    er.printStackTrace();
                }
            }
        });
        thread.start();

        try {
            // Gives a fast connect 500 ms before polling starts.
            Thread.sleep(500);
            int y = 0;
            while (loading) {
                Thread.sleep(1000);
                y += 1000;
                // y reaches 1000, 2000, and so on. The loop breaks when y becomes 6000, so the
                // longest wait is 500 ms plus six one-second sleeps, about 6.5 seconds.
                if (y > 5000) {
                    break;
                }

            }

        } catch (Exception er) {
            er.printStackTrace();
        }
        // Interrupt only asks the thread to stop. The value returned is the c assigned by this
        // point.
        thread.interrupt();
        // Cleared so that a later call is not stopped early by the loading guard.
        loading = false;
        return c;
    }

    /**
     * Returns true only when c is already open and basedb.properties has a row with property
     * blockdroid, data true and macad all. It does not open a connection itself, and any query
     * error gives false.
     */
    public static boolean blockDroid() {
        ResultSet r;
        try {
            if (c == null || c.isClosed()) {

            } else {
                r = executeQuery("SELECT * FROM basedb.properties where property = 'blockdroid' and data = 'true' and macad = 'all'");

                if (r.next()) {
                    closeRS(r);
                    return true;
                }
                closeRS(r);
            }
        } catch (Exception er) {

        }
        return false;
    }

    /**
     * Setting c to null first forces Connect() past its reuse check, so a new connection is
     * opened. It returns null if that connect does not finish in time.
     */
    public static Connection reconnect() {
        try {
            c = null;
            c = Connect();
        } catch (Exception e) {
            Logger.print("Error connecting...");
        }
        return c;
    }

    /**
     * Grants all privileges on the configured database to the configured user from any host ('%'),
     * using the decrypted password. It returns true when the statement runs and false after
     * logging any error.
     */
    public static boolean grantPermission() {
        try {
            // Executado direto, sem execute(), para a senha não ir para o log
            loadConnection();
            // After loadConnection has made c usable, Connect() returns that same open c.
            Statement v = Connect().createStatement();
            v.execute("grant all on " + Prop.getIPProp("dbname") + ".* to '"
                    + Prop.getIPProp("dbuser") + "'@'%' identified by '"
                    + AES.decryptcerto(Prop.getIPProp("dbpassword")) + "';");
            v.close();
            return true;
        } catch (Exception e) {
            Logger.print("Error granting mysql permission");
            Logger.print(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs "cmd.exe /c sc start" for SERVICE_NAME. exec returns once the process is launched and
     * does not wait for the service to start.
     */
    public static void startService() throws Exception {
        String[] arr = {"cmd.exe", "/c", "sc", "start", SERVICE_NAME};
        Runtime.getRuntime().exec(arr);
    }

    /**
     * Closes the owning Statement first and then the ResultSet. Each close has its own empty
     * catch, so a null rs or a null statement from metadata result sets is quietly ignored.
     */
    public static void closeRS(ResultSet rs) {
        try {
            rs.getStatement().close();
        } catch (Exception er) {
        }
        try {
            rs.close();
        } catch (Exception er) {
        }
    }

    /**
     * Opens c through Connect() only when it is null, not when it is closed.
     */
    public static DatabaseMetaData getMetaData() throws Exception {
        if (c == null) {
            c = Connect();
        }
        return c.getMetaData();
    }

    public static boolean isLocal() {
        return Prop.getIPProp("dbaddress").equals("localhost");
    }

    /**
     * Sorts the folder's files by last-modified time, oldest first.
     */
    public static File[] listFilesByDate(String path) {
        File[] fileList = Logger.getFilesFromFolder(path);
        Arrays.sort(fileList, Comparator.comparingLong(File::lastModified));
        return fileList;
    }

    /**
     * Runs mysqldump through cmd.exe, with the server's base directory as the tool location.
     * Because the whole array is handed to cmd /c, the ">" redirect sends the dump to fileName. It
     * returns a message string instead of throwing.
     */
    public static String exportBackup(String fileName) {
        try {
            // If mySQLDir fails it returns "", and the tool path becomes the relative
            // bin\mysqldump.exe.
            String[] arr = {
                    "cmd.exe",
                    "/c",
                    "\"" + (mySQLDir() + "bin\\mysqldump.exe") + "\"",
                    "--databases",
                    "--add-drop-database",
                    "-u" + Prop.getIPProp("dbuser"),
                    "-p" + AES.decryptcerto(Prop.getIPProp("dbpassword")),
                    "-h" + Prop.getIPProp("dbaddress"),
                    Prop.getIPProp("dbname"),
                    ">",
                    fileName.replace("\\", "/")
            };
            Process p = Runtime.getRuntime().exec(arr);
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            // Reads the child's output until it closes before calling waitFor, so the child does
            // not block on a full pipe. Most output goes to the file, so little is logged here.
            while ((line = br.readLine()) != null) {
                Logger.print(line);
            }
            br.close();
            isr.close();
            is.close();
            int processComplete = p.waitFor();
            // Exit code 0 is taken as success. Any other code is returned in front of the error
            // text, for example "2 - Ocorreu algum erro na operação".
            if (processComplete == 0) {
                try {
                    // Appends a dbver marker after the dump. It begins with "--", so it reads as
                    // an SQL comment when the file is imported.
                    Files.write(Paths.get(fileName), ("\n\n-- <dbver>" + MU.getDBVer() + "</dbver>").getBytes(), StandardOpenOption.APPEND);
                } catch (Exception er) {
                    Logger.print(er);
                    er.printStackTrace();
                }
                return "Backup criado com sucesso";
            } else {
                return processComplete + " - Ocorreu algum erro na operação";
            }
        } catch (Exception ev) {
            ev.printStackTrace();
            return ("Falha ao gerar o backup, verifique se o MySQL server está instalado; " + ev);
        }
    }

    /**
     * Upserts this machine's row in settingsbyip, keyed by MU.getMacAd(). It updates the row if
     * one exists and inserts one otherwise. A failed lookup returns without changes, and a failed
     * write is only printed.
     */
    public static void saveSetByIp(String vendaQuery) {
        ResultSet r;
        try {
            r = executeQuery("select * from settingsbyip where mac = '" + MU.getMacAd() + "'");
        } catch (Exception ee) {
            return;
        }
        try {
            if (r.next()) {
                // When vendaQuery is null, the update leaves vendaquery unchanged, and the
                // placeholder numbers shift down by one: ip is 1, mesa is 2 and mac is 3 instead
                // of 2, 3 and 4. impressoras is always reset to ''.
                String sql = "update settingsbyip set " + (vendaQuery == null ? "" : "vendaquery=?,") + " ip = ?, mesa=?, impressoras='' where mac = ?";
                Logger.print("Executing query:: " + sql);
                // The lookup above has already opened c, so this call only reopens it if it closed
                // in between.
                loadConnection();
                PreparedStatement ps = c.prepareStatement(sql);
                int i = 1;
                if (vendaQuery != null) {
                    ps.setString(i++, vendaQuery);
                }
                ps.setString(i++, MU.getLocalIp());
                ps.setString(i++, Prop.getProp("mesa"));
                ps.setString(i, MU.getMacAd());
                ps.executeUpdate();
                ps.close();
            } else {
                // The next code is the highest codigo plus one. If getLastCode fails and returns
                // -1, the new code becomes 0.
                int code = getLastCode("settingsbyip") + 1;
                // The values are positional, so they must match the table's column order: the auto
                // column, code, ip, mac, vendaquery, mesa, then impressoras as ''. Here a null
                // vendaQuery is stored as NULL.
                String sql = "insert into settingsbyip values(default,?,?,?,?,?, '')";
                Logger.print("Executing query:: " + sql);
                loadConnection();
                PreparedStatement ps = c.prepareStatement(sql);
                ps.setInt(1, code);
                ps.setString(2, MU.getLocalIp());
                ps.setString(3, MU.getMacAd());
                ps.setString(4, vendaQuery);
                ps.setString(5, Prop.getProp("mesa"));
                ps.executeUpdate();
                ps.close();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            closeRS(r);
        } catch (Exception er) {

        }
    }

    /**
     * Opens a new, separate connection on each call, using the URL Prop.getUrl builds from ln. It
     * is not stored in c, so the caller must close it.
     */
    public static Connection Connect(String ln) throws Exception {
        return DriverManager.getConnection(Prop.getUrl(ln), Prop.getIPProp("dbuser"), AES.decryptcerto(Prop.getIPProp("dbpassword")));
    }

    /**
     * Cached server-level connection. It is opened only when g is null, so a closed g is returned
     * as it is.
     */
    public static Connection Global() throws Exception {
        if (g == null) {
            g = DriverManager.getConnection("jdbc:mysql://" + Prop.getIPProp("dbaddress") + ":" + Prop.getIPProp("dbport"), Prop.getIPProp("dbuser"), AES.decryptcerto(Prop.getIPProp("dbpassword")));
        }
        return g;
    }

    /**
     * Returns the first column of the first row, as for a count(*) query. An empty result, a
     * non-numeric value or any error gives 0.
     */
    public static int countQuery(String query) {
        try {
            ResultSet r = executeQuery(query);
            r.next();
            int x = r.getInt(1);
            r.getStatement().close();
            r.close();
            return x;

        } catch (Exception ee) {
            return 0;
        }
    }

    /**
     * Reopens c only when it is null or closed. Connect() can return null after a timeout, in
     * which case the caller's next use of c throws.
     */
    public static void loadConnection() throws Exception {
        Logger.log("Loading connection, C is " + c + "...");
        if (c == null) {
            Logger.log("C is null");
            c = Connect();
        } else if (c.isClosed()) {
            Logger.log("C is closed");
            c = Connect();
        }
    }

    /**
     * The Statement stays open behind the returned ResultSet. The caller must release both with
     * closeRS. The fetch-size hint is applied to this statement and then reset.
     */
    public static ResultSet executeQuery(String query) throws Exception {
        loadConnection();
        Statement st = c.createStatement();
        st.setFetchSize(fetchSize);
        ResultSet result =  st.executeQuery(query);
        fetchSize = defaultFetchSize;
        return result;
    }

    // Substitui $argN na query pelo argumento N escapado
    public static ResultSet executeQuery(String query, String[] args) throws Exception {
        // Each $argN is replaced by args[N] after escaping. For example, O'Hara becomes O\'Hara.
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again.
        Statement st;

        loadConnection();
        st = c.createStatement();
        // Indexes are replaced in ascending order. With eleven args, the $arg1 pass also rewrites
        // the start of $arg10, leaving args[1] followed by "0". Placeholders from $arg10 up are
        // therefore not reached as written.
        for (int i = 0; i < args.length; i++) {
            query = query.replace("$arg" + i, args[i].replace("\\", "\\\\").replace("'", "\\'"));
        }
        st.setFetchSize(fetchSize);
        ResultSet result = st.executeQuery(query);
        fetchSize = defaultFetchSize;
        return result;

    }

    /**
     * Replaces each literal token ite[i] with the escaped keys[i]. The loop runs over keys.length,
     * so ite must have at least that many entries.
     */
    public static ResultSet executeQuery(String query, String[] ite, String[] keys) throws Exception {
        Statement st;
        loadConnection();
        st = c.createStatement();
        for (int i = 0; i < keys.length; i++) {
            query = query.replace(ite[i], keys[i].replace("\\", "\\\\").replace("'", "\\'"));
        }
        st.setFetchSize(fetchSize);
        ResultSet result = st.executeQuery(query);
        fetchSize = defaultFetchSize;
        return result;

    }

    /**
     * Returns the highest codigo, 0 for an empty table or -1 on error. Unlike getMiniLastCode, it
     * ignores the lastcodevenda property.
     */
    public static int getLastCodeTrue(String table) {
        try {
            ResultSet r = executeQuery("select * from " + table + " as t order by t.codigo desc limit 1");
            int x = 0;
            if (r.next()) {
                x = r.getInt("t.codigo");
            }
            r.getStatement().close();
            r.close();
            return x;
        } catch (Exception ee) {
            return -1;
        }
    }

    /**
     * Calls getMiniLastCode once more when the first call returns 0. An error result of -1 is
     * returned without a retry.
     */
    public static int getLastCode(String table) {
        try {
            int x = getMiniLastCode(table);
            if (x == 0) {
                x = getMiniLastCode(table);
            }
            return x;
        } catch (Exception er) {
            return -1;
        }
    }

    /**
     * Reports true when c is null, because the NullPointerException is caught, or when isClosed
     * itself throws.
     */
    public static boolean isClosed() {
        try {
            return c.isClosed();
        } catch (Exception er) {
            return true;
        }
    }

    /**
     * Returns the highest codigo in the table, or 0 when it is empty. For venda, it takes the
     * larger of that value and the lastcodevenda property, so a table max of 120 and a property of
     * 125 give 125. A missing or non-numeric property is ignored, and a query error returns -1.
     */
    public static int getMiniLastCode(String table) {
        int x = 0;
        try {
            String q = "select * from " + table + " as t order by t.codigo desc limit 1";
            ResultSet r = executeQuery(q);
            if (r.next()) {
                x = r.getInt("t.codigo");
            } else {
                Logger.print("Could not get last code");
                Logger.print(q);
            }
            closeRS(r);
            if (table.equals("venda")) {
                try {
                    int x2 = Integer.parseInt(Prop.getProp("lastcodevenda"));
                    if (x2 > x) {
                        x = x2;
                    }
                } catch (Exception er) {

                }
            }
        } catch (Exception ee) {
            Logger.print(ee);
            return -1;
        }
        return x;
    }

    /**
     * Returns the highest chave, 0 for an empty table or -1 on error.
     */
    public static int getLastChave(String table) {
        try {
            ResultSet r = executeQuery("select * from " + table + " as t order by t.chave desc limit 1");
            int x = 0;
            if (r.next()) {
                x = r.getInt("t.chave");
            }
            r.getStatement().close();
            r.close();
            return x;
        } catch (Exception ee) {
            return -1;
        }
    }

    /**
     * null, "" and "0" are treated as absent without running a query. The key is bound as a
     * parameter, while the table name is joined into the SQL text.
     */
    public static boolean existsCh(String ch, String table) {
        try {
            if (ch == null || ch.equals("") || ch.equals("0")) {
                return false;
            }
            loadConnection();
            PreparedStatement ps = c.prepareStatement("select * from " + table + " where chave = ?");
            // The hint is set on this statement before fetchSize is reset, so it still applies to
            // the query below.
            ps.setFetchSize(fetchSize);
            fetchSize = defaultFetchSize;
            ps.setString(1, ch);
            ResultSet r = ps.executeQuery();
            if (r.next()) {
                closeRS(r);
                return true;
            }
            closeRS(r);

        } catch (Exception ee) {

        }
        return false;
    }

    /**
     * getLastCode reports failure as -1, so in that case this returns 0, not -1.
     */
    public static int lastAdd(String table) {
        try {
            int lastCode = getLastCode(table);
            return lastCode + 1;
        } catch (Exception ee) {
            return -1;
        }
    }

    /**
     * Like lastAdd: the highest chave plus one, so 1 for an empty table and 0 when getLastChave
     * fails.
     */
    public static int lastAddCh(String table) {
        try {
            int lastChave = getLastChave(table);
            return lastChave + 1;
        } catch (Exception ee) {
            return -1;
        }
    }

    /**
     * where is added as written, so it must include the keyword, for example "where venda = 5".
     * The result is "" on error and null when SUM finds no rows, because SQL SUM over no rows is
     * NULL.
     */
    public static String sum(String row, String table, String where) {
        String x = "";
        try {
            ResultSet r = executeQuery("select sum(" + row + ") from " + table + " " + where);
            if (r.next()) {
                x = r.getString(1);
            }
            closeRS(r);
        } catch (Exception er) {

        }
        return x;
    }

    public static String mySQLDir() {
        String x = "";
        try {
            ResultSet rs = executeQueryNext("select @@basedir");
            x = rs.getString(1);
            rs.getStatement().close();
            rs.close();
        } catch (Exception ee) {
        }
        return x;
    }

    /**
     * Same as mySQLDir, but on the connection passed in. The parameter hides the static c, and the
     * connection is left open.
     */
    public static String myDir(Connection c) {
        String x = "";
        try {
            Statement st = c.createStatement();
            ResultSet r = st.executeQuery("select @@basedir");
            r.next();
            x = r.getString(1);
            st.close();
            r.close();
        } catch (Exception ee) {

        }
        return x;
    }

    /**
     * True when the query returns at least one row. Any error gives false.
     */
    public static boolean checkQuery(String query) {
        try {
            ResultSet r = executeQuery(query);
            if (r.next()) {
                r.getStatement().close();
                r.close();
                return true;
            }
            r.getStatement().close();
            r.close();
        } catch (Exception ee) {

        }
        return false;
    }

    /**
     * Lists the foreign keys in other tables that point at this table, within the current catalog
     * of c. Both Connect() calls return the same open c.
     */
    public static ResultSet getExportedKeys(String table) throws Exception {
        return Connect().getMetaData().getExportedKeys(Connect().getCatalog(), null, table);
    }

    /**
     * Counts the rows first and then rewinds with first(), so the metadata result set must be
     * scrollable. If the rewind or a read throws, the remaining entries stay null. For three rows,
     * the array has length 3.
     */
    public static String[] getExportedKeysArray(String table, int colindex) {
        String[] x = new String[0];
        try {
            ResultSet rs = getExportedKeys(table);
            int y = 0;
            while (rs.next()) {
                Logger.print("exportedkeysnext");
                y++;
            }
            x = new String[y];
            try {
                rs.first();
                for (int i = 0; i < y; i++) {
                    x[i] = rs.getString(colindex);
                    // On the last pass this moves past the end, which only returns false.
                    rs.next();
                }
            } catch (Exception er) {

            }
            closeRS(rs);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return x;
    }

    /**
     * Same as the index version, but reads the column by label, such as a metadata column name.
     */
    public static String[] getExportedKeysArray(String table, String colLabel) {
        String[] x = new String[0];
        try {
            ResultSet rs = getExportedKeys(table);
            int y = 0;
            while (rs.next()) {
                Logger.print("exportedkeysnext2");
                y++;
            }
            x = new String[y];
            try {
                rs.first();
                for (int i = 0; i < y; i++) {
                    x[i] = rs.getString(colLabel);
                    rs.next();
                }
            } catch (Exception er) {

            }
            closeRS(rs);
        } catch (Exception ee) {
            ee.printStackTrace();
        }


        return x;
    }

    /**
     * Loads a classpath resource and returns null when it is missing, because the null URL's
     * NullPointerException is caught.
     */
    public static InputStream getStream(String stream) {
        ClassLoader classLoader = Connect.class.getClassLoader();
        URL resource = classLoader.getResource(stream);
        System.out.println("Getting stream " + stream);
        InputStream is;
        try {
            is = resource.openStream();

        } catch (Exception er) {
            Logger.print("Stream is null");
            Logger.print(er);
            is = null;
        }
        return is;
    }

    public static void execSQL(String file) {
        InputStream input;
        try {
            input = getStream("ManaSoft/sql/" + file);
            Connection conn = DriverManager.getConnection("jdbc:mysql://" + Prop.getIPProp("dbaddress") + ":" + Prop.getIPProp("dbport") + "?useUnicode=yes&characterEncoding=utf-8", Prop.getIPProp("dbuser"), AES.decryptcerto(Prop.getIPProp("dbpassword")));
            Logger.print("Executing sql " + file);
            Logger.print(input);
            importSQL(conn, input);
            conn.close();
        } catch (Exception er) {
            Logger.print("Fail to execute sql " + file);
            er.printStackTrace();
            return;
        }
        try {
            input.close();
        } catch (Exception er) {

        }
    }

    /**
     * Loads the script for each reference table that is missing or reports 0 rows. table_rows is
     * the value INFORMATION_SCHEMA reports, which for InnoDB tables is an estimate.
     */
    public static void extraSQL() {
        Logger.print("Extra SQL verify");
        try {
            ResultSet r = executeQuery("SELECT table_name, table_rows FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = '" + Prop.getIPProp("dbname") + "'");
            boolean bairro = false;
            boolean cfop = false;
            boolean estado = false;
            boolean municipio = false;
            boolean ncm = false;
            boolean regiao = false;
            boolean servicos = false;
            // A table that is absent from the result keeps its flag false, so its script is run as
            // well.
            while (r.next()) {
                if (r.getString(1).equals("bairro") && r.getInt(2) > 0) {
                    bairro = true;
                }
                if (r.getString(1).equals("cfop") && r.getInt(2) > 0) {
                    cfop = true;
                }
                if (r.getString(1).equals("estado") && r.getInt(2) > 0) {
                    estado = true;
                }
                if (r.getString(1).equals("municipio") && r.getInt(2) > 0) {
                    municipio = true;
                }
                if (r.getString(1).equals("ncm") && r.getInt(2) > 0) {
                    ncm = true;
                }
                if (r.getString(1).equals("regiao") && r.getInt(2) > 0) {
                    regiao = true;
                }
                if (r.getString(1).equals("servicos") && r.getInt(2) > 0) {
                    servicos = true;
                }
            }
            closeRS(r);
            if (!bairro) {
                execSQL("bairro.sql");
            }
            if (!cfop) {
                execSQL("cfop.sql");
            }
            if (!estado) {
                execSQL("estado.sql");
            }
            if (!municipio) {
                execSQL("municipio.sql");
            }
            if (!ncm) {
                execSQL("ncm.sql");
            }
            if (!regiao) {
                execSQL("regiao.sql");
            }
            if (!servicos) {
                execSQL("servicos.sql");
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Splits the stream into statements and runs each non-blank one in order. The first failure is
     * logged with its text and stops the rest, and the exception is not rethrown. The statement
     * and the input stream are closed in finally.
     */
    public static void importSQL(Connection conn, InputStream in) throws SQLException {
        Scanner s = new Scanner(in, "UTF-8");
        // A statement ends at a semicolon followed by LF or CRLF, or at "--" followed by LF.
        // "a;\nb;\r\n" therefore yields "a" and "b".
        s.useDelimiter("(;(\r)?\n)|(--\n)");
        Statement st = null;
        String sql = "";
        try {
            st = conn.createStatement();
            while (s.hasNext()) {
                Logger.print("shasnext");
                sql = s.next();
                try {
                    // _<P&V> becomes a semicolon only after splitting, so scripts can hold a
                    // literal ";" followed by a newline without ending the statement.
                    sql = sql.replace("_<P&V>", ";");
                } catch (Exception eee) {

                }
                if (sql.trim().length() > 0) {
                    Logger.print(sql);
                    st.execute(sql);
                }
            }
        } catch (Exception ec) {
            Logger.print("Erro na seguinte linha: " + sql + " ==--");
            ec.printStackTrace();
        } finally {
            if (st != null) {
                st.close();
            }
            try {
                in.close();
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
    }

    /**
     * Runs each non-blank line as its own statement. It returns false and skips the remaining
     * lines at the first failure, and returns true when every line ran.
     */
    public static boolean executeBulk(Connection conn, String bulkScript) throws SQLException {
        Scanner s = new Scanner(bulkScript);
        s.useDelimiter("\n");
        String sql = "";
        Statement st = null;
        try {
            st = conn.createStatement();
            while (s.hasNext()) {
                sql = s.next();
                try {
                    sql = sql.replace("_<P&V>", ";");
                } catch (Exception eee) {

                }
                if (sql.trim().length() > 0) {
                    Logger.print(sql);
                    st.execute(sql);
                }
            }
            Logger.print("Bulk executado com sucesso");
            return true;
        } catch (Exception ec) {
            Logger.print("Erro execute bulk: " + sql + "||");
            Logger.print(ec);
            Logger.print("Erro execute bulk: " + sql + "||");
            ec.printStackTrace();
            return false;
        } finally {
            if (st != null) {
                st.close();
            }
        }
    }

    /**
     * Same as existsCh, but matches codigo. null, "" and "0" return false without querying.
     */
    public static boolean exists(String cod, String table) {
        try {
            if (cod == null || cod.equals("") || cod.equals("0")) {
                return false;
            }
            loadConnection();
            PreparedStatement ps = c.prepareStatement("select * from " + table + " where codigo = ?");
            ps.setFetchSize(fetchSize);
            fetchSize = defaultFetchSize;
            ps.setString(1, cod);
            ResultSet r = ps.executeQuery();
            if (r.next()) {
                closeRS(r);
                return true;
            }
            closeRS(r);

        } catch (Exception ee) {

        }
        return false;
    }

    /**
     * The result is already moved to its first row, so callers read columns directly. On an empty
     * result, next returns false and the getters throw.
     */
    public static ResultSet executeQueryNext(String query) throws Exception {
        loadConnection();
        Statement st = c.createStatement();
        st.setFetchSize(fetchSize);
        ResultSet result =  st.executeQuery(query);
        fetchSize = defaultFetchSize;
        result.next();
        return result;
    }

    /**
     * Logs the query and runs it on c. Errors are printed to standard output, not thrown, so
     * callers cannot tell whether it succeeded.
     */
    public static void execute(String query) {
        Logger.print("Executing query:: " + query);
        try {
            loadConnection();
            Statement v = Connect().createStatement();
            v.execute(query);
            v.close();
        } catch (Exception er) {
            System.out.println("Query error::");
            System.out.println(query);
            er.printStackTrace();
        }

    }
    /**
     * Runs execute on a new thread and returns at once. Several calls can finish in any order, and
     * all of them share c.
     */
    public static void executeAsync(String query){
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(query);
            }
        }).start();
    }

    /**
     * Unlike execute, it logs before loading the connection and prints only the stack trace on
     * error.
     */
    public static void executeF(String query) {// esta função print erros
        try {
            Logger.print("Executing query:: " + query);
            loadConnection();
            Statement v = Connect().createStatement();
            v.execute(query);
            v.close();
        } catch (Exception er) {
            er.printStackTrace();
        }

    }
}
