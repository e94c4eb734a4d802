/*
 * Binds the Wi-Fi setup screen for multiple devices by index, with no data variables. The screen
 * holds SSID and password fields, a show-password checkbox, signal and tip rows, and continue and
 * exit controls. mapBindings fills a 19-slot array, with the root LinearLayout at slot 0 and
 * eighteen ids at slots 1 to 18. The array constructor casts those slots into the superclass
 * fields and then requests the first rebind. mDirtyFlags, guarded by the object lock, is the only
 * state that changes afterwards.
 */
package com.galrador.synchronous.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.synchronous.R;

public class ActivityMultipleWifiSetUpBindingImpl extends ActivityMultipleWifiSetUpBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor reads these slots in a different order, for example edtPsd at slot 9
        // before edtSsid at slot 5. An edit here must be matched by the cast for the same slot, or
        // a field gets the wrong view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_support_type, 2);
        sViewsWithIds.put(R.id.cl_ssid, 3);
        sViewsWithIds.put(R.id.ivSsid, 4);
        sViewsWithIds.put(R.id.edtSsid, 5);
        sViewsWithIds.put(R.id.ivPopupSsid, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.llPassword, 8);
        sViewsWithIds.put(R.id.edtPsd, 9);
        sViewsWithIds.put(R.id.cbShowPsd, 10);
        sViewsWithIds.put(R.id.systemRssiText, 11);
        sViewsWithIds.put(R.id.systemDetail, 12);
        sViewsWithIds.put(R.id.tvPsdOverThreshold, 13);
        sViewsWithIds.put(R.id.systemTip, 14);
        sViewsWithIds.put(R.id.systemTipIcon, 15);
        sViewsWithIds.put(R.id.systemTipText, 16);
        sViewsWithIds.put(R.id.btnContinue, 17);
        sViewsWithIds.put(R.id.tvExit, 18);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityMultipleWifiSetUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one slot for the root plus the highest id slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityMultipleWifiSetUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from construction, since the constructor calls invalidateAll,
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No variables exist, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
