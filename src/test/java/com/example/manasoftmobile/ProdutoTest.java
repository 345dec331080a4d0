/*
 * Checks the product picker opened from a sale. tipogrupo decides whether groups, keyword tags or
 * both are offered first, and choosing a product adds one unit to the sale and takes one from
 * stock. The search box matches code, name words, description or EAN, and clearing it restores the
 * first list. A row opened for editing can insert a product before itself, and that order survives
 * reopening the sale.
 */
package com.example.manasoftmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The product picker, and inserting before a row. */
public class ProdutoTest extends AppHarness {

    /**
     * Two products in two groups, each with one keyword and a stock of 5; sale 1 for table 1 is
     * open before the app starts, with tipogrupo in the settings file.
     */
    void openSale(String tipogrupo) throws Exception {
        sql("insert into mesa values (1)");
        sql("insert into grupoproduto values (1, 'Bebidas'), (2, 'Lanches')");
        sql("insert into produto(codigo, nome, descricao, preco, grupo, keywords, ean, estoque) values "
                + "(10, 'Suco', 'de laranja', 4.5, 1, 'frio', '111', 5), (11, 'Pastel de queijo', 'frito na hora', 6, 2, 'quente', '789', 5)");
        sale(1, 1, null, 0);
        openFirstMesa("tipogrupo", tipogrupo);
    }

    /**
     * The visible texts of the picker list, whether groups, tags or products.
     */
    List<String> choices() {
        return texts(on(R.id.lt_container));
    }

    void choose(String text) {
        ViewGroup list = on(R.id.lt_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Button) list.getChildAt(i)).getText().toString().equals(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        // Fails, with the current choices in the message, when no entry has this text.
        throw new AssertionError(text + " not in " + choices());
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(((TextView) row.findViewById(R.id.descricao)).getText().toString());
        }
        return names;
    }

    @Test
    public void groupThenProductAddsOneUnitAndLowersStock() throws Exception {
        openSale("0");
        click(on(R.id.bt_add));
        assertSame(activity.add_produtos, screen());
        assertEquals("[Bebidas, Lanches]", choices().toString());
        choose("Bebidas");
        // Products show as "name - R$ price" with two decimals.
        assertEquals("[Suco - R$ 4.50]", choices().toString());
        choose("Suco - R$ 4.50");
        assertSame(activity.venda, screen());
        assertEquals("[Suco]", names().toString());
        // One unit of product 10 was added to sale 1.
        assertEquals("1|Suco|1|10", query("select concat(venda, '|', nome, '|', quantidade, '|', produto) from vendaproduto"));
        // Stock went from 5 to 4 for the one unit added.
        assertEquals("4", query("select estoque from produto where codigo = 10"));
    }

    @Test
    public void tipogrupoChoosesTagsOrBothAndATagListsItsProducts() throws Exception {
        openSale("2");
        click(on(R.id.bt_add));
        // tipogrupo 2 lists the groups followed by the keyword tags.
        assertEquals("[Bebidas, Lanches, frio, quente]", choices().toString());

        // Rewritten on disk mid-test; going back and adding again shows tags only, so the picker
        // rereads the setting each time it opens.
        settings("tipogrupo", "1");
        click(activity.findViewById(R.id.bt_goback));
        click(on(R.id.bt_add));
        assertEquals("[frio, quente]", choices().toString());
        // quente is the keyword of Pastel de queijo.
        choose("quente");
        assertEquals("[Pastel de queijo - R$ 6.00]", choices().toString());
    }

    @Test
    public void searchFindsByCodeNameWordsDescriptionOrEanAndEmptyRestores() throws Exception {
        openSale("0");
        click(on(R.id.bt_add));
        View search = on(R.id.tx_prod_search);
        // 10 matches Suco's code.
        type(search, "10");
        assertEquals("[Suco - R$ 4.50]", choices().toString());
        // Words match separately, so "Pastel queijo" finds "Pastel de queijo".
        type(search, "Pastel queijo");
        assertEquals("[Pastel de queijo - R$ 6.00]", choices().toString());
        // laranja occurs only in Suco's description.
        type(search, "laranja");
        assertEquals("[Suco - R$ 4.50]", choices().toString());
        // 789 is the EAN of Pastel de queijo.
        type(search, "789");
        assertEquals("[Pastel de queijo - R$ 6.00]", choices().toString());
        type(search, "");
        // With an empty search the groups are back, since tipogrupo is 0.
        assertEquals("[Bebidas, Lanches]", choices().toString());
    }

    @Test
    public void insertBeforeARowKeepsTheOrderAfterReloading() throws Exception {
        item(1, 1, "A", 1, 1);
        item(2, 1, "B", 1, 1);
        openSale("0");
        View b = rows().get(1);
        View obs = b.findViewById(R.id.lay_observacoes);
        View insert = b.findViewById(R.id.bt_insert);
        // A collapsed row starts with its observation area and insert button at zero size.
        assertEquals("0|0", obs.getLayoutParams().height + "|" + insert.getLayoutParams().width);
        click(b.findViewById(R.id.descricao));
        // The first tap expands both, and a second tap collapses them again.
        assertEquals("169|100", obs.getLayoutParams().height + "|" + insert.getLayoutParams().width);
        click(b.findViewById(R.id.descricao));
        assertEquals("0|0", obs.getLayoutParams().height + "|" + insert.getLayoutParams().width);

        click(b.findViewById(R.id.descricao));
        // Insert opens the picker, and the chosen product goes in before B.
        click(insert);
        choose("Bebidas");
        choose("Suco - R$ 4.50");
        assertEquals("[A, Suco, B]", names().toString());
        // Ordering by codigo gives A|Suco|B, so the stored codes carry the insert position.
        assertEquals("A|Suco|B", query("select nome from vendaproduto order by codigo"));

        click(activity.findViewById(R.id.bt_home));
        // Leaving and reopening the table reloads the rows from the database.
        click(mesaRow(0).getChildAt(0));
        assertEquals("[A, Suco, B]", names().toString());
    }
}
