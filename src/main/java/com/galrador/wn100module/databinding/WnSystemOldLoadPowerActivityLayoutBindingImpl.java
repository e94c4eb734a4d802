/*
 * Exposes the views of one layout as typed fields and binds no data. The static table assigns
 * slots 1 to 15, mapBindings fills a 16-slot array from the root, and the constructor hands those
 * views to the superclass and keeps slot 0 as rootLayout. invalidateAll then requests a rebind,
 * and executeBindings just zeroes dirtyFlags.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.wn100module.R;

public class WnSystemOldLoadPowerActivityLayoutBindingImpl extends WnSystemOldLoadPowerActivityLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.wnGuideClose, 2);
        sViewsWithIds.put(R.id.wnGuideTile, 3);
        sViewsWithIds.put(R.id.wnGuideContent, 4);
        sViewsWithIds.put(R.id.loadContent, 5);
        sViewsWithIds.put(R.id.loadTitle, 6);
        sViewsWithIds.put(R.id.loadView, 7);
        sViewsWithIds.put(R.id.sb_charge_setting_view, 8);
        sViewsWithIds.put(R.id.tvWattMin, 9);
        sViewsWithIds.put(R.id.tvWatterMax, 10);
        sViewsWithIds.put(R.id.loadPowerText, 11);
        sViewsWithIds.put(R.id.llHasSmartPluginContainer, 12);
        sViewsWithIds.put(R.id.autoOutputRecyclerView, 13);
        sViewsWithIds.put(R.id.llNoSmartPlugContainer, 14);
        sViewsWithIds.put(R.id.btnContinue, 15);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public WnSystemOldLoadPowerActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15, with btnContinue at 15 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * loadView at slot 7 is passed as a plain View and sb_charge_setting_view at slot 8 as
     * RangeSeekBar. Any mismatch with the layout's real type fails with ClassCastException during
     * construction.
     */
    public WnSystemOldLoadPowerActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.galrador.button.EcoButton) bindings[15]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (com.galrador.rangeseekbar.RangeSeekBar) bindings[8]
            , (com.galrador.toolbar.EcoToolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root LinearLayout from slot 0 is kept here, and its tag is cleared before setRootTag
        // ties this binding to root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty so hasPendingBindings reports true until the requested
                // rebind clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored for every id, and true is returned regardless.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Held under the same lock as invalidateAll, so a concurrent invalidate is not lost in a
        // half-written long.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
