/*
 * Binds the views of the activity_main layout. inflate creates the layout, then bind finds each
 * required child by id and stores them all in final fields of one immutable holder. The first
 * required view that is missing stops binding with a NullPointerException that names that view's
 * resource. Callers use getRoot as the content view and the public fields to wire up buttons, the
 * sidebar and labels.
 */
package com.example.manasoftmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.manasoftmobile.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout backButtonHolder;
    public final Button btComanda;
    public final Button btDatabase;
    public final ImageButton btGoback;
    public final ImageButton btHome;
    public final Button btMesas;
    public final Button btSettings;
    public final Button btVendas;
    public final ImageButton closeSidebar;
    public final Button closeSidebar2;
    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes the root for
     * both parameters.
     */
    public final ConstraintLayout container;
    public final LinearLayout linearLayout;
    public final LinearLayout mainContainer;
    public final ImageButton openSidebar;
    /**
     * Private, and exposed only through getRoot as the ViewBinding contract requires.
     */
    private final ConstraintLayout rootView;
    public final NavigationView sidebar;
    public final TextView textView;
    public final TextView textView3;

    /**
     * Private, so bind is the only way to build an instance, and every field is non-null once it
     * returns.
     */
    private ActivityMainBinding(ConstraintLayout rootView, FrameLayout backButtonHolder, Button btComanda, Button btDatabase, ImageButton btGoback, ImageButton btHome, Button btMesas, Button btSettings, Button btVendas, ImageButton closeSidebar, Button closeSidebar2, ConstraintLayout container, LinearLayout linearLayout, LinearLayout mainContainer, ImageButton openSidebar, NavigationView sidebar, TextView textView, TextView textView3) {
        this.rootView = rootView;
        this.backButtonHolder = backButtonHolder;
        this.btComanda = btComanda;
        this.btDatabase = btDatabase;
        this.btGoback = btGoback;
        this.btHome = btHome;
        this.btMesas = btMesas;
        this.btSettings = btSettings;
        this.btVendas = btVendas;
        this.closeSidebar = closeSidebar;
        this.closeSidebar2 = closeSidebar2;
        this.container = container;
        this.linearLayout = linearLayout;
        this.mainContainer = mainContainer;
        this.openSidebar = openSidebar;
        this.sidebar = sidebar;
        this.textView = textView;
        this.textView3 = textView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent. Without a parent, the layout_ attributes on the root element are not
     * turned into LayoutParams.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand only on request. When attachToParent is
        // true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id always holds the id of the latest lookup. When a lookup returns null, control falls
        // through to the throw with id still naming that view. For example, if bt_mesas is absent,
        // the message names bt_mesas, and the later lookups never run.
        int id = R.id.back_button_holder;
        // findChildViewById searches below rootView and returns null when nothing matches, which
        // sends control to the error path.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.bt_comanda;
            Button btComanda = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btComanda != null) {
                id = R.id.bt_database;
                Button btDatabase = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btDatabase != null) {
                    id = R.id.bt_goback;
                    ImageButton btGoback = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (btGoback != null) {
                        id = R.id.bt_home;
                        ImageButton btHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (btHome != null) {
                            id = R.id.bt_mesas;
                            Button btMesas = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (btMesas != null) {
                                id = R.id.bt_settings;
                                Button btSettings = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (btSettings != null) {
                                    id = R.id.bt_vendas;
                                    Button btVendas = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (btVendas != null) {
                                        id = R.id.close_sidebar;
                                        ImageButton closeSidebar = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                        if (closeSidebar != null) {
                                            id = R.id.close_sidebar2;
                                            Button closeSidebar2 = (Button) ViewBindings.findChildViewById(rootView, id);
                                            if (closeSidebar2 != null) {
                                                // The root is cast, not looked up. If the layout's
                                                // root is not a ConstraintLayout, this throws
                                                // ClassCastException instead of the missing-view
                                                // error.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                id = R.id.linearLayout;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (linearLayout != null) {
                                                    id = R.id.main_container;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (linearLayout2 != null) {
                                                        id = R.id.open_sidebar;
                                                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageButton != null) {
                                                            id = R.id.sidebar;
                                                            NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
                                                            if (navigationView != null) {
                                                                id = R.id.textView;
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textView != null) {
                                                                    id = R.id.textView3;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView2 != null) {
                                                                        // constraintLayout fills both the rootView and the
                                                                        // container parameters.
                                                                        ActivityMainBinding activityMainBinding = new ActivityMainBinding(constraintLayout, frameLayout, btComanda, btDatabase, btGoback, btHome, btMesas, btSettings, btVendas, closeSidebar, closeSidebar2, constraintLayout, linearLayout, linearLayout2, imageButton, navigationView, textView, textView2);
                                                                        return activityMainBinding;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
