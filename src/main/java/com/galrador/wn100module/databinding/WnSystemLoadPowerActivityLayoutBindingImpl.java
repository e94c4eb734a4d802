/*
 * Holds typed references to one layout's views (a toolbar, guide texts, a RangeSeekBar, a
 * SwitchButton, a RecyclerView and an EcoButton) and keeps no data variables. mapBindings walks
 * the root into a 23-slot array. The constructor passes slots 1 to 22 to the superclass, keeps
 * slot 0 as rootLayout, and then invalidateAll schedules a rebind whose only effect is to clear
 * dirtyFlags.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.wn100module.R;

public class WnSystemLoadPowerActivityLayoutBindingImpl extends WnSystemLoadPowerActivityLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.wnGuideClose, 2);
        sViewsWithIds.put(R.id.wnGuideTile, 3);
        sViewsWithIds.put(R.id.wnGuideContent, 4);
        sViewsWithIds.put(R.id.loadTitle, 5);
        sViewsWithIds.put(R.id.wnBgSettingShowGuideHide, 6);
        sViewsWithIds.put(R.id.sb_charge_setting_view, 7);
        sViewsWithIds.put(R.id.tvWattMin, 8);
        sViewsWithIds.put(R.id.tvWatterMax, 9);
        sViewsWithIds.put(R.id.wnSettingTipShowGuideHide, 10);
        sViewsWithIds.put(R.id.loadPowerText, 11);
        sViewsWithIds.put(R.id.cbText, 12);
        sViewsWithIds.put(R.id.cbAllChose, 13);
        sViewsWithIds.put(R.id.llHasSmartPluginContainer, 14);
        sViewsWithIds.put(R.id.autoOutputRecyclerView, 15);
        sViewsWithIds.put(R.id.llNoSmartPlugContainer, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.feedSetLayout, 18);
        sViewsWithIds.put(R.id.feedSetTitle, 19);
        sViewsWithIds.put(R.id.wnFeedSwitch, 20);
        sViewsWithIds.put(R.id.wnFeedTip, 21);
        sViewsWithIds.put(R.id.btnContinue, 22);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public WnSystemLoadPowerActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 23 slots because the highest index is btnContinue at 22, plus one for
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The bar at slot 7 is cast to RangeSeekBar and the switch at slot 20 to SwitchButton. Each
     * cast must agree with the layout's view type, or construction throws ClassCastException. The
     * superclass receives the views in its own parameter order, so the slot numbers here are out
     * of sequence.
     */
    public WnSystemLoadPowerActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.galrador.button.EcoButton) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.galrador.rangeseekbar.RangeSeekBar) bindings[7]
            , (com.galrador.toolbar.EcoToolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.galrador.button.SwitchButton) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // rootLayout is the only view field this class declares itself. It is read from slot 0
        // before its tag is cleared, and setRootTag then attaches this binding to root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending. The constructor's call is what first
                // requests a rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true exactly while dirtyFlags is nonzero. With no included bindings there is
        // nothing else to check.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change notification can reach this binding, so it always
        // reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole rebind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
