/*
 * Holds typed references to the views of the R.layout.venda layout so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads or
 * passes an already inflated view to bind. Both paths end in bind, which finds every required
 * child by id and builds the immutable instance through the private constructor. getRoot then
 * hands back the top ConstraintLayout, for use as a content view or as a child of another
 * container.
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

public final class VendaBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the passed view to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btAdd;

  @NonNull
  public final ImageButton btPrint;

  @NonNull
  public final TextView labelVenda;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout ltProdutos;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final EditText txObs;

  @NonNull
  public final TextView txTotal;

  private VendaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btAdd,
      @NonNull ImageButton btPrint, @NonNull TextView labelVenda,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout ltProdutos,
      @NonNull TextView textView12, @NonNull TextView textView9, @NonNull EditText txObs,
      @NonNull TextView txTotal) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.btPrint = btPrint;
    this.labelVenda = labelVenda;
    this.linearLayout2 = linearLayout2;
    this.ltProdutos = ltProdutos;
    this.textView12 = textView12;
    this.textView9 = textView9;
    this.txObs = txObs;
    this.txTotal = txTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always uses attach false because with true LayoutInflater.inflate returns the
    // parent rather than the new view; the parent is still passed so its layout parameters apply
    // to the root.
    View root = inflater.inflate(R.layout.venda, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendaBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the first view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block at the first missing child; the views are
    // checked in the order below, and the binding is built only when all nine are found.
    missingId: {
      id = R.id.bt_add;
      ImageButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.bt_print;
      ImageButton btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.label_venda;
      TextView labelVenda = ViewBindings.findChildViewById(rootView, id);
      if (labelVenda == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.lt_produtos;
      LinearLayout ltProdutos = ViewBindings.findChildViewById(rootView, id);
      if (ltProdutos == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tx_obs;
      EditText txObs = ViewBindings.findChildViewById(rootView, id);
      if (txObs == null) {
        break missingId;
      }

      id = R.id.tx_total;
      TextView txTotal = ViewBindings.findChildViewById(rootView, id);
      if (txTotal == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed root is not a ConstraintLayout.
      return new VendaBinding((ConstraintLayout) rootView, btAdd, btPrint, labelVenda,
          linearLayout2, ltProdutos, textView12, textView9, txObs, txTotal);
    }
    // Turns the numeric id into its resource name, such as com.example.manasoftmobile:id/tx_total,
    // so the error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
