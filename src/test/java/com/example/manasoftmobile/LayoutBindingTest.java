/*
 * Inflates every generated view binding with an activity's inflater. A binding's inflate throws if
 * its layout lacks a bound view or holds it with another type, so reaching the loop means all
 * layouts match.
 */
package com.example.manasoftmobile;

import android.view.LayoutInflater;

import com.example.manasoftmobile.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** Every layout holds the views, of the types, that its binding class binds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void everyBindingBindsItsLayout() {
        // The activity is only built, not taken through setup, so none of its startup runs.
        LayoutInflater in = Robolectric.buildActivity(MainActivity.class).get().getLayoutInflater();
        Object[] bindings = {ActivityMainBinding.inflate(in), AddProdutosBinding.inflate(in), ComandaBinding.inflate(in),
                DatabaseBinding.inflate(in), DialoguerBinding.inflate(in), DivComandaBinding.inflate(in),
                DivItemBinding.inflate(in), MesaItemBinding.inflate(in), MesasBinding.inflate(in),
                ProdutoItemBinding.inflate(in), SettingsBinding.inflate(in), VendaBinding.inflate(in),
                VendaItemBinding.inflate(in), VendasBinding.inflate(in)};
        // inflate either returns a binding or throws, so these checks only back that up.
        for (Object binding : bindings) {
            assertNotNull(binding);
        }
    }
}
