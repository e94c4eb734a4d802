/*
 * Binds the multi-device synchronous screen by index and without data variables: its toolbar,
 * device header, animation, device list and three step rows. mapBindings fills a 21-slot array,
 * with the root LinearLayout at slot 0 and the twenty ids at slots 1 to 20. The array constructor
 * casts each slot into the superclass field for that view, then schedules the first rebind. The
 * only mutable state is mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears, all under the object lock.
 */
package com.galrador.synchronous.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.synchronous.R;

public class ActivityMultipleSynchronousBindingImpl extends ActivityMultipleSynchronousBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers follow layout order, not the superclass parameter order. The
        // constructor passes btnContinue (slot 20) first and the three group_step views (slots 16
        // to 18) next, so any change here must be mirrored in those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvDeviceName, 2);
        sViewsWithIds.put(R.id.tvSn, 3);
        sViewsWithIds.put(R.id.lottie, 4);
        sViewsWithIds.put(R.id.tvExplain, 5);
        sViewsWithIds.put(R.id.rvDevice, 6);
        sViewsWithIds.put(R.id.singleLayout, 7);
        sViewsWithIds.put(R.id.step_1, 8);
        sViewsWithIds.put(R.id.tv_step1, 9);
        sViewsWithIds.put(R.id.step_2, 10);
        sViewsWithIds.put(R.id.tv_step2, 11);
        sViewsWithIds.put(R.id.step_3, 12);
        sViewsWithIds.put(R.id.tv_step3, 13);
        sViewsWithIds.put(R.id.view1, 14);
        sViewsWithIds.put(R.id.view2, 15);
        sViewsWithIds.put(R.id.group_step1, 16);
        sViewsWithIds.put(R.id.group_step2, 17);
        sViewsWithIds.put(R.id.group_step3, 18);
        sViewsWithIds.put(R.id.tvErrorMsg, 19);
        sViewsWithIds.put(R.id.btnContinue, 20);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityMultipleSynchronousBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is slot 0 for the root plus the highest id slot, 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityMultipleSynchronousBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galrador.button.EcoButton) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.galrador.synchronous.widget.ConfigView) bindings[8]
            , (com.galrador.synchronous.widget.ConfigView) bindings[10]
            , (com.galrador.synchronous.widget.ConfigView) bindings[12]
            , (com.galrador.toolbar.EcoToolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root view
        // so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag bit and calling requestRebind defers the work;
                // executeBindings runs on the next rebind pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
