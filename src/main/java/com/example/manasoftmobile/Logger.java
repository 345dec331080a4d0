/*
 * Static logging helpers. Each log overload prefixes a time-of-day stamp, prints to standard
 * output, then hands the text to writeLog, catching any failure and counting it in cfail.
 * disableLog decides whether file logging is off by reading the disablelog key through
 * Prop.getIPProp, and it stops reading the key once its counter reaches ten; writeLog(info, file)
 * resets that counter. plog and dblog lazily open print streams. The remaining methods build day
 * names and list, trim or empty log files under the APPDATA msl folders.
 */
package com.example.manasoftmobile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;

public class Logger {

    private static FileOutputStream logos;
    private static FileOutputStream logosdb;

    /**
     * Both names are the same relative path, so plog and dblog open one file in the working
     * directory. FileOutputStream opens without append, so that file is truncated when a stream is
     * first created.
     */
    private static String logaddress = "log.txt";
    private static String dblogaddress = "log.txt";

    /**
     * Each stream stays null until its accessor first opens it successfully, and is reused after
     * that.
     */
    private static PrintStream plog;
    private static PrintStream dblog;
    
    /**
     * loaded and disabled cache the answer of isDisabled, so the property file is read on the
     * first call only.
     */
    private static boolean loaded = false;
    private static boolean disabled = false;
    private static boolean started;

    /**
     * Counts calls to disableLog and logging failures. At 10 or more, disableLog returns true
     * without reading the property, until writeLog(info, file) sets it back to 0.
     */
    private static int cfail = 0;

    StringWriter stwriter = new StringWriter();
    Timer t1 = new Timer();
    boolean opened = false;
    String satlog = "";
    
    public static boolean disableLog(){
        // Once the counter reaches 10 the answer is disabled with no file read. Below that each
        // call adds one, so ten calls in a row without a reset are enough to reach it.
        if(cfail>=10){
            return true;
        }else{
            cfail++;
        }
        try{
            // An empty value, the text true, or any exception all count as disabled. Logging stays
            // on only when the key holds some other text.
            String value = Prop.getIPProp("disablelog");
            boolean isTrue = value.equals("true");
            boolean isEmpty = value.equals("");
            if(isEmpty | isTrue){
                return true;
            }
            return false;
        }catch(Exception e){
            return true;
        }
    }

    public static PrintStream plog(){
        if(!disableLog()){
        // The stream is created only once. If opening fails the field stays null, and the next
        // enabled call tries again. When logging is disabled, the current field is returned as it
        // is, possibly null.
        if(plog==null){
            try{
                logos = new FileOutputStream(logaddress);
                plog = new PrintStream(logos);
            }catch(Exception e){
            }
        }
        }
        return plog;
    }

    public static PrintStream dblog(){
        if(!disableLog()){
        if(dblog==null){
            try{
                logosdb = new FileOutputStream(dblogaddress);
                dblog = new PrintStream(logosdb);
            }catch(Exception e){
            }
            }
        }
        return dblog;
    }

    public static boolean isDisabled(){
        // Only the first call does any work. Later calls return the cached flag even if the file
        // changes.
        if(!loaded){
            disabled = false;
            try{
                // Checking exists first means this path never calls getIPProp on a missing file,
                // which would create that file.
                if(MU.ipfile().exists()){
                    disabled = Prop.getIPProp("disablelog").equals("true");
                }
            }catch(Exception e){
            }
            loaded = true;
        }
        return disabled;
    }

    public static void log(){
        for(StackTraceElement e : Thread.currentThread().getStackTrace()){
            System.out.println(e);
        }
    }

    public static void log(StackTraceElement[] s){
        for(StackTraceElement e : s){
            System.out.println(e);
        }
    }

    public static void log(boolean s){
        // Concatenating with "" makes the argument a String, so this call resolves to log(String)
        // rather than log(Object).
        log("" + s);
    }

    public static void log(Object s){
        // A fresh SimpleDateFormat on each call gives hours, minutes, seconds and milliseconds,
        // for example 14:03:07.250:: as the prefix.
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println(today + s);
        try{
            // With a null argument the console line shows null, but toString here throws. That
            // exception is caught and counted in cfail.
            writeLog(today + s.toString());
        }catch(Exception e){
            cfail++;
            e.printStackTrace();
        }
    }

    public static void print(Object s){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println("" + today + s);
    }

    public static void log(String s){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println("" + today + s);
        try{
            writeLog("" + today + s);
        }catch(Exception e){
            cfail++;
            e.printStackTrace();
        }
    }

    public static void log(String[] s){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println(today + Arrays.toString(s));
        try{
        writeLog(today + Arrays.toString(s));
        }catch(Exception e){
            cfail++;
            e.printStackTrace();
        }
    }

    public static void log(int[] s){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println(today + Arrays.toString(s));
        try{
        writeLog(today + Arrays.toString(s));
        }catch(Exception e){
            cfail++;
            e.printStackTrace();
        }
    }

    public static void disableLog(boolean b){
        // If isDisabled has not run yet, its first call overwrites this value with the one read
        // from the property file.
        disabled = b;
    }

