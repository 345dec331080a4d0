/*
 * Binds the mesas layout, exposing a LinearLayout and a ScrollView as final fields. bind checks
 * both ids under the root before constructing, and both inflate overloads go through bind.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class MesasBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that was passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMesas;

  @NonNull
  public final ScrollView scrollView2;

  private MesasBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutMesas,
      @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.layoutMesas = layoutMesas;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MesasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MesasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mesas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MesasBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // SettingsBinding also looks up R.id.layout_mesas and R.id.scrollView2, but each lookup here
      // searches only beneath the rootView given to this bind.
      id = R.id.layout_mesas;
      LinearLayout layoutMesas = ViewBindings.findChildViewById(rootView, id);
      if (layoutMesas == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // Both children exist; the cast still requires the mesas root to be a ConstraintLayout.
      return new MesasBinding((ConstraintLayout) rootView, layoutMesas, scrollView2);
    }
    // The message names whichever of the two ids was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
