/*
 * View binding of kt210_module_temp_display (KT210TempDisplayActivity): the title bar, the picture of the
 * chosen display and the room (env) and air-outlet rows with their check boxes.
 */
package com.galrador.mh200module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.mh200module.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Keeps one inflated kt210_module_temp_display tree and its six views; the fields are final and
 * set once, so they always refer to this tree.
 */
public final class Kt210ModuleTempDisplayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final ImageView ivTempDisplay;
    public final LinearLayout layoutEnvTemp;
    public final CheckBox cbEnvTemp;
    public final LinearLayout layoutAirOutlet;
    public final CheckBox cbAirOutlet;

    /**
     * Only inflate and bind reach this constructor; each id is looked up under the given root, and
     * one the layout lacks leaves its field null.
     */
    private Kt210ModuleTempDisplayBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        ivTempDisplay = rootView.findViewById(R.id.ivTempDisplay);
        layoutEnvTemp = rootView.findViewById(R.id.layoutEnvTemp);
        cbEnvTemp = rootView.findViewById(R.id.cbEnvTemp);
        layoutAirOutlet = rootView.findViewById(R.id.layoutAirOutlet);
        cbAirOutlet = rootView.findViewById(R.id.cbAirOutlet);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static Kt210ModuleTempDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout attributes are dropped, so the view gets
        // layout parameters only when it is added to a container.
        return inflate(inflater, null, false);
    }

    public static Kt210ModuleTempDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent here only shapes the root's layout parameters; adding it to parent happens
        // just below, once.
        View root = inflater.inflate(R.layout.kt210_module_temp_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Kt210ModuleTempDisplayBinding bind(@NonNull View rootView) {
        // bind accepts only a LinearLayout root; another view type fails the cast.
        return new Kt210ModuleTempDisplayBinding((LinearLayout) rootView);
    }
}
