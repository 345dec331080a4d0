/*
 * Runs a single-activity point-of-sale client. Every screen (sales list, tables, comanda entry,
 * sale detail, product picker, split, settings and database login) is inflated once into one
 * container, and a screen is shown by swapping visibility with animations. Navigation pushes
 * screen names onto breadcrumbs, and goBack pops them to replay the previous goto method. Screens
 * query and update the database through Connect straight from UI callbacks, and the open sale
 * lives in the shared vendamodel and codvenda fields used by the picker, the print button and the
 * item editors. When block is set after connecting, most screens still appear but skip their
 * loading and wiring.
 */
package com.example.manasoftmobile;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.manasoftmobile.models.Printer;
import com.example.manasoftmobile.models.VendaProduto_Model;
import com.example.manasoftmobile.models.Venda_Model;
import com.google.android.material.navigation.NavigationView;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Navigation stack of screen names, newest last. add_breadcrumb caps its size and goBack pops
     * it, so each name pushed here must match a case handled in goBack and in the search watcher.
     */
    ArrayList<String> breadcrumbs = new ArrayList<>();

    /**
     * Set while clearGroups empties the search box, so the search watcher skips its empty-text
     * branch. That branch calls gotoAddProduto, which clears the box again, so without this flag
     * the two would loop.
     */
    boolean loadingprod = false;

    NavigationView sidebar;
    FrameLayout back_button_holder;
    /**
     * Set from Connect.blockDroid after a successful connection. When true, each goto and show
     * method except settings and database makes its screen visible and returns before querying or
     * wiring buttons.
     */
    boolean block = false;
    /**
     * Product query shared by two methods: gotoAddProduto fills it with all products, and
     * showProdutos closes it before replacing it with the filtered query.
     */
    ResultSet rsprodutos = null;
    ResultSet rsprodsearch = null;

    /**
     * Index in the sale's item list before which the next picked product is inserted, or -1 to
     * append. A row's insert button sets it and the toolbar add button resets it.
     */
    int insertbefore = -1;

    /**
     * Code of the open sale. loadVenda loads it only when it is zero or more, so -1 means no sale
     * is open.
     */
    public int codvenda = -1;
    /**
     * Sale shown on the detail screen. newMesaComanda and newVendaEmpty replace it, loadVenda
     * reloads it in place, and the print button and product picker read it.
     */
    Venda_Model vendamodel = new Venda_Model();

    /**
     * Product filter. A tag button sets selected_tag and resets this to -1, a group button sets
     * this and empties the tag, and showProdutos uses the tag whenever it is not empty.
     */
    int selected_grupo = -1;
    String selected_tag = "";
    /**
     * Comanda numbers the current item is split into. It is rebuilt empty on each visit to the
     * split screen.
     */
    ArrayList<Integer> div_comandas = new ArrayList<>();

    /**
     * Current product search text. An empty string lists products by group or tag instead of
     * searching.
     */
    String prodsearch = "";

    /**
     * Indices of the selected item rows, stored as strings. A non-empty list puts the detail
     * screen into selection mode and makes the print button print only these rows.
     */
    ArrayList<String> selectedItems = new ArrayList<>();

    LinearLayout container;
    LinearLayout lt_produtos;

    Date filterfrom,filterto;

    /**
     * Screen views inflated once in onCreate and kept as children of container for the activity's
     * lifetime.
     */
    View vendas,comanda, add_produtos, mesas, settings, venda, database, div_comanda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lifts the thread policy so StrictMode does not reject the JDBC queries made directly in
        // click and text callbacks on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Pads the root by the system bar insets. Edge-to-edge drawing would otherwise put content
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Printer.setContext(MainActivity.this);

        MU.context = MainActivity.this;

        // The timer is set up before any screen registers watchers that call RunTimer.setTimer.
        RunTimer.setupTimer();

        sidebar = findViewById(R.id.sidebar);
        back_button_holder = findViewById(R.id.back_button_holder);

        container = findViewById(R.id.main_container);

        // attachToRoot is false so each screen is built once here, gets its listeners below, and
        // is added to the container later by setupViews.
        vendas = getLayoutInflater().inflate(R.layout.vendas, container, false);
        comanda = getLayoutInflater().inflate(R.layout.comanda, container, false);
        mesas = getLayoutInflater().inflate(R.layout.mesas, container, false);
        venda = getLayoutInflater().inflate(R.layout.venda, container, false);
        add_produtos = getLayoutInflater().inflate(R.layout.add_produtos, container, false);
        settings = getLayoutInflater().inflate(R.layout.settings, container, false);
        database = getLayoutInflater().inflate(R.layout.database, container, false);
        div_comanda = getLayoutInflater().inflate(R.layout.div_comanda, container, false);

        ImageButton bt_add = venda.findViewById(R.id.bt_add);
        // Clearing insertbefore makes the picked product append to the end, instead of reusing a
        // row position chosen earlier with an item's insert button.
        bt_add.setOnClickListener(v -> {
            insertbefore = -1;
            gotoAddProduto();
        });

        ImageButton bt_print = venda.findViewById(R.id.bt_print);
        // With rows selected, this prints only those rows and then clears the selection through
        // the callback; otherwise it prints the whole sale. The flag passed to loadPrinters
        // differs between the two modes.
        bt_print.setOnClickListener(v -> {
            Runnable callback =  new Runnable() {
                @Override
                public void run() {
                    selectedItems = new ArrayList<>();
                    showSelectedItems();
                }
            };
            if(selectedItems.size()>0){
                Printer.loadPrinters(true);
                Printer.pickPrintSelected(vendamodel.getCodigo()+"", selectedItems, callback);
            }else{
                Printer.loadPrinters(false);
                Printer.pickPrint(vendamodel.getCodigo()+"");
            }
        });

        final EditText tx_prod_search = add_produtos.findViewById(R.id.tx_prod_search);

        tx_prod_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                prodsearch = tx_prod_search.getText().toString();
                // An empty box returns to the list the top breadcrumb names: the group and tag
                // list for addproduto, or the current filter's products for produtos.
                // gotoAddProduto pushes a second addproduto crumb, which is removed right after so
                // the stack keeps one. An empty stack makes get(-1) throw, which falls back to
                // gotoAddProduto. Any non-empty text runs the search.
                if(prodsearch.equals("") & (!loadingprod)){
                    try {
                        switch (breadcrumbs.get(breadcrumbs.size() - 1)) {
                            case "addproduto":
                                gotoAddProduto();
                                breadcrumbs.remove(breadcrumbs.size() - 1);
                                break;
                            case "produtos":
                                showProdutos();
                                break;
                        }
                    }catch(Exception e){
                        gotoAddProduto();
                    }
                }else{
                    showProdutos();
                }
            }
        });

        try {
            MU.filesDir = getFilesDir();
            MU.cur_activity = MainActivity.this;
        }catch(Exception e){e.printStackTrace();}

        setupSideBar();
        setupViews();

        // A connection at start opens tables when the global mob_op property is "0" and the
        // comanda screen for any other value. No connection, or an exception, opens the database
        // settings screen.
        try {
            if(Connect.Connect() != null) {
                block = Connect.blockDroid();
                if(Prop.getPropGlobal("mob_op").equals("0")){
                    gotoMesas();
                }else{
                    gotoComanda();
                }
            } else
                gotoDatabase();
        } catch (Exception ex) {
            gotoDatabase();
        }

        Version.update();
    }

    /**
     * Adds every screen to the container hidden. gotoView later shows one by fading out all
     * children and sliding that one in.
     */
    public void setupViews(){
        container.addView(venda);
        venda.setVisibility(View.GONE);
        container.addView(vendas); vendas.setVisibility(View.GONE);
        container.addView(mesas); mesas.setVisibility(View.GONE);
        container.addView(database); database.setVisibility(View.GONE);
        container.addView(settings); settings.setVisibility(View.GONE);
        container.addView(add_produtos); add_produtos.setVisibility(View.GONE);
        container.addView(comanda); comanda.setVisibility(View.GONE);
        container.addView(div_comanda); div_comanda.setVisibility(View.GONE);
    }

    public void add_breadcrumb(String breadcrumb){
        // Drops the oldest entry when more than 30 are stored, so the list holds at most 31: at 31
        // entries, one is removed and one added.
        if(breadcrumbs.size()>30){
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(breadcrumb);
    }

    int lastType = 0;
    /**
     * The top entry is the current screen and is dropped. The entry below it is read and also
     * dropped, because the goto method called for it pushes its own name again. Example: [mesas,
     * vendaproduto, addproduto] becomes [mesas], and showVendaProduto then makes it [mesas,
     * vendaproduto]. With fewer than two entries the get throws, the exception is ignored and the
     * screen stays as it is.
     */
    public void goBack(){
        try {
            Logger.print(breadcrumbs);
            breadcrumbs.remove(breadcrumbs.size() - 1);
            String gotodest = breadcrumbs.get(breadcrumbs.size() - 1);
            breadcrumbs.remove(breadcrumbs.size() - 1);

            switch (gotodest) {
                case "addproduto":
                    gotoAddProduto();
                    break;
                case "produtos":
                    gotoProdutos();
                    break;
                case "vendas":
                    gotoVendas();
                    break;
                case "mesas":
                    gotoMesas();
                    break;
                case "comanda":
                    gotoComanda();
                    break;
                // divcomanda returns to the sale view, because the split screen needs the item and
                // sale it was opened with and the stack does not keep them.
                case "divcomanda":
                    showVendaProduto();
                    break;
                case "settings":
                    gotoSettings();
                    break;
                case "database":
                    gotoDatabase();
                    break;
                // "venda" reloads the sale from the database through loadVenda before showing it.
                case "venda":
                    loadVenda();
                    break;
                case "vendaproduto":
                    showVendaProduto();
                    break;
            }
        } catch (Exception e) {}
    }

    /**
     * Reloads vendamodel from the database for codvenda and shows its items. Nothing happens while
     * codvenda is negative, and a load error is only logged, leaving the current screen shown.
     */
    public void loadVenda(){
        Logger.print("loadVenda: "+codvenda);

        if(codvenda>-1) {
            try {
                vendamodel.load(codvenda);
                showVendaProduto();
            }catch(Exception e){
                Logger.print(e);
            }
        }
    }

    public void gotoComanda(){
        add_breadcrumb("comanda");

        gotoView(comanda);

        if(block){
            return;
        }

        // Both buttons read the comanda number typed in tx_comanda; text that is not an integer is
        // logged and ignored. This one reopens the latest unfinished sale for that comanda or
        // creates one, and the plus button below always creates a new sale.
        Button bt_goto_comanda = comanda.findViewById(R.id.bt_goto_comanda);
        bt_goto_comanda.setOnClickListener(v -> {
            try {
                int cod = Integer.parseInt(((EditText) comanda.findViewById(R.id.tx_comanda)).getText().toString());
                gotoMesaComanda(cod, 1);
            }catch(Exception e){
                Logger.print(e);
            }

        });
        ImageButton bt_new_comanda = comanda.findViewById(R.id.bt_new_comanda);
        bt_new_comanda.setOnClickListener(v -> {
            try {
                int cod = Integer.parseInt(((EditText) comanda.findViewById(R.id.tx_comanda)).getText().toString());
                newMesaComanda(cod, 1);
            }catch(Exception e){
                Logger.print(e);
            }
        });
    }

    public void gotoAddProduto(){
        add_breadcrumb("addproduto");
        gotoView(add_produtos);

        if(block){
            return;
        }

        // Fetches all products into rsprodutos; showProdutos closes this result before running its
        // own query.
        try {
            rsprodutos = Connect.executeQuery("select * from produto");
        }catch(Exception e){
            Logger.log(e);
        }

        // The tipogrupo property chooses what the picker lists first: "0" lists groups, "1" lists
        // tags, and any other value lists both, groups first. A missing or unreadable value counts
        // as "0". Settings stores the spinner position 0, 1 or 2 here.
        String tipogrupo = "0";
        try {
            tipogrupo = Prop.getIPProp("tipogrupo");

            if(tipogrupo== null){tipogrupo="0";}

        } catch (Exception e) {
            tipogrupo = "0";
        }

        try {
            clearGroups();

            if (tipogrupo.equals("0")) {
                addGrupos();
            } else if (tipogrupo.equals("1")) {
                addTags();
            } else {
                addGrupos();
                addTags();
            }
        }catch(Exception e){
            Logger.print(e);
        }
    }

    /**
     * Empties the search box and the button list in lt_container. The loadingprod guard around
     * setText keeps the search watcher from navigating while code clears the box.
     */
    public void clearGroups(){
        LinearLayout lt_container = add_produtos.findViewById(R.id.lt_container);

        try {
            loadingprod = true;
            EditText tx_prod_search = add_produtos.findViewById(R.id.tx_prod_search);
            tx_prod_search.setText("");
            loadingprod = false;
        }catch(Exception e){}

        prodsearch = "";
        lt_container.removeAllViews();
    }

    /**
     * Adds one full-width button per row of grupoproduto, sorted by name. A tap filters products
     * by that group's codigo and opens the product list. Any error silently stops adding buttons.
     */
    public void addGrupos(){
        try {
            ResultSet grupos = Connect.executeQuery("select * from grupoproduto order by nome");
            LinearLayout lt_container = add_produtos.findViewById(R.id.lt_container);

            while (grupos.next()) {
                final Button button = new Button(MainActivity.this);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                String grupo_nome = grupos.getString("nome");

                button.setText(grupo_nome);
                // grupo_id is copied into a final local because the result set moves to other rows
                // before any click happens.
                final int grupo_id = grupos.getInt("codigo");
                button.setOnClickListener(v -> {
                    try {
                        selected_grupo = grupo_id;
                        selected_tag = "";
                    } catch (Exception e) {
                        Logger.print(e);
                    }
                    gotoProdutos();

                });

                lt_container.addView(button);
            }
            // The result set is closed once all buttons exist; the click handlers use only the
            // copied values.
            Connect.closeRS(grupos);
        }catch(Exception e){}
    }

    /**
     * Adds one button per keyword from Venda_Model.getAllKeywords. A tap filters products by that
     * keyword and clears the group filter.
     */
    public void addTags(){
        try {
            ArrayList<String> tags = Venda_Model.getAllKeywords();
            LinearLayout lt_container = add_produtos.findViewById(R.id.lt_container);


            for (int i=0; i<tags.size(); i++) {
                final Button button = new Button(MainActivity.this);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setText(tags.get(i));

                String tag = tags.get(i);

                button.setOnClickListener(v -> {
                    try {
                        selected_grupo = -1;
                        selected_tag = tag;
                    } catch (Exception e) {
                        Logger.print(e);
                    }
                    gotoProdutos();
                });

                lt_container.addView(button);
            }
        }catch(Exception e){}
    }

    /**
     * Fades out every child of the container, including v itself, then makes v visible and starts
     * a slide-in on it, which replaces the fade-out just started on it. Each faded child is set
     * GONE only when its animation ends.
     */
    public void gotoView(View v){
        removeViewsWithAnimation(container);

        v.setVisibility(View.VISIBLE);
        v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_right));

    }

    void removeViewsWithAnimation(final LinearLayout layout){
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {  }

                @Override
                public void onAnimationEnd(Animation animation) {
                    child.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {  }
            });
            child.startAnimation(anim);
        }
    }

    public void showProdutos(){

        try {
            // The default filter is the group. With a tag selected it becomes a keyword substring
            // match; for example, tag "bebida" gives keywords like '%bebida%'.
            String where = " grupo = " + selected_grupo + " ";

            if (!selected_tag.equals("")) {
                where = " keywords like '%" + escapeSql(selected_tag) + "%' ";
            }

            Connect.closeRS(rsprodutos);
            // A search ignores the group and tag and unions three lookups: exact product code;
            // name with each space turned into a wildcard, or description containing the text; and
            // exact EAN. For "coca lata" the name pattern is %coca%lata%, which also matches "coca
            // cola lata". The name and description patterns are in double quotes, which the SQL
            // dialect must read as string literals.
            if(prodsearch.equals("")) {
                rsprodutos = Connect.executeQuery("select * from produto where " + where + " order by nome");
            }else{
                String search = escapeSql(prodsearch);
                rsprodutos = Connect.executeQuery("select * from produto where " + "codigo like '"+search+"' " +
                        " union select * from produto where " + "nome like \"%" + search.replace(" ","%") +"%\" "+
                        " or descricao like \"%" + search + "%\" "+
                        "union select * from produto where " + "ean like '"+search+"'");
            }

            LinearLayout lt_container = add_produtos.findViewById(R.id.lt_container);
            lt_container.removeAllViews();

            // Moves the cursor before the first row so the loop reads every row; this needs a
            // scrollable result set.
            rsprodutos.beforeFirst();

            while (rsprodutos.next()) {
                final Button button = new Button(MainActivity.this);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                final String nome = rsprodutos.getString("nome");
                final String preco = rsprodutos.getString("preco");
                final String codigo = rsprodutos.getString("codigo");
                final String keywords = rsprodutos.getString("keywords");
                final double vseg = rsprodutos.getDouble("vseg");

                button.setText(nome + " - R$ " + MU.format(2,preco));
                // Adds one unit of this product to the open sale, saves it and redraws the sale.
                // The item gets codvenda as its sale, vendamodel as its parent, and the name and
                // price of this row.
                button.setOnClickListener(v -> {
                    try {
                        ArrayList<VendaProduto_Model> itens = vendamodel.getVendaproduto();
                        VendaProduto_Model vpm = new VendaProduto_Model();
                        vpm.loadProduto(Integer.parseInt(codigo));
                        vpm.setVenda(codvenda);
                        vpm.setParent(vendamodel);
                        vpm.setQuantidade(1.0);
                        vpm.setNome(nome);
                        vpm.setPreco(preco);

                        // When inserting, the new item takes the code of the item at insertbefore.
                        // That item and each later one get new codes counting up from
                        // Connect.getLastCode, in the database and in memory, so ordering by code
                        // puts the new item in place. Example: items 10, 11, 12, insertbefore 1
                        // and a last code of 12. The new item gets 11, the old 11 becomes 13 and
                        // 12 becomes 14, giving 10, 11, 13, 14.
                        if(insertbefore!=-1){
                            vpm.setCodigo(itens.get(insertbefore).getCodigo());
                            int last = Connect.getLastCode("vendaproduto");
                            for(int i=insertbefore; i<itens.size(); i++){
                                last++;
                                String sql = "update vendaproduto set codigo = "+last+" where chave = "+itens.get(i).getChave();
                                Connect.execute(sql);
                                itens.get(i).setCodigo(last);
                            }
                            itens.add(insertbefore, vpm);
                        }else {
                            vendamodel.addVendaproduto(vpm);
                        }
                        // Saved after the list is settled; then the screen is rebuilt and the sale
                        // total updated.
                        vpm.save();
                        showVendaProduto();

                        vendamodel.updateTotal();

                    } catch (Exception e) {
                        Logger.print(e);
                    }
                });

                lt_container.addView(button);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Backslash-escapes backslashes and both quote kinds, for use inside quoted SQL literals.
     * Backslashes are escaped first so the ones added for quotes are not doubled: O'Brien becomes
     * O\'Brien and a\b becomes a\\b.
     */
    private static String escapeSql(String s){
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Row views of the sale items, with showobs holding at the same index whether each row's
     * observation panel is expanded. showVendaProduto rebuilds both, indexed like the item list.
     */
    ArrayList<View> produtos = new ArrayList<>();
    ArrayList<Boolean> showobs;
    /**
     * Watcher on the sale observation field, kept so the next showVendaProduto can remove it
     * before refilling the text.
     */
    TextWatcher obswatcher;
    /**
     * Sizes in pixels of the expanded observation panel (height) and insert button (width).
     */
    int obsheight = 169;
    int insertwidth = 100;

    /**
     * Collapses the observation panel and insert button of each row other than index id whose
     * showobs entry is true, and marks all those rows collapsed. After a tap, at most the tapped
     * row stays expanded.
     */
    public void shrinkOthers(int id){

        for(int i=0; i<produtos.size(); i++){
            if(i!=id) {
                LinearLayout lay_observacoes = produtos.get(i).findViewById(R.id.lay_observacoes);
                ImageButton bt_insert = produtos.get(i).findViewById(R.id.bt_insert);
                boolean showOb = showobs.get(i);
                if (showOb) {
                    MU.shrinkVertical(lay_observacoes, null);
                    MU.shrinkHorizontal(bt_insert, null);
                }
                showobs.set(i, false);
            }
        }
    }

    /**
     * Opens the split screen for one item of a sale. Typed comanda numbers are collected in
     * div_comandas and listed by showDivItems. On confirm they go with the item and sale to
     * DivComanda.confirm, and the open sale is then reloaded and redrawn. The listeners are set
     * anew on each visit, so they refer to the item passed last.
     */
    public void gotoDivComanda(final VendaProduto_Model vpm, final Venda_Model vm){

        Logger.log("Div Comanda "+vm.getComanda()+", "+vpm.getNome());

        add_breadcrumb("divcomanda");
        gotoView(div_comanda);

        if(block){
            Logger.log("Block returning");
            return;
        }

        div_comandas = new ArrayList<>();
        final EditText tx_add_div = div_comanda.findViewById(R.id.tx_add_div);
        ImageButton bt_add_div = div_comanda.findViewById(R.id.bt_add_div);
        bt_add_div.setOnClickListener(v -> {
            try {
                // Text that is not an integer is skipped, but the field is cleared either way.
                div_comandas.add(Integer.parseInt(tx_add_div.getText().toString()));
            }catch(Exception e){
                e.printStackTrace();
            }
            tx_add_div.setText("");

            Logger.log(div_comandas);
            showDivItems();
        });
        Button buttonconfirm= div_comanda.findViewById(R.id.bt_div_confirm);
        buttonconfirm.setOnClickListener(v -> {
            DivComanda.confirm(vpm, vm, div_comandas);
            vendamodel.reload();
            showVendaProduto();
        });


        showDivItems();
    }

    /**
     * Rebuilds one row per entry, with a delete button bound to its index. Each delete rebuilds
     * the whole list, so the captured indices match the list again: removing entry 0 of [5, 8]
     * leaves [8], redrawn with 8 at index 0.
     */
    public void showDivItems(){
        LinearLayout lt_div = div_comanda.findViewById(R.id.lt_div);
        lt_div.removeAllViews();

        for(int i=0; i<div_comandas.size(); i++){
            View v = getLayoutInflater().inflate(R.layout.div_item, container, false);
            TextView item = v.findViewById(R.id.tx_div_item);
            final ImageButton bt_del = v.findViewById(R.id.bt_del_div);
            item.setText(" Comanda " + div_comandas.get(i));
            final int finalI = i;
            bt_del.setOnClickListener(v1 -> {
                div_comandas.remove(finalI);
                showDivItems();
            });
            lt_div.addView(v);
        }
    }

    /**
     * Shows the product list for the group or tag chosen last. The search is reset to empty so
     * showProdutos queries by that filter.
     */
    public void gotoProdutos(){
        add_breadcrumb("produtos");
        gotoView(add_produtos);

        if(block){
            return;
        }

        prodsearch="";
        showProdutos();
    }

    /**
     * Colours each row background by whether its index is in selectedItems: selected rows get an
     * opaque colour and the others a fully transparent one.
     */
    public void showSelectedItems(){

        for(int i=0; i<produtos.size(); i++){
            if (selectedItems.contains(i+"")){
                produtos.get(i).findViewById(R.id.prod_holder).setBackgroundColor(0xFF3D77F9);
            }else{
                produtos.get(i).findViewById(R.id.prod_holder).setBackgroundColor(0x00FFFFFF);
            }
        }
    }

    /**
     * Rebuilds the sale detail screen from vendamodel: the header label, the sale observation
     * field, one row per item with quantity, price, observation and action buttons, and the total.
     * Each call pushes "vendaproduto" and resets the row lists and the selection.
     */
    public void  showVendaProduto(){
        Logger.print("showVendaProduto");
        add_breadcrumb("vendaproduto");

        gotoView(venda);



        if(block){
            return;
        }

        lt_produtos = venda.findViewById(R.id.lt_produtos);
        lt_produtos.removeAllViews();

        TextView label_venda = venda.findViewById(R.id.label_venda);
        // Shows the table and the comanda when they are nonzero, such as " Mesa 4" or " Mesa 4
        // Comanda 12". With both zero, only the sale code is shown.
        String label = "";
        if(vendamodel.getMesa() != 0){
            label += " Mesa "+vendamodel.getMesa();
        }
        if(vendamodel.getComanda() != 0){
            label += " Comanda "+vendamodel.getComanda();
        }
        if(vendamodel.getMesa() == 0 & vendamodel.getComanda() == 0){
            label += vendamodel.getCodigo();
        }
        label_venda.setText(label);

        EditText tx_obs = venda.findViewById(R.id.tx_obs);
        // The previous call's watcher is removed before the refill, so only edits trigger a save.
        // The timer key "vendaobs" means only the last edit inside 1.5 s triggers a save.
        tx_obs.removeTextChangedListener(obswatcher);
        tx_obs.setText(vendamodel.getObservacoes());
        tx_obs.addTextChangedListener(obswatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                vendamodel.setObservacoes(tx_obs.getText().toString());
                RunTimer.setTimer("vendaobs", 1500, new Runnable() {
                    @Override
                    public void run() {
                        vendamodel.save();
                    }
                });
            }
        });
        // Losing focus saves at once, so leaving the field does not wait for the timer.
        tx_obs.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                vendamodel.setObservacoes(tx_obs.getText().toString());
                vendamodel.save();
            }
        });

        final ArrayList<VendaProduto_Model> itens = vendamodel.getVendaproduto();
        produtos = new ArrayList<>();
        showobs = new ArrayList<>();
        selectedItems = new ArrayList<>();
        // produtos is still empty here, so this call repaints nothing; the rows are built after
        // it.
        showSelectedItems();
        for (int i=0; i<itens.size(); i++){
            View v = getLayoutInflater().inflate(R.layout.produto_item, container, false);
            produtos.add(v);
            showobs.add(false);

            ImageButton add = v.findViewById(R.id.add);
            ImageButton del = v.findViewById(R.id.del);
            final EditText quant = v.findViewById(R.id.quant);
            TextView descricao = v.findViewById(R.id.descricao);
            ImageButton bt_insert = v.findViewById(R.id.bt_insert);
            // ti is the row's index in itens, and every listener below uses it to reach the item.
            // itens must keep its order while this screen is shown, which is why deleting an item
            // rebuilds the screen.
            final int ti = i;

            // The insert button is visible only while the row is expanded; it marks this row's
            // position for the next picked product.
            bt_insert.setOnClickListener(v1 -> {
                insertbefore = ti;
                gotoAddProduto();
            });

            descricao.setText(itens.get(i).getNome());
            // Each row starts collapsed, with an observation panel height of 0 and an insert
            // button width of 0, until a tap grows them to obsheight and insertwidth.
            v.findViewById(R.id.lay_observacoes).getLayoutParams().height = 0;
            bt_insert.getLayoutParams().width=0;


            // A long press starts selection with this row, but only when nothing is selected; in
            // selection mode, plain taps toggle rows instead.
            descricao.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.log("Long clicked");

                    if(selectedItems.size()<=0){
                        selectedItems.add(ti+"");
                        showSelectedItems();
                    }
                    return true;
                }
            });

            descricao.setOnClickListener(v1 -> {

                    if(selectedItems.size()>0){
                        if (selectedItems.contains(ti+"")){
                            selectedItems.remove(ti+"");
                        }else{
                            selectedItems.add(ti+"");
                        }
                        showSelectedItems();

                    }else{

                    // Outside selection mode, a tap collapses each other expanded row and toggles
                    // this row's panel and insert button, tracking the state in showobs.
                    shrinkOthers(ti);

                    LinearLayout lay_observacoes = produtos.get(ti).findViewById(R.id.lay_observacoes);
                    ImageButton bt_insert1 = produtos.get(ti).findViewById(R.id.bt_insert);
                    boolean showOb = showobs.get(ti);
                    if (showOb) {
                        showobs.set(ti, false);
                        MU.shrinkVertical(lay_observacoes, null);
                        MU.shrinkHorizontal(bt_insert1, null);
                    } else {
                        showobs.set(ti, true);
                        MU.growVertical(lay_observacoes, obsheight, null);
                        MU.growHorizontal(bt_insert1, insertwidth, null);
                    }
                }
            });

            final ImageButton bt_div = produtos.get(i).findViewById(R.id.bt_div);
            bt_div.setOnClickListener(v1 -> gotoDivComanda(itens.get(ti), vendamodel));

            final EditText tx_prod_obs = produtos.get(i).findViewById(R.id.tx_prod_obs);

            tx_prod_obs.setText((itens.get(i).getObservacoes()));
            tx_prod_obs.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    itens.get(ti).setObservacoes(tx_prod_obs.getText().toString());
                    // Uses the same per-key delayed save as the sale observation, with the row
                    // index in the key so rows do not cancel each other's saves.
                    RunTimer.setTimer("prodobs"+ti, 1000, new Runnable() {
                        @Override
                        public void run() {
                            itens.get(ti).save();
                        }
                    });
                }
            });
            // This listener saves on both focus gain and focus loss.
            tx_prod_obs.setOnFocusChangeListener((view, hasFocus) -> {
                itens.get(ti).setObservacoes(tx_prod_obs.getText().toString());
                itens.get(ti).save();
            });

            ((TextView) v.findViewById(R.id.tx_prod_preco)).setText("R$ "+ MU.format(2,itens.get(i).getPreco()));
            quant.setText(MU.format(2,itens.get(i).getQuantidade())+"");

            quant.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // A valid number updates the item and the shown total at once. An
                        // unparseable value, such as an empty field, leaves the quantity as it
                        // was. In both cases a save is scheduled under the row's own key.
                        itens.get(ti).setQuantidade(Double.parseDouble(quant.getText().toString()));

                        ((TextView) venda.findViewById(R.id.tx_total)).setText("R$ "+ MU.format(2,vendamodel.getTotal()));
                    }catch (Exception e){
                        itens.get(ti).setQuantidade(itens.get(ti).getQuantidade());
                    }

                    RunTimer.setTimer("prodquant"+ti, 1000, new Runnable() {
                        @Override
                        public void run() {
                            itens.get(ti).save();
                        }
                    });
                }
            });
            quant.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    try {
                        itens.get(ti).setQuantidade(Double.parseDouble(quant.getText().toString()));
                        itens.get(ti).save();

                        ((TextView) venda.findViewById(R.id.tx_total)).setText("R$ "+ MU.format(2,vendamodel.getTotal()));
                    }catch (Exception ex){
                        itens.get(ti).setQuantidade(itens.get(ti).getQuantidade());
                    }
                }
            });

            // Adds one unit and saves, then logs an 'alter' row in vendaproduto_apagado through
            // executeAsync. The row holds the sale code, the item XML and total before and after,
            // and the sale XML. Setting quant here also fires the quantity watcher, which
            // schedules another save of the same item.
            add.setOnClickListener(v1 -> {
                String before = itens.get(ti).getXml();
                Double totalantes = itens.get(ti).getTotal();
                itens.get(ti).setQuantidade(itens.get(ti).getQuantidade() + 1);
                itens.get(ti).save();
                quant.setText(MU.format(2,itens.get(ti).getQuantidade()) + "");

                ((TextView) venda.findViewById(R.id.tx_total)).setText("R$ "+ MU.format(2,vendamodel.getTotal()));
                String depois = itens.get(ti).getXml();
                Double totaldepois = itens.get(ti).getTotal();

                String xml = vendamodel.getXmlSimple();

                String sql = "insert into vendaproduto_apagado(venda,natop,antes,depois,totalantes,totaldepois,vendaxml) values(" +
                        vendamodel.getCodigo() +
                        ",'alter'," +
                        "'"+escapeSql(before)+"'," +
                        "'"+escapeSql(depois)+"'," +
                        totalantes+"," +
                        totaldepois+"," +
                        "'"+escapeSql(xml)+"'" +
                        ")"
                ;

                Connect.executeAsync(sql);

                vendamodel.updateTotal();
            });
            del.setOnClickListener(v12 -> {

                String before = itens.get(ti).getXml();
                Double totalantes = itens.get(ti).getTotal();
                itens.get(ti).setQuantidade(itens.get(ti).getQuantidade() - 1);
                // At zero or below, the item is deleted and the screen rebuilt. The "vendaproduto"
                // entry pushed by showVendaProduto is popped again, since the user stays on the
                // same screen. Otherwise the item is saved and an 'alter' row is logged as for the
                // add button; the delete branch writes no log row here.
                if (itens.get(ti).getQuantidade() <= 0) {
                    // Deleting returns the saved quantity to stock, not the zero just set.
                    itens.get(ti).setQuantidade(itens.get(ti).getOldQuantidade());
                    itens.get(ti).delete();
                    itens.remove(ti);
                    showVendaProduto();
                    breadcrumbs.remove(breadcrumbs.size() - 1);
                } else {
                    itens.get(ti).save();
                    quant.setText(MU.format(2,itens.get(ti).getQuantidade())+"");

                    ((TextView) venda.findViewById(R.id.tx_total)).setText("R$ "+ MU.format(2,vendamodel.getTotal()));
                    String depois = itens.get(ti).getXml();
                    Double totaldepois = itens.get(ti).getTotal();

                    String xml = vendamodel.getXmlSimple();
                    String sql = "insert into vendaproduto_apagado(venda,natop,antes,depois,totalantes,totaldepois,vendaxml) values(" +
                            vendamodel.getCodigo() +
                            ",'alter'," +
                            "'"+escapeSql(before)+"'," +
                            "'"+escapeSql(depois)+"'," +
                            totalantes+"," +
                            totaldepois+"," +
                            "'"+escapeSql(xml)+"'" +
                            ")"
                    ;

                    Connect.executeAsync(sql);
                }
                vendamodel.updateTotal();
            });
            lt_produtos.addView(v);
        }

        ((TextView) venda.findViewById(R.id.tx_total)).setText("R$ "+ MU.format(2,vendamodel.getTotal()));

    }

    /**
     * The sidebar and back button are hidden only when the slide-out ends, so the panel stays
     * visible while it animates.
     */
    public void hideSidebar(){
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_out_right);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {  }

            @Override
            public void onAnimationEnd(Animation animation) {
                sidebar.setVisibility(View.GONE);
                back_button_holder.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {  }
        });
        sidebar.startAnimation(anim);
    }

    /**
     * Wires the back, home, open, close and menu buttons and starts with the sidebar hidden. It
     * also runs again when the group type changes in settings; setOnClickListener replaces the
     * earlier handlers, and the sidebar is hidden again.
     */
    public void setupSideBar(){

        ImageButton goback = findViewById(R.id.bt_goback);
        goback.setOnClickListener(v -> {

            goBack();

        });

        ImageButton home = findViewById(R.id.bt_home);
        // mob_op "0" opens tables and "1" opens the comanda screen, each recording lastType. Any
        // other value reopens whichever kind was recorded last, which is tables while lastType is
        // still 0. Only this handler writes lastType.
        home.setOnClickListener(v -> {

            if(Prop.getPropGlobal("mob_op").equals("0")){
                gotoMesas();
                lastType = 0;
            }else if(Prop.getPropGlobal("mob_op").equals("1")){
                gotoComanda();
                lastType = 1;
            }else{
                if(lastType==0) {
                    gotoMesas();
                }else{
                    gotoComanda();
                }
            }

        });

        sidebar.setVisibility(View.GONE);
        back_button_holder.setVisibility(View.GONE);

        final ImageButton close_sidebar = findViewById(R.id.close_sidebar);
        close_sidebar.setOnClickListener(v -> hideSidebar());

        Button close_sidebar2 = findViewById(R.id.close_sidebar2);
        close_sidebar2.setOnClickListener( v -> hideSidebar());

        final Button bt_vendas = findViewById(R.id.bt_vendas);
        // Each menu item navigates first and then slides the sidebar out.
        bt_vendas.setOnClickListener(v -> {
            gotoVendas();
            hideSidebar();
        });
        final Button bt_mesas = findViewById(R.id.bt_mesas);
        bt_mesas.setOnClickListener(v -> {
            gotoMesas();
            hideSidebar();
        });
        final Button bt_comanda = findViewById(R.id.bt_comanda);
        bt_comanda.setOnClickListener(v -> {
            gotoComanda();
            hideSidebar();
        });
        final Button bt_database = findViewById(R.id.bt_database);
        bt_database.setOnClickListener(v -> {
            gotoDatabase();
            hideSidebar();
        });
        final Button bt_settings = findViewById(R.id.bt_settings);
        bt_settings.setOnClickListener(v -> {
            gotoSettings();
            hideSidebar();
        });

        final ImageButton open_sidebar = findViewById(R.id.open_sidebar);
        open_sidebar.setOnClickListener(v -> {

            sidebar.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_in_right);
            sidebar.startAnimation(anim);
            back_button_holder.setVisibility(View.VISIBLE);



            // Opening the sidebar shows either the tables entry or the comanda entry, depending on
            // mob_op. The sales list entry is shown only when mob_vervendas is set.
            if(Prop.getPropGlobal("mob_op").equals("0")){
                bt_mesas.setVisibility(View.VISIBLE);
                bt_comanda.setVisibility(View.GONE);
            }else{
                bt_mesas.setVisibility(View.GONE);
                bt_comanda.setVisibility(View.VISIBLE);
            }

            if(Prop.isPropGlobal("mob_vervendas")){
                bt_vendas.setVisibility(View.VISIBLE);
            }else{
                bt_vendas.setVisibility(View.GONE);
            }

        });
    }

    /**
     * WHERE clause for the sales list, built by defaultFilter. wherecompra ends in "and" so the
     * date condition can follow it.
     */
    String filter = "";
    String wherecompra = " t.compra = false and ";

    /**
     * Sets filterfrom and rebuilds filter. curdate is today with the time dropped, by formatting
     * and then parsing with the same date format.
     */
    public void defaultFilter(){
        try {
            Date curdate = MU.dateFormat.parse(MU.dateFormat.format(new Date()));

            //verifica se usa caixa
            if (!Prop.getPropGlobal("abrircaixa").equals("false")) { //usa, filtra vendas pela data do caixa

                // With a cash register in use, the list starts at the latest caixa row by code:
                // its creation date while it is still open (no closing date), otherwise its
                // closing date. A failure parsing the combined date and abrircaixa value, or in
                // the query, falls back to today.
                try {
                    Date configDate = MU.printdate.parse(MU.dateFormat.format(new Date()) + " - " + Prop.getPropGlobal("abrircaixa"));

                    //parte da data do ultimo caixa
                    ResultSet rs = Connect.executeQuery("select * from caixa order by codigo desc");
                    if (rs.next()) {
                        if (rs.getString("datafechamento") == null) filterfrom = MU.sqldate.parse(rs.getString("datacriacao"));
                        else filterfrom = MU.sqldate.parse(rs.getString("datafechamento"));
                    } else filterfrom = curdate; // no caixa yet: today's sales, as without caixa
                    rs.getStatement().close();
                    rs.close();
                }catch(Exception e){filterfrom = curdate;}
            } else{
                filterfrom = curdate; //caso nao, filtra vendas do dia atual
            }
            // filterto is cleared; only a lower date bound goes into the filter.
            filterto=null;

            // Shows sales only, never purchases, from filterfrom onward. Negative codes are left out.
            filter = " where "+wherecompra+" t.data >= '"+ MU.sqldate.format(filterfrom)+"' and t.codigo >= 0 ";
        }catch(Exception e){}
    }

    /**
     * Lists unfinished sales (finalizado not 1) that match filter, newest code first.
     * defaultFilter runs before the block check, so the filter is recomputed even when the list is
     * not loaded.
     */
    public void gotoVendas(){
        Logger.print("gotoVendas");
        add_breadcrumb("vendas");
        gotoView(vendas);

        defaultFilter();

        if(block){
            return;
        }

        try {

            // filter ends without a trailing "and", so the finished condition adds its own "and".
            String sql = "select * from venda as t left join cliente as c on t.cliente = c.codigo "+filter+" and t.finalizado != 1 order by t.codigo desc";
            Logger.print(sql);
            ResultSet vendas = Connect.executeQuery(sql);

            LinearLayout lt_addvendaempty = findViewById(R.id.lt_addvendaempty);

            try {
                // The button for a sale with no table or comanda is shown only when mob_vendavazia
                // is set.
                if (Prop.isPropGlobal("mob_vendavazia")) {
                lt_addvendaempty.setVisibility(View.VISIBLE);
                } else {
                    lt_addvendaempty.setVisibility(View.GONE);
                }
            }catch(Exception e){e.printStackTrace();}

            findViewById(R.id.bt_addvendaempty).setOnClickListener(v -> {
                newVendaEmpty();
            });

            LinearLayout lt_vendas = findViewById(R.id.layout_vendas);
            lt_vendas.removeAllViews();

            while (vendas.next()) {

                String text;
                final int venda_codigo = vendas.getInt("codigo");
                // The button text is the table number if set, else the comanda, else the sale
                // code. Non-empty observations and the client name are then appended, giving text
                // such as "Comanda 7, sem gelo".
                text = ""+venda_codigo;

                String mesa = vendas.getString("mesa");
                if (mesa != null) {
                    text = "Mesa "+mesa;
                }else{
                    String comanda = vendas.getString("comanda");
                    if (comanda != null) {
                        text = "Comanda "+comanda;
                    }
                }

                try {
                    if (vendas.getString("observacoes") != null) {
                        if (!vendas.getString("observacoes").equals("")) {
                            text += ", " + vendas.getString("observacoes");
                        }
                    }
                }catch (Exception e){}

                try {
                    // The client name is read by the qualified label c.nome. If the driver does
                    // not resolve that label, the exception is ignored and the name is left out.
                    if (vendas.getString("c.nome") != null) {
                        if (!vendas.getString("c.nome").equals("")) {
                            text += ", " + vendas.getString("c.nome");
                        }
                    }
                }catch (Exception e){}

                View v = getLayoutInflater().inflate(R.layout.venda_item, container, false);
                final Button button = v.findViewById(R.id.bt_venda_item);

                button.setText(text);
                // A tap sets codvenda and reloads that sale from the database before showing it.
                button.setOnClickListener(v1 -> {
                    codvenda = venda_codigo;
                    loadVenda();
                });

                lt_vendas.addView(v);
            }
            Connect.closeRS(vendas);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per mesa, joined with the highest sale code per table; only the mesa code is
     * read from each row. A tap reopens or creates that table's sale, and the plus button always
     * creates a new one.
     */
    public void gotoMesas(){
        Logger.print("gotoMesas");
        add_breadcrumb("mesas");

        gotoView(mesas);

        if(block){
            return;
        }

        try {

            ResultSet mesas = Connect.executeQuery("select * from mesa left join (select mesa, MAX(codigo) from venda where mesa is not null group by mesa order by mesa) as vendas on vendas.mesa = mesa.codigo");

            LinearLayout lt_mesas = findViewById(R.id.layout_mesas);
            lt_mesas.removeAllViews();

            while (mesas.next()) {

                View v = getLayoutInflater().inflate(R.layout.mesa_item, container, false);
                final int mesa_codigo = mesas.getInt("codigo");
                Button button = v.findViewById(R.id.button);

                button.setText("Mesa "+mesa_codigo);
                button.setOnClickListener(v1 -> {
                    // codvenda holds the table code until a sale is found or created, at which
                    // point its code replaces it.
                    codvenda = mesa_codigo;
                    gotoMesaComanda(mesa_codigo, 0);
                });

                ImageButton add_venda_mesa = v.findViewById(R.id.imageButton);
                add_venda_mesa.setOnClickListener(v12 -> {
                    codvenda = mesa_codigo;
                    newMesaComanda(mesa_codigo, 0);
                });

                lt_mesas.addView(v);
            }
            Connect.closeRS(mesas);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public void gotoSettings(){
        gotoView(settings);
        add_breadcrumb("settings");

        ((TextView)findViewById(R.id.txtver)).setText("v"+ Version.v);

        // Spinner Drop down elements
        ArrayList<String> opcoes = new ArrayList<String>();
        opcoes.add("Grupos");
        opcoes.add("Tags");
        opcoes.add("Ambos");

        // Creating adapter for spinner
        ArrayAdapter<String> tipogrupo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, opcoes);

        // Drop down layout style - list view with radio button
        tipogrupo.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        // attaching data adapter to spinner
        Spinner st_opcoes = settings.findViewById(R.id.st_tipogrupo);
        // Spinner positions 0, 1 and 2 (Grupos, Tags, Ambos) are saved as tipogrupo "0", "1" and
        // "2", which gotoAddProduto reads. The stored value preselects the spinner; a missing or
        // non-numeric value leaves the default selection.
        st_opcoes.setAdapter(tipogrupo);

        //select prop tipogrupo
        try{st_opcoes.setSelection(Integer.parseInt(Prop.getIPProp("tipogrupo")));
        }catch(Exception e){}


        try {
            st_opcoes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Prop.setIPProp("tipogrupo", position + "");
                    // Each selection also reruns setupSideBar, which hides the sidebar.
                    setupSideBar();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception e){}

        // Apelido and vendedor are stored on any focus change, gain or loss. The new-sale methods
        // parse vendedor as an integer and skip it when that fails.
        final EditText tx_apelido = settings.findViewById(R.id.tx_apelido);
        try{
            tx_apelido.setText(Prop.getIPProp("apelido"));
        tx_apelido.setOnFocusChangeListener((view, hasFocus) -> Prop.setIPProp("apelido", tx_apelido.getText().toString()));
        }catch(Exception e){tx_apelido.setText("android"); }

        final EditText tx_vendedor = settings.findViewById(R.id.tx_vendedor);
        try{
            tx_vendedor.setText(Prop.getIPProp("vendedor"));
            tx_vendedor.setOnFocusChangeListener((view, hasFocus) -> Prop.setIPProp("vendedor", tx_vendedor.getText().toString()));
        }catch(Exception e){tx_vendedor.setText(""); }
    }

    private void gotoMesaComanda(final int code){
        gotoMesaComanda(code, -1);
    }
    /**
     * type -1 lets mob_op choose between table and comanda, with "0" meaning table; type 0 forces
     * table and 1 forces comanda. The newest sale for that code is reopened unless its finalizado
     * is 1; otherwise, or when no sale exists, a new one is created. Example: comanda 12 whose
     * last sale is finished gets a new comanda 12 sale.
     */
    private void gotoMesaComanda(final int code, int type){
        boolean mesa;
        mesa = (Prop.getPropGlobal("mob_op").equals("0"));

        if(type==0){ //mesa
            mesa=true;
        }else if(type==1){ //comanda
            mesa=false;
        }

        String sql;
        if(mesa) {
            sql = "select * from venda as t where mesa = "+code+" order by codigo desc limit 1";
        }else{
            sql = "select * from venda as t where comanda = "+code+" order by codigo desc limit 1";
        }

        try {

            ResultSet mesa_comanda = Connect.executeQuery(sql);

            if(mesa_comanda.next() && mesa_comanda.getInt("finalizado")!=1) {
                codvenda = mesa_comanda.getInt("codigo");
                loadVenda();
            }else{
                // A table (mesa) passes type 0 and a comanda passes type 1, so the new sale keeps
                // the same kind as the lookup.
                newMesaComanda(code, mesa?0:1);
            }
            Connect.closeRS(mesa_comanda);
        }catch (Exception e){
            Logger.print(e);
        }

    }

    private void newMesaComanda(final int code){
        newMesaComanda(code, -1);
    }

    /**
     * Creates a sale with no table or comanda, stamped with the current date and hour, the device
     * address, and the vendedor property when it parses as an integer. The sale is saved and
     * opened as the current sale.
     */
    private void newVendaEmpty(){
        try {
            Venda_Model vendamodel = new Venda_Model();
            try {
                vendamodel.loadVendedor(Integer.parseInt(Prop.getIPProp("vendedor")));
            }catch(Exception e){}
            vendamodel.setData(new Date());
            vendamodel.setHora(MU.formatDate(new Date(), MU.hourFormat));
            vendamodel.setIp(MU.getMacAd());
            vendamodel.setCompra(false);
            vendamodel.getTotal();
            vendamodel.save();

            this.vendamodel = vendamodel;
            // codvenda is read only after save(), so it holds whatever code the saved model
            // carries.
            codvenda = this.vendamodel.getCodigo();

            showVendaProduto();
        }catch (Exception e){
            Logger.print(e);
        }
    }

    /**
     * Uses the same type rule as gotoMesaComanda to build and save a sale attached to the table or
     * comanda code, then makes it the open sale. It creates a new sale even if one is already open
     * for that code.
     */
    private void newMesaComanda(final int code, int type){

        boolean mesa;

        mesa = (Prop.getPropGlobal("mob_op").equals("0"));
        if(type==0){ //mesa
            mesa=true;
        }else if(type==1){ //comanda
            mesa=false;
        }

        try {
            Venda_Model vendamodel = new Venda_Model();
            try {
                vendamodel.loadVendedor(Integer.parseInt(Prop.getIPProp("vendedor")));
            }catch(Exception e){}
            vendamodel.setData(new Date());
            vendamodel.setHora(MU.formatDate(new Date(), MU.hourFormat));
            vendamodel.setIp(MU.getMacAd());
            vendamodel.setCompra(false);
            vendamodel.getTotal();

            // Only one of mesa and comanda is set, matching the kind chosen above.
            if(mesa) {

                vendamodel.setMesa(code);
            }else {
                vendamodel.setComanda(code);
            }

            vendamodel.save();

            this.vendamodel = vendamodel;
            codvenda = this.vendamodel.getCodigo();

            showVendaProduto();
        }catch (Exception e){
            Logger.print(e);
        }
    }

    /**
     * Shows the connection form filled from stored properties. Each field is stored whenever it
     * gains or loses focus, with the password encrypted before storing. It has no block check, so
     * the form works whatever the connection state.
     */
    private void gotoDatabase(){

        gotoView(database);
        add_breadcrumb("database");

        final EditText dbaddress = findViewById(R.id.dbaddress);
        final EditText dbport = findViewById(R.id.dbport);
        final EditText dbname = findViewById(R.id.dbname);
        final EditText dbuser = findViewById(R.id.dbuser);
        final EditText dbpassword = findViewById(R.id.dbpassword);

        System.out.println("dbaddress:: "+Prop.getIPProp("dbaddress"));
        dbaddress.setText(Prop.getIPProp("dbaddress"));
        dbport.setText(Prop.getIPProp("dbport"));
        dbname.setText(Prop.getIPProp("dbname"));
        dbuser.setText(Prop.getIPProp("dbuser"));
        dbpassword.setText(AES.decryptcerto(Prop.getIPProp("dbpassword"))); //senha armazenada criptografada

        dbaddress.setOnFocusChangeListener((view, hasFocus) -> {
            Prop.setIPProp("dbaddress", dbaddress.getText().toString());
        });

        dbport.setOnFocusChangeListener((view, hasFocus) -> {
            Prop.setIPProp("dbport", dbport.getText().toString());
        });

        dbname.setOnFocusChangeListener((view, hasFocus) -> {
            Prop.setIPProp("dbname", dbname.getText().toString());
        });

        dbuser.setOnFocusChangeListener((view, hasFocus) -> {
            Prop.setIPProp("dbuser", dbuser.getText().toString());
        });

        dbpassword.setOnFocusChangeListener((view, hasFocus) -> {
            Prop.setIPProp("dbpassword", AES.encryptcerto(dbpassword.getText().toString()));
        });

        Button bt_conn = database.findViewById(R.id.bt_connect);
        // The fields are saved first so reconnect reads the values shown. On success, block is
        // recomputed and tables open regardless of mob_op; a null connection or an exception shows
        // the same error message.
        bt_conn.setOnClickListener(v -> {
            try {

                Prop.setIPProp("dbaddress", dbaddress.getText().toString());
                Prop.setIPProp("dbport", dbport.getText().toString());
                Prop.setIPProp("dbname", dbname.getText().toString());
                Prop.setIPProp("dbuser", dbuser.getText().toString());
                Prop.setIPProp("dbpassword", AES.encryptcerto(dbpassword.getText().toString())); //senha armazenada criptografada

                if(Connect.reconnect() != null) {
                    block = Connect.blockDroid();
                    gotoMesas();
                } else
                    MU.showMessage("Verifique os dados informados e se a porta foi liberada no servidor", "Erro ao conectar");
            } catch (Exception ex) {
                Logger.print(ex);
                MU.showMessage("Verifique os dados informados e se a porta foi liberada no servidor", "Erro ao conectar");

            }
        });
    }


}
