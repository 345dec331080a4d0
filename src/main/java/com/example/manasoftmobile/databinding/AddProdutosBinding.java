/*
 * Binds the add_produtos layout, a search field with an image and a list container. inflate
 * creates the views and bind checks that each of the three required children exists before
 * building an immutable holder. If one is missing, a NullPointerException names the first missing
 * id.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class AddProdutosBinding implements ViewBinding {
    public final ImageView imageView;
    public final LinearLayout ltContainer;
    private final ConstraintLayout rootView;
    public final EditText txProdSearch;

    private AddProdutosBinding(ConstraintLayout rootView, ImageView imageView, LinearLayout ltContainer, EditText txProdSearch) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ltContainer = ltContainer;
        this.txProdSearch = txProdSearch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AddProdutosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added to parent only when attachToParent is true. In that
     * case parent must not be null.
     */
    public static AddProdutosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_produtos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddProdutosBinding bind(View rootView) {
        // Lookups stop at the first missing view, and id keeps that view's id for the error
        // message. For example, if lt_container is absent, tx_prod_search is never looked up.
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.lt_container;
            LinearLayout ltContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ltContainer != null) {
                id = R.id.tx_prod_search;
                EditText txProdSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (txProdSearch != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new AddProdutosBinding((ConstraintLayout) rootView, imageView, ltContainer, txProdSearch);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
