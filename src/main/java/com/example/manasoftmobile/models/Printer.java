/*
 * Keeps a static list of printers and shows an Android dialog to choose one. A print request is
 * sent by inserting a pipe-separated command into the execute table. setContext must be called
 * before a dialog is shown, and loadPrinters fills the parallel arrays that the dialogs index by
 * the chosen position.
 */
package com.example.manasoftmobile.models;

import android.app.AlertDialog;
import android.content.Context;

import com.example.manasoftmobile.Connect;
import com.example.manasoftmobile.Logger;
import com.example.manasoftmobile.MU;

import java.sql.ResultSet;
import java.util.ArrayList;

public class Printer {
    /**
     * printers and macads are parallel: entry i of macads is the target stored with the choice at
     * printers[i].
     */
    public static String[] printers = {};
    public static String[] macads = {};
    public static Context context;
    public static void setContext(Context ctx){
        context = ctx;
    }

    public static void loadPrinters(){
        loadPrinters(false);
    }
    public static void loadPrinters(boolean getjustified){
        try {

            // Selects printer properties whose data contains yesdroid and whose macad is set.
            ResultSet rs = Connect.executeQuery("SELECT * FROM basedb.properties where property like 'printer%' and data like '%yesdroid%' and macad is not null");
            // The arrays are rebuilt only after the query returned. Entry 0 is always "Imprimir
            // Tags", paired with MU.getMacAd().
            printers = new String[0];
            macads = new String[0];
            printers = MU.append(printers,"Imprimir Tags");
            macads = MU.append(macads,MU.getMacAd());
            while (rs.next()) {
                Logger.log(rs.getString("property"));
                // substring(8) drops the first eight characters, so a property printer:Sala
                // appears as Sala.
                printers = MU.append(printers,rs.getString("property").substring(8));
                macads = MU.append(macads,rs.getString("macad"));
            }

            Connect.closeRS(rs);
        }catch (Exception e){
            Logger.log(e);
        }
    }

    public static void pickPrint(String query){
        pickPrint(query,null);
    }
    /**
     * The dialog needs the stored context, and Android requires it to be shown from a thread with
     * a Looper. onFinish runs only after a printer is picked, not on Cancel.
     */
    public static void pickPrint(String query, Runnable onFinish){

        new AlertDialog.Builder(context)
                .setTitle("Choose an option")
                .setItems(printers, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item

                    Logger.log("You selected: " + printers[which]);
                    // Any '|' in the printer name becomes a backslash, so the command keeps its
                    // three pipe-separated parts: directprint, the query, the printer.
                    Connect.execute("insert into execute values(default,"+(Connect.getLastCode("execute")+1)+",'directprint|"+query+"|"+printers[which].replace("|", "\\")+"','android','"+macads[which]+"')");
                    if (onFinish!=null)
                        onFinish.run();

                })
                .setNegativeButton("Cancel", (dialog, i) -> {
                    dialog.dismiss();
                })
                .show();
    }
    public static void pickPrintSelected(String query, ArrayList<String> extra){
        pickPrintSelected(query,extra,null);
    }
    /**
     * The extra items are joined with commas and the trailing comma removed, e.g. ["3","7"] gives
     * 3,7; an empty list gives an empty fourth part.
     */
    public static void pickPrintSelected(String query, ArrayList<String> extra, Runnable onFinish){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String dados = "";
        for(int i =0;i<extra.size();i++){
            String key = extra.get(i);
            dados+=key+",";
        }
        if (!dados.equals("")) {
            dados = dados.substring(0, dados.length() - 1);
        }
        String selecionados = dados;

        builder.setTitle("Choose an option")
                .setItems(printers, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item
                    Logger.log("You selected: " + printers[which]);
                    // The command has four pipe-separated parts: directprintselected, the query,
                    // the printer name and the joined selection.
                    Connect.execute("insert into execute values(default," + (Connect.getLastCode("execute") + 1) + ",'directprintselected|" + query + "|" + printers[which].replace("|", "\\") + "|" + selecionados + "','android','" + macads[which] + "')");
                    if (onFinish != null)
                        onFinish.run();
                })
                .setNegativeButton("Cancel", (dialog, i) -> dialog.dismiss())
                .show();
    }

}
