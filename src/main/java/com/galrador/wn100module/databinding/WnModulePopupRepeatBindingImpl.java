/*
 * Binds a popup layout under a NestedScrollView root to its base binding. The layout holds a
 * RadioGroup with three AppCompatRadioButtons, a CalendarView, a WeekView, two WheelViews, back
 * and month-step images, and several containers. mapBindings collects 21 slots from the static id
 * map. The three-argument constructor casts slots 1 to 20 in the base constructor's order, keeps
 * slot 0 as the root, tags it and requests the first rebind. The dirty flag is the only shared
 * state, and executeBindings resets it without touching any view.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnModulePopupRepeatBindingImpl extends WnModulePopupRepeatBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts repeatIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray repeatViewIdIndexMap = new android.util.SparseIntArray();

    static {
        repeatViewIdIndexMap.put(R.id.iv_back, 1);
        repeatViewIdIndexMap.put(R.id.tv_save, 2);
        repeatViewIdIndexMap.put(R.id.rg, 3);
        repeatViewIdIndexMap.put(R.id.rb_once, 4);
        repeatViewIdIndexMap.put(R.id.rb_daily, 5);
        repeatViewIdIndexMap.put(R.id.rb_weekly, 6);
        repeatViewIdIndexMap.put(R.id.cl_month_view, 7);
        repeatViewIdIndexMap.put(R.id.calendar_view, 8);
        repeatViewIdIndexMap.put(R.id.cl_week_view, 9);
        repeatViewIdIndexMap.put(R.id.week_view, 10);
        repeatViewIdIndexMap.put(R.id.cl_year_view, 11);
        repeatViewIdIndexMap.put(R.id.tv_year_month, 12);
        repeatViewIdIndexMap.put(R.id.iv_year_month, 13);
        repeatViewIdIndexMap.put(R.id.iv_month_pre, 14);
        repeatViewIdIndexMap.put(R.id.iv_month_next, 15);
        repeatViewIdIndexMap.put(R.id.fr_item_year_view, 16);
        repeatViewIdIndexMap.put(R.id.left_empty, 17);
        repeatViewIdIndexMap.put(R.id.wheelMonthView, 18);
        repeatViewIdIndexMap.put(R.id.wheelYearView, 19);
        repeatViewIdIndexMap.put(R.id.right_empty, 20);
    }

    @NonNull
    public final androidx.core.widget.NestedScrollView repeatScrollRoot;

    public WnModulePopupRepeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 21 entries: the root at 0 plus slots up to the highest mapped one, 20.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 21, repeatIncludedLayouts, repeatViewIdIndexMap));
    }

    public WnModulePopupRepeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are consumed out of order, with bindings[8] first and bindings[19] last. Slots 4,
        // 5 and 6 are all AppCompatRadioButton, and 18 and 19 are both WheelView. Mixing up those
        // indices would still compile and cast, but it would attach the wrong view to a field.
        super(bindingComponent, root, 0
                , (com.galrador.automation.CalendarView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
                , (android.widget.RadioGroup) bindings[3]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (com.galrador.automation.WeekView) bindings[10]
                , (com.galrador.view.wheel.WheelView) bindings[18]
                , (com.galrador.view.wheel.WheelView) bindings[19]
        );
        this.repeatScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag after mapBindings has used it to fill slot 0. setRootTag
        // then ties this binding to the root view.
        this.repeatScrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every access to this flag in this class happens inside synchronized (this). Threads calling
     * invalidateAll or running the rebind therefore see the same value.
     */
    public long repeatDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            repeatDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (repeatDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value; there is no variable field here to
        // set.
        return true;
    }

    @Override
    public boolean onFieldChange(int controlFlags, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            repeatDirtyFlags = 0;
        }
    }
}
