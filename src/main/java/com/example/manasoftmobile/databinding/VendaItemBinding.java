/*
 * Binds the R.layout.venda_item layout, whose only required child is the button btVendaItem, to a
 * small immutable holder. Both inflate overloads inflate the layout and pass it to bind, which
 * looks up the button and throws a NullPointerException naming its id if it is absent. Otherwise
 * bind wraps the ConstraintLayout root and the button.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class VendaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btVendaItem;

  private VendaItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btVendaItem) {
    this.rootView = rootView;
    this.btVendaItem = btVendaItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so this call returns the new view and not the parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.venda_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_venda_item;
      Button btVendaItem = ViewBindings.findChildViewById(rootView, id);
      if (btVendaItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new VendaItemBinding((ConstraintLayout) rootView, btVendaItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
