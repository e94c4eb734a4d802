/*
 * Binds a settings screen made of a toolbar, tip text, a switch row, a gas value row with an
 * EditText, a hint, an LPGCheckBox and bottom tips. ViewDataBinding.mapBindings sorts the inflated
 * views into twelve slots by id, and the second constructor casts them in the superclass's
 * argument order. rootLayout holds the root. dirtyFlags, read and written under this object's
 * lock, is the only mutable state: invalidateAll raises it and executeBindings lowers it without
 * touching any view.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.button.SwitchButton;
import com.galrador.ge305module.R;
import com.galrador.ge305module.widget.LPGCheckBox;
import com.galrador.widget.eftoolbar.EFToolbar;

public class Ge305SettingLpgActivityBindingImpl extends Ge305SettingLpgActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Eleven ids plus the root make the twelve slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.switchButtonLayout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.cb_item_switch, 5);
        sViewsWithIds.put(R.id.gasValueLayout, 6);
        sViewsWithIds.put(R.id.gasTitle, 7);
        sViewsWithIds.put(R.id.gasValueEditText, 8);
        sViewsWithIds.put(R.id.tvHint, 9);
        sViewsWithIds.put(R.id.gasUnitCheckBox, 10);
        sViewsWithIds.put(R.id.bottomTipsText, 11);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305SettingLpgActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public Ge305SettingLpgActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bottomTipsText (slot 11) is the first argument and tvHint (slot 9) the last. Each cast
        // must match the view's real type, or a ClassCastException is thrown during construction.
        super(bindingComponent, root, 0, (TextView) bindings[11], (SwitchButton) bindings[5], (TextView) bindings[7], (LPGCheckBox) bindings[10], (EditText) bindings[8], (RelativeLayout) bindings[6], (RelativeLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (EFToolbar) bindings[1], (TextView) bindings[9]);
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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Accepts any variable id and value and returns true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; no view property is written here.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
