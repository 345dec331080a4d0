/*
 * Binds the div_comanda layout: an image button, a confirm button, a LinearLayout and an EditText.
 * Both inflate overloads end in bind. bind finds the four children in the order bt_add_div,
 * bt_div_confirm, lt_div, tx_add_div, and only then builds the object. So all public fields are
 * non-null once an instance exists.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class DivComandaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btAddDiv;

  @NonNull
  public final Button btDivConfirm;

  /**
   * Typed as LinearLayout, so the view carrying lt_div must be a LinearLayout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ltDiv;

  @NonNull
  public final EditText txAddDiv;

  private DivComandaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btAddDiv,
      @NonNull Button btDivConfirm, @NonNull LinearLayout ltDiv, @NonNull EditText txAddDiv) {
    this.rootView = rootView;
    this.btAddDiv = btAddDiv;
    this.btDivConfirm = btDivConfirm;
    this.ltDiv = ltDiv;
    this.txAddDiv = txAddDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivComandaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivComandaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens in the next step, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.div_comanda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivComandaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_add_div;
      ImageButton btAddDiv = ViewBindings.findChildViewById(rootView, id);
      if (btAddDiv == null) {
        break missingId;
      }

      id = R.id.bt_div_confirm;
      Button btDivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btDivConfirm == null) {
        break missingId;
      }

      id = R.id.lt_div;
      LinearLayout ltDiv = ViewBindings.findChildViewById(rootView, id);
      if (ltDiv == null) {
        break missingId;
      }

      id = R.id.tx_add_div;
      EditText txAddDiv = ViewBindings.findChildViewById(rootView, id);
      if (txAddDiv == null) {
        break missingId;
      }

      return new DivComandaBinding((ConstraintLayout) rootView, btAddDiv, btDivConfirm, ltDiv,
          txAddDiv);
    }
    // id holds whichever lookup failed. If bt_add_div is present and bt_div_confirm is absent, id
    // is R.id.bt_div_confirm and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
