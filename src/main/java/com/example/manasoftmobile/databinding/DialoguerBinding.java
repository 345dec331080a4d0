/*
 * Gives typed access to the single text view of the dialoguer layout. inflate builds the layout
 * and hands its root to bind, which checks for the one child before the private constructor runs,
 * so an instance never holds a null txtdialogue.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class DialoguerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtdialogue;

  private DialoguerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtdialogue) {
    this.rootView = rootView;
    this.txtdialogue = txtdialogue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialoguerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialoguerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialoguer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialoguerBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: a missing txtdialogue throws at once, and the
    // message names the id through getResourceName.
    int id = R.id.txtdialogue;
    TextView txtdialogue = ViewBindings.findChildViewById(rootView, id);
    if (txtdialogue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the dialoguer root is not a ConstraintLayout.
    return new DialoguerBinding((ConstraintLayout) rootView, txtdialogue);
  }
}
