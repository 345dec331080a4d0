/*
 * Binds the div_item layout, exposing a delete image button and a text view as final fields.
 * inflate creates the view tree and passes its root to bind. bind returns an instance only when
 * both children are found under a ConstraintLayout root.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class DivItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btDelDiv;

  @NonNull
  public final TextView txDivItem;

  private DivItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btDelDiv,
      @NonNull TextView txDivItem) {
    this.rootView = rootView;
    this.btDelDiv = btDelDiv;
    this.txDivItem = txDivItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the div_item root itself. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.div_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Two lookups, bt_del_div first; if both are missing, only bt_del_div is reported.
    missingId: {
      id = R.id.bt_del_div;
      ImageButton btDelDiv = ViewBindings.findChildViewById(rootView, id);
      if (btDelDiv == null) {
        break missingId;
      }

      id = R.id.tx_div_item;
      TextView txDivItem = ViewBindings.findChildViewById(rootView, id);
      if (txDivItem == null) {
        break missingId;
      }

      return new DivItemBinding((ConstraintLayout) rootView, btDelDiv, txDivItem);
    }
    // The resource name of the failed id is appended to the message before the exception is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
