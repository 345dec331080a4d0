/*
 * Wraps the views of the database layout so code can reach its connect button, five EditTexts and
 * six TextViews through typed fields. Callers get an instance from inflate, which builds the
 * layout and passes its root to bind, or from bind on an existing view tree. bind checks every
 * child before calling the private constructor, so an instance never holds a null field. A root
 * that is not a ConstraintLayout, or any missing id, makes bind throw.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;

public final class DatabaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final EditText dbaddress;

  @NonNull
  public final EditText dbname;

  @NonNull
  public final EditText dbpassword;

  @NonNull
  public final EditText dbport;

  @NonNull
  public final EditText dbuser;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView titlelabel;

  private DatabaseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull EditText dbaddress, @NonNull EditText dbname, @NonNull EditText dbpassword,
      @NonNull EditText dbport, @NonNull EditText dbuser, @NonNull TextView textView2,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView titlelabel) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.dbaddress = dbaddress;
    this.dbname = dbname;
    this.dbpassword = dbpassword;
    this.dbport = dbport;
    this.dbuser = dbuser;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.titlelabel = titlelabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the returned root has no container and is
   * not attached anywhere.
   */
  @NonNull
  public static DatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.database, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException, so a caller asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order, so when several are missing, only the first one in this
   * order is reported.
   */
  @NonNull
  public static DatabaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_connect;
      // findChildViewById returns null when no view under rootView has the id. A view with the id
      // but of an unrelated class fails the assignment with ClassCastException.
      Button btConnect = ViewBindings.findChildViewById(rootView, id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.dbaddress;
      EditText dbaddress = ViewBindings.findChildViewById(rootView, id);
      if (dbaddress == null) {
        break missingId;
      }

      id = R.id.dbname;
      EditText dbname = ViewBindings.findChildViewById(rootView, id);
      if (dbname == null) {
        break missingId;
      }

      id = R.id.dbpassword;
      EditText dbpassword = ViewBindings.findChildViewById(rootView, id);
      if (dbpassword == null) {
        break missingId;
      }

      id = R.id.dbport;
      EditText dbport = ViewBindings.findChildViewById(rootView, id);
      if (dbport == null) {
        break missingId;
      }

      id = R.id.dbuser;
      EditText dbuser = ViewBindings.findChildViewById(rootView, id);
      if (dbuser == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.titlelabel;
      TextView titlelabel = ViewBindings.findChildViewById(rootView, id);
      if (titlelabel == null) {
        break missingId;
      }

      return new DatabaseBinding((ConstraintLayout) rootView, btConnect, dbaddress, dbname,
          dbpassword, dbport, dbuser, textView2, textView5, textView6, textView7, textView8,
          titlelabel);
    }
    // id still holds the failed lookup's id. For example, if bt_connect and dbaddress are found
    // but dbname is not, id is R.id.dbname, and getResourceName gives it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
