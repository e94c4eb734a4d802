/*
 * View binding of kt210_module_chose_item (KT210ChoseItemActivity): the title bar and the option list.
 */
package com.galrador.mh200module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.mh200module.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Ties one inflated kt210_module_chose_item tree to its views; the fields are final, so each
 * instance keeps pointing at the views it found when it was built.
 */
public final class Kt210ModuleChoseItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final RecyclerView itemList;

    private Kt210ModuleChoseItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        // findViewById gives null for an id the layout lacks, so a missing titleBar or itemList
        // shows up later as a null field, not here.
        itemList = rootView.findViewById(R.id.itemList);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static Kt210ModuleChoseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Kt210ModuleChoseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent lets the root's layout attributes be read with that parent's
        // rules, while attaching waits for the next step; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.kt210_module_chose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Kt210ModuleChoseItemBinding bind(@NonNull View rootView) {
        return new Kt210ModuleChoseItemBinding((LinearLayout) rootView);
    }
}
