/*
 * View binding of act_lang_list_layout (LanguageChangeActivity): the title bar and the language list.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.toolbar.EcoToolbar;
import com.galrador.usermoudle.R;

/**
 * Binds the language screen's views to fields once, when the binding is constructed, by looking
 * each one up by id. Unlike the data-binding classes in this package, it tracks no variables and
 * has no pending bindings to run.
 */
public final class ActLangListLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final RecyclerView rvLanguage;

    /**
     * Each lookup searches the whole tree under rootView. A field is null if the inflated layout
     * has no view with that id, so callers should not assume the fields are non-null.
     */
    private ActLangListLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        rvLanguage = rootView.findViewById(R.id.rvLanguage);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActLangListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActLangListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attach turned off, so the returned view is the layout's own
        // root rather than parent. Parent still supplies the layout params. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.act_lang_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActLangListLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new ActLangListLayoutBinding((LinearLayout) rootView);
    }
}
