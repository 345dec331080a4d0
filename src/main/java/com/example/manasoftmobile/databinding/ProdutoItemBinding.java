/*
 * Binds the produto_item layout, which holds four image buttons, two EditTexts, two LinearLayouts
 * and five TextViews. The three-argument inflate builds the view tree, optionally attaches it, and
 * passes the root to bind. bind resolves all thirteen children in a fixed order and only then
 * calls the private constructor, so an instance never carries a null field. Each inflate call
 * creates a new view tree and a new binding that refers only to that tree.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class ProdutoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final: callers use the views directly but cannot replace one after bind.
   */
  @NonNull
  public final ImageButton add;

  @NonNull
  public final ImageButton btDiv;

  @NonNull
  public final ImageButton btInsert;

  @NonNull
  public final ImageButton del;

  @NonNull
  public final TextView descricao;

  @NonNull
  public final LinearLayout layObservacoes;

  @NonNull
  public final LinearLayout prodHolder;

  @NonNull
  public final EditText quant;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final EditText txProdObs;

  @NonNull
  public final TextView txProdPreco;

  /**
   * Parameters follow the same id-name order as the lookups in bind.
   */
  private ProdutoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton add,
      @NonNull ImageButton btDiv, @NonNull ImageButton btInsert, @NonNull ImageButton del,
      @NonNull TextView descricao, @NonNull LinearLayout layObservacoes,
      @NonNull LinearLayout prodHolder, @NonNull EditText quant, @NonNull TextView textView11,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull EditText txProdObs,
      @NonNull TextView txProdPreco) {
    this.rootView = rootView;
    this.add = add;
    this.btDiv = btDiv;
    this.btInsert = btInsert;
    this.del = del;
    this.descricao = descricao;
    this.layObservacoes = layObservacoes;
    this.prodHolder = prodHolder;
    this.quant = quant;
    this.textView11 = textView11;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.txProdObs = txProdObs;
    this.txProdPreco = txProdPreco;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProdutoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProdutoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false this returns the produto_item root; a non-null parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.produto_item, parent, false);
    // With attachToParent true the root is appended as the last child of parent; a null parent
    // here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProdutoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Thirteen lookups run in id-name order, and the first null ends the block, so later ids are
    // never searched. For example, if quant is missing, the seven lookups from add to prod_holder
    // succeed, id becomes R.id.quant, and textView11 onward are skipped.
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bt_div;
      ImageButton btDiv = ViewBindings.findChildViewById(rootView, id);
      if (btDiv == null) {
        break missingId;
      }

      id = R.id.bt_insert;
      ImageButton btInsert = ViewBindings.findChildViewById(rootView, id);
      if (btInsert == null) {
        break missingId;
      }

      id = R.id.del;
      ImageButton del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.descricao;
      // A view with this id of an unrelated class makes the assignment fail with
      // ClassCastException rather than returning null.
      TextView descricao = ViewBindings.findChildViewById(rootView, id);
      if (descricao == null) {
        break missingId;
      }

      id = R.id.lay_observacoes;
      LinearLayout layObservacoes = ViewBindings.findChildViewById(rootView, id);
      if (layObservacoes == null) {
        break missingId;
      }

      id = R.id.prod_holder;
      LinearLayout prodHolder = ViewBindings.findChildViewById(rootView, id);
      if (prodHolder == null) {
        break missingId;
      }

      id = R.id.quant;
      EditText quant = ViewBindings.findChildViewById(rootView, id);
      if (quant == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tx_prod_obs;
      EditText txProdObs = ViewBindings.findChildViewById(rootView, id);
      if (txProdObs == null) {
        break missingId;
      }

      id = R.id.tx_prod_preco;
      TextView txProdPreco = ViewBindings.findChildViewById(rootView, id);
      if (txProdPreco == null) {
        break missingId;
      }

      // All thirteen children were found. The root cast is the last check and fails if the layout
      // root is not a ConstraintLayout.
      return new ProdutoItemBinding((ConstraintLayout) rootView, add, btDiv, btInsert, del,
          descricao, layObservacoes, prodHolder, quant, textView11, textView16, textView17,
          txProdObs, txProdPreco);
    }
    // id comes from the failed step; getResourceName reports it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
