/*
 * Binds a popup layout of five selectable rows, each a LinearLayout with an ImageView, and three
 * spacer Views, with no data variables. mapBindings walks the root into 14 slots, the constructor
 * casts and passes slots 1 to 13 to the superclass and keeps slot 0 as rootLayout, and the first
 * rebind requested by invalidateAll does nothing but clear dirtyFlags.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.wn100module.R;

public class WnTypeSelectPopupBindingImpl extends WnTypeSelectPopupBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.solarSelect, 1);
        sViewsWithIds.put(R.id.ivSolarSelect, 2);
        sViewsWithIds.put(R.id.solarSpace, 3);
        sViewsWithIds.put(R.id.homeSelect, 4);
        sViewsWithIds.put(R.id.ivHomeSelect, 5);
        sViewsWithIds.put(R.id.homeSpace, 6);
        sViewsWithIds.put(R.id.batterySelect, 7);
        sViewsWithIds.put(R.id.ivBatterySelect, 8);
        sViewsWithIds.put(R.id.inputSelect, 9);
        sViewsWithIds.put(R.id.ivInputSelect, 10);
        sViewsWithIds.put(R.id.inputSpace, 11);
        sViewsWithIds.put(R.id.outSelect, 12);
        sViewsWithIds.put(R.id.ivOutSelect, 13);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public WnTypeSelectPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indices 0 to 13, with ivOutSelect at 13 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public WnTypeSelectPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered for the superclass, not by slot. For example, batterySelect at
        // slot 7 is passed first and solarSelect at slot 1 second to last. The spacers solarSpace,
        // homeSpace and inputSpace are passed as plain View.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[3]
            );
        // The root LinearLayout from slot 0 has its tag cleared, and then setRootTag attaches this
        // binding to root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses a single bit because there is only one thing to mark dirty: the whole
                // binding.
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
        // No variable is declared, yet every id is reported as set and the value is dropped.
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
            // Clearing the flag under the lock ends the pending state seen by hasPendingBindings.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
