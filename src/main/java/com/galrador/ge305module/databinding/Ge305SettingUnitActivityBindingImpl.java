/*
 * Binds a settings screen with a toolbar, tip text, a switch row, a gas value row holding an
 * EditText and an LPGCheckBox, and bottom tips under a root LinearLayout. There is no hint view,
 * so bottomTipsText takes slot 10 and the array has eleven slots. mapBindings fills the array, the
 * second constructor casts it into the superclass, and dirtyFlags is raised by invalidateAll and
 * cleared by executeBindings.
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

public class Ge305SettingUnitActivityBindingImpl extends Ge305SettingUnitActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // gasUnitCheckBox is put before gasValueEditText but gets slot 9, while the EditText gets
        // 8. Insertion order into the SparseIntArray does not matter; only the assigned slot does.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.switchButtonLayout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.cb_item_switch, 5);
        sViewsWithIds.put(R.id.gasValueLayout, 6);
        sViewsWithIds.put(R.id.gasTitle, 7);
        sViewsWithIds.put(R.id.gasUnitCheckBox, 9);
        sViewsWithIds.put(R.id.gasValueEditText, 8);
        sViewsWithIds.put(R.id.bottomTipsText, 10);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305SettingUnitActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public Ge305SettingUnitActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads slot 9 as the LPGCheckBox and slot 8 as the EditText, matching the registrations
        // above.
        super(bindingComponent, root, 0, (TextView) bindings[10], (SwitchButton) bindings[5], (TextView) bindings[7], (LPGCheckBox) bindings[9], (EditText) bindings[8], (RelativeLayout) bindings[6], (RelativeLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (EFToolbar) bindings[1]);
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
     * Returns true for every id and ignores the value, since there is no layout variable to store.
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
     * Clears dirtyFlags under the lock; with no bound data there is nothing else to do.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