    public static void log(Exception e){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        System.out.println(today + "Exception:");
        // The console gets the trace at once. The written copy is first rendered to a string and
        // carries no timestamp.
        e.printStackTrace();
        try{
            String s;
            StringWriter w = new StringWriter();
            PrintWriter p = new PrintWriter(w);
            e.printStackTrace(p);
            s = w.toString();
            writeLog(s);
        }catch(Exception e1){
            cfail++;
            e1.printStackTrace(plog());
            e1.printStackTrace();
        }
    }

    public static void log(UnsatisfiedLinkError e){
        String today = (MU.formatDate(new Date(),new SimpleDateFormat("HH:mm:ss.SSS"))) + ":: ";
        // Unlike log(Exception), the stack trace goes only to writeLog, not to the console.
        System.out.println("" + today + "UnsatisfiedLinkError:");
        try{
            String s;
            StringWriter w = new StringWriter();
            PrintWriter p = new PrintWriter(w);
            e.printStackTrace(p);
            s = w.toString();
            writeLog(s);
        }catch(Exception e1){
            cfail++;
            e1.printStackTrace(plog());
            e1.printStackTrace();
        }
    }

    /**
     * Shared across calls; writeLog is synchronized, so one call's writer is not closed by another.
     */
    static BufferedWriter writer;

    public static synchronized void writeLog(String info, String file){

        if(!disableLog())
        {
        try{
            // Appends (second argument true) to a file named by the caller inside the APPDATA msl
            // folder. Each call writes one line prefixed with MU.nowPrint() and //.
            FileWriter fw = new FileWriter(System.getenv("APPDATA")+"\\msl\\" + file, true);
            writer = new BufferedWriter(fw);
            PrintWriter out = new PrintWriter(writer);
            out.println(MU.nowPrint() + "// " + info);
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                // Closing the BufferedWriter flushes the line and closes the FileWriter beneath
                // it. If construction failed, writer may be null or an earlier closed writer, and
                // the resulting exception is ignored.
                writer.close();
            }catch (Exception e) {
            }
        }
        }

        // Reached whether or not the write ran or succeeded, so any call here lets disableLog
        // consult the property again.
        cfail = 0;
    }

    public static void writeLog(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        writeLog(sw.toString());
    }

    public static String today() {
        // Falls back to the current epoch milliseconds as text if formatting with MU.datawin
        // fails.
        String today = "" + System.currentTimeMillis();
        try {
            Date date = new Date();
            today = "" + MU.datawin.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return today;
    }

    public static String yesterday() {
        String yesterday = "" + System.currentTimeMillis();
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Calendar rolls over month and year boundaries, so the first day of a month yields
            // the last day of the previous month.
            c.add(Calendar.DATE, -1);
            yesterday = "" + MU.datawin.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yesterday;
    }

    public static void dblog(String s) {
        if(!disableLog())
        {
        try {
            writeLogDate(s, "db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    public static void dblog(Exception e) {
        if(!disableLog())
        {
        try{
            String s;
            StringWriter w = new StringWriter();
            PrintWriter p = new PrintWriter(w);
            e.printStackTrace(p);
            s = w.toString();
            writeLogDate(s,"db");
        }catch(Exception e1){
            e1.printStackTrace(plog());
            e1.printStackTrace();
        }
        }
    }

    /**
     * A missing folder gives no files.
     */
    public static File[] getFilesFromFolder(String folderpath){
        File folder = new File(folderpath);
        // listFiles also returns null when the path is not a directory or cannot be read, and
        // those cases give an empty array too.
        File[] listOfFiles = folder.listFiles();
        if (listOfFiles == null) {
            return new File[0];
        }
        return listOfFiles;
    }

    /**
     * With more than 30 files, the oldest are deleted and the newest 30 kept.
     */
    public static void clearLogs(){
        File[] logfiles = getLogFiles();
        // Sorting by ascending modification time puts the oldest files first.
        Arrays.sort(logfiles, Comparator.comparingLong(File::lastModified));
        if(logfiles.length>30){
            for(int i=0; i<logfiles.length;i++){
                // Only indices below length minus 30 are deleted. With 35 files, indices 0 to 4 go
                // and the 30 newest remain.
                if(i<logfiles.length-30){
                    logfiles[i].delete();
                }
            }
        }
    }

    public static void emptyLogs(){
        File[] logfiles = getLogFiles();
        // Deletes every entry in the l folder with no age check. The dbl folder listed by
        // getDBLogFiles is not touched.
        for(int i=0; i<logfiles.length;i++){
            logfiles[i].delete();
        }
    }

    public static File[] getLogFiles(){
        // The path is built with Windows backslashes on the APPDATA environment variable. If that
        // variable is unset, the path begins with the text null.
        return getFilesFromFolder(System.getenv("APPDATA")+"\\msl\\l\\");
    }

    public static File[] getDBLogFiles(){
        return getFilesFromFolder(System.getenv("APPDATA")+"\\msl\\dbl\\");
    }

    public static void writeLog(String info){

    }

    public static void writeLogDate(String info, String date) {

    }
}
