/*
 * Implements a data binding whose layout has no bound variables. The static table maps 21 view IDs
 * to slots in a 22-entry array, mapBindings fills that array from the inflated tree, and the
 * constructor passes the slots on to the superclass. Slot 0 is the root ConstraintLayout, kept
 * here as mboundView0. The constructor marks the binding dirty and requests a rebind;
 * executeBindings only clears the flag and sets nothing on any view. Every read and write of
 * mDirtyFlags is synchronized on the instance.
 */
package com.galrador.efdashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.efdashboard.R;

public class EfDashFocusLayoutBindingImpl extends EfDashFocusLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view ID to its index in the bindings array, and the indices must match
        // the casts in the three-argument constructor. Example: R.id.barrier maps to 20, and
        // bindings[20] is cast to Barrier as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llLeft, 1);
        sViewsWithIds.put(R.id.tvLeft, 2);
        sViewsWithIds.put(R.id.tvLeftV, 3);
        sViewsWithIds.put(R.id.llCenter, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.tvCenter, 6);
        sViewsWithIds.put(R.id.tvCenterV, 7);
        sViewsWithIds.put(R.id.llRight, 8);
        sViewsWithIds.put(R.id.tvRight, 9);
        sViewsWithIds.put(R.id.tvRightV, 10);
        sViewsWithIds.put(R.id.vRLine, 11);
        sViewsWithIds.put(R.id.llFour, 12);
        sViewsWithIds.put(R.id.tvRtFour, 13);
        sViewsWithIds.put(R.id.tvRtFourtV, 14);
        sViewsWithIds.put(R.id.vRFourLine, 15);
        sViewsWithIds.put(R.id.llFive, 16);
        sViewsWithIds.put(R.id.tvFive, 17);
        sViewsWithIds.put(R.id.tvFiveV, 18);
        sViewsWithIds.put(R.id.vFLine, 19);
        sViewsWithIds.put(R.id.barrier, 20);
        sViewsWithIds.put(R.id.tvTime, 21);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EfDashFocusLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 22 slots: slot 0 for the root plus the 21 indexed views above, and
        // mapBindings places each view it finds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public EfDashFocusLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields this binding tracks. The views follow the
        // superclass parameter order, not index order.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[11]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets a single bit, unlike the all-ones initial value; any non-zero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the count passed to super is 0, so this
        // always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag and updates no view, so hasPendingBindings stays false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
