/*
 * Binds the settings layout, exposing a LinearLayout, a ScrollView, a Spinner, two EditTexts and
 * four TextViews. inflate builds the view tree and forwards its root to bind. bind checks nine ids
 * in order and constructs the object only when all are found, so the public fields are never null.
 * It uses the same layout_mesas and scrollView2 ids that MesasBinding looks up, but each binding
 * searches only beneath its own root.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMesas;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * bind only confirms this Spinner exists; it attaches no adapter or listener and hands the view
   * over as found.
   */
  @NonNull
  public final Spinner stTipogrupo;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EditText txApelido;

  @NonNull
  public final EditText txVendedor;

  @NonNull
  public final TextView txtver;

  /**
   * Parameter order mirrors the lookup order in bind, which is alphabetical by id name.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutMesas,
      @NonNull ScrollView scrollView2, @NonNull Spinner stTipogrupo, @NonNull TextView textView10,
      @NonNull TextView textView14, @NonNull TextView textView4, @NonNull EditText txApelido,
      @NonNull EditText txVendedor, @NonNull TextView txtver) {
    this.rootView = rootView;
    this.layoutMesas = layoutMesas;
    this.scrollView2 = scrollView2;
    this.stTipogrupo = stTipogrupo;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.textView4 = textView4;
    this.txApelido = txApelido;
    this.txVendedor = txVendedor;
    this.txtver = txtver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the settings root, not parent. Attaching, if
    // requested, happens next through addView.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Nine lookups run in sequence, and a missing id ends the block at once. For instance, with
    // the first three found and textView10 absent, id is R.id.textView10 and the five later ids
    // are never searched.
    missingId: {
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

      id = R.id.st_tipogrupo;
      Spinner stTipogrupo = ViewBindings.findChildViewById(rootView, id);
      if (stTipogrupo == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tx_apelido;
      EditText txApelido = ViewBindings.findChildViewById(rootView, id);
      if (txApelido == null) {
        break missingId;
      }

      id = R.id.tx_vendedor;
      EditText txVendedor = ViewBindings.findChildViewById(rootView, id);
      if (txVendedor == null) {
        break missingId;
      }

      id = R.id.txtver;
      TextView txtver = ViewBindings.findChildViewById(rootView, id);
      if (txtver == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast needs a ConstraintLayout root.
      return new SettingsBinding((ConstraintLayout) rootView, layoutMesas, scrollView2, stTipogrupo,
          textView10, textView14, textView4, txApelido, txVendedor, txtver);
    }
    // Converts the failed id into its resource name, so the NullPointerException message says
    // which view the settings layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
