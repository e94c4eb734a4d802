/*
 * Binds the views of a popup layout that holds a WnCalendarView, two WheelViews, and navigation
 * and save controls; no data variables are bound. mapBindings fills 13 slots from the root, the
 * constructor passes slots 1 to 12 to the superclass and keeps slot 0 as rootLayout, and
 * invalidateAll then requests a rebind that only clears dirtyFlags.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.wn100module.R;

public class WnTimeSelectPopupBindingImpl extends WnTimeSelectPopupBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivTimeClose, 1);
        sViewsWithIds.put(R.id.tvTimeSave, 2);
        sViewsWithIds.put(R.id.flDateLayout, 3);
        sViewsWithIds.put(R.id.llDateCurrent, 4);
        sViewsWithIds.put(R.id.tvDateCurrent, 5);
        sViewsWithIds.put(R.id.ivDateCurrent, 6);
        sViewsWithIds.put(R.id.ivDatePrevious, 7);
        sViewsWithIds.put(R.id.ivDateNext, 8);
        sViewsWithIds.put(R.id.cvDate, 9);
        sViewsWithIds.put(R.id.flDateYearMonth, 10);
        sViewsWithIds.put(R.id.wvDateMonth, 11);
        sViewsWithIds.put(R.id.wvDateYear, 12);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public WnTimeSelectPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is the highest slot, 12 for wvDateYear, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public WnTimeSelectPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cvDate at slot 9 becomes a WnCalendarView, and wvDateMonth and wvDateYear at slots 11
        // and 12 become WheelView. These casts throw ClassCastException if the layout uses other
        // types for those ids.
        super(bindingComponent, root, 0
            , (com.galrador.wn100module.widget.WnCalendarView) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.galrador.view.wheel.WheelView) bindings[11]
            , (com.galrador.view.wheel.WheelView) bindings[12]
            );
        // Taken from slot 0. Its tag is cleared, and then setRootTag links this binding to root
        // before the first rebind is requested.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the following executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // No fields are observed, since the superclass was given 0, so false is the only answer.
        return false;
    }

    @Override
    public void executeBindings() {
        // Without variables or expressions, the rebind only resets the dirty state.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
