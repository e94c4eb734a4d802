/*
 * View binding of auto_fragment_customize, the automation list page: the pull-to-refresh layout,
 * the list and the network-error overlay (an include).
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.automation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * It is built only through inflate, because the constructor is private.
 */
public final class AutoFragmentCustomizeBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final AutoLayoutNetErrorBinding netError;

    /**
     * Looks each view up by id under root. The netError include is wrapped in its own binding,
     * whose bind takes the retry button from the include's root.
     */
    private AutoFragmentCustomizeBinding(@NonNull View root) {
        this.root = root;
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.listView = root.findViewById(R.id.listView);
        this.netError = AutoLayoutNetErrorBinding.bind(root.findViewById(R.id.netError));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and unattached, so the caller puts getRoot() in place itself, for
     * example by returning it from a fragment's onCreateView.
     */
    @NonNull
    public static AutoFragmentCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
        return new AutoFragmentCustomizeBinding(inflater.inflate(R.layout.auto_fragment_customize, null, false));
    }
}
