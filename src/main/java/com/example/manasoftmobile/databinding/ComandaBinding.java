/*
 * Binds the comanda layout, a text field with a button that goes to the entered entry and an image
 * button for a new one. inflate creates the views and bind finds the three required children in
 * order before building an immutable holder. A missing child raises a NullPointerException that
 * names its resource id.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class ComandaBinding implements ViewBinding {
    public final Button btGotoComanda;
    public final ImageButton btNewComanda;
    private final ConstraintLayout rootView;
    public final EditText txComanda;

    private ComandaBinding(ConstraintLayout rootView, Button btGotoComanda, ImageButton btNewComanda, EditText txComanda) {
        this.rootView = rootView;
        this.btGotoComanda = btGotoComanda;
        this.btNewComanda = btNewComanda;
        this.txComanda = txComanda;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ComandaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached, then added to parent only when attachToParent is true.
     * That path needs a non-null parent.
     */
    public static ComandaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comanda, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComandaBinding bind(View rootView) {
        // Each lookup updates id before it runs, so the fall-through error names exactly the view
        // that returned null. For example, if tx_comanda is absent, the message names tx_comanda.
        int id = R.id.bt_goto_comanda;
        Button btGotoComanda = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btGotoComanda != null) {
            id = R.id.bt_new_comanda;
            ImageButton btNewComanda = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btNewComanda != null) {
                id = R.id.tx_comanda;
                EditText txComanda = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (txComanda != null) {
                    // The cast needs the layout root to be a ConstraintLayout. Any other root type
                    // throws ClassCastException here.
                    ComandaBinding comandaBinding = new ComandaBinding((ConstraintLayout) rootView, btGotoComanda, btNewComanda, txComanda);
                    return comandaBinding;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
