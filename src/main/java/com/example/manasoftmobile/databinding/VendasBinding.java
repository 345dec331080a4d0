/*
 * Holds typed references to the six required child views of the R.layout.vendas layout, among them
 * the ScrollView scrollView2 and the LinearLayouts layoutVendas and ltAddvendaempty. Both inflate
 * overloads inflate the layout and hand the view to bind. bind looks each child up by id, throws a
 * NullPointerException naming the first id it cannot find, and otherwise builds the immutable
 * binding around the ConstraintLayout root.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class VendasBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after a cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btAddvendaempty;

  @NonNull
  public final LinearLayout layoutVendas;

  @NonNull
  public final LinearLayout ltAddvendaempty;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  private VendasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btAddvendaempty, @NonNull LinearLayout layoutVendas,
      @NonNull LinearLayout ltAddvendaempty, @NonNull ScrollView scrollView2,
      @NonNull TextView textView13, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.btAddvendaempty = btAddvendaempty;
    this.layoutVendas = layoutVendas;
    this.ltAddvendaempty = ltAddvendaempty;
    this.scrollView2 = scrollView2;
    this.textView13 = textView13;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendasBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here because inflate with true would return the parent; attaching is done by
    // hand below, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.vendas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendasBinding bind(@NonNull View rootView) {
    // Keeps the id under test, so after a break it identifies the view that was missing.
    int id;
    // The six lookups run in order and the first null one leaves this block; reaching the return
    // means every view was found.
    missingId: {
      id = R.id.bt_addvendaempty;
      ImageButton btAddvendaempty = ViewBindings.findChildViewById(rootView, id);
      if (btAddvendaempty == null) {
        break missingId;
      }

      id = R.id.layout_vendas;
      LinearLayout layoutVendas = ViewBindings.findChildViewById(rootView, id);
      if (layoutVendas == null) {
        break missingId;
      }

      id = R.id.lt_addvendaempty;
      LinearLayout ltAddvendaempty = ViewBindings.findChildViewById(rootView, id);
      if (ltAddvendaempty == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      return new VendasBinding((ConstraintLayout) rootView, btAddvendaempty, layoutVendas,
          ltAddvendaempty, scrollView2, textView13, textView15);
    }
    // getResourceName gives a readable name such as com.example.manasoftmobile:id/textView15 for
    // the message in place of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
