/*
 * Binds a dialog layout to its base binding fields under a FrameLayout root. The layout holds an
 * EcoToolbar, two EditTexts (edtSsid and etPsd), a CheckBox and a LinearLayout. mapBindings builds
 * a 6-slot array. The three-argument constructor casts slots 1 to 5, keeps slot 0 as the root,
 * tags it and marks the binding dirty. There are no variables, so executeBindings only clears the
 * shared dirty flag.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnNetworkDialogEditWifiInfoBindingImpl extends WnNetworkDialogEditWifiInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts wifiInfoIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray wifiInfoViewIdIndexMap = new android.util.SparseIntArray();

    static {
        wifiInfoViewIdIndexMap.put(R.id.toolbar, 1);
        wifiInfoViewIdIndexMap.put(R.id.edtSsid, 2);
        wifiInfoViewIdIndexMap.put(R.id.ll_password, 3);
        wifiInfoViewIdIndexMap.put(R.id.etPsd, 4);
        wifiInfoViewIdIndexMap.put(R.id.cbShowPsd, 5);
    }

    @NonNull
    public final android.widget.FrameLayout wifiInfoRootLayout;

    public WnNetworkDialogEditWifiInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, wifiInfoIncludedLayouts, wifiInfoViewIdIndexMap));
    }

    public WnNetworkDialogEditWifiInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, so the CheckBox at slot 5 comes first. The two
        // EditTexts at slots 2 and 4 share a type, so exchanging those indices would still cast
        // but would put the SSID and password fields in each other's place.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (com.galrador.toolbar.EcoToolbar) bindings[1]
        );
        this.wifiInfoRootLayout = (android.widget.FrameLayout) bindings[0];
        this.wifiInfoRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long wifiInfoDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            wifiInfoDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (wifiInfoDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int controlFlags, Object object, int fieldId) {
        // Returns false for every field id, so no observable change can mark this binding dirty.
        // After construction, only invalidateAll raises the flag in this class.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            wifiInfoDirtyFlags = 0;
        }
    }
}
