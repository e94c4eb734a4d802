/*
 * Binds a low-power settings screen: a toolbar, tip text, a switch row with its title and
 * SwitchButton, and a RangeSeekBar. mapBindings turns the inflated tree into a seven-slot array,
 * the slots are cast into the superclass fields, and the root LinearLayout is kept here. There are
 * no layout variables, so after construction the binding only tracks whether a pending rebind has
 * run.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.button.SwitchButton;
import com.galrador.ge305module.R;
import com.galrador.rangeseekbar.RangeSeekBar;
import com.galrador.widget.eftoolbar.EFToolbar;

public class Ge305SettingLowPowerActivityBindingImpl extends Ge305SettingLowPowerActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // cb_item_switch lands in slot 5 and seekBar in slot 6. The constructor reads those same
        // indexes, so the slot numbers here and there must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.switchButtonLayout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.cb_item_switch, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305SettingLowPowerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public Ge305SettingLowPowerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The SwitchButton and RangeSeekBar come first in the superclass signature, so slots 5 and
        // 6 lead the argument list.
        super(bindingComponent, root, 0, (SwitchButton) bindings[5], (RangeSeekBar) bindings[6], (RelativeLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (EFToolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings. Both -1 and then 1 report
     * pending; only 0 does not.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
