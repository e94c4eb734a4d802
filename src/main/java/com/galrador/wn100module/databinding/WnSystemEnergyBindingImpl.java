/*
 * Binds the views of one layout to typed fields and declares no data variables. mapBindings walks
 * the root view into a 50-slot array, guided by the static id-to-slot table, and the second
 * constructor casts each slot and passes it to the superclass in a fixed order. After the fields
 * are set, the root tag is stored and invalidateAll marks the binding dirty and asks for a rebind.
 * Nothing is bound to expressions, so executeBindings only clears dirtyFlags, the one piece of
 * state shared by all the methods under this object's lock.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrador.wn100module.R;

public class WnSystemEnergyBindingImpl extends WnSystemEnergyBinding {

    /**
     * Null because the layout pulls in no included bindings, so mapBindings has no child bindings
     * to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pvBg, 1);
        sViewsWithIds.put(R.id.tvSolar, 2);
        sViewsWithIds.put(R.id.llPvPower, 3);
        sViewsWithIds.put(R.id.allPvPower, 4);
        sViewsWithIds.put(R.id.allPvPowerUnit, 5);
        sViewsWithIds.put(R.id.batteryBg, 6);
        sViewsWithIds.put(R.id.tvTitleBattery, 7);
        sViewsWithIds.put(R.id.llBatteryPower, 8);
        sViewsWithIds.put(R.id.allBatPower, 9);
        sViewsWithIds.put(R.id.allBatPowerType, 10);
        sViewsWithIds.put(R.id.ivCharge, 11);
        sViewsWithIds.put(R.id.tvBatteryPercent, 12);
        sViewsWithIds.put(R.id.ivBattery, 13);
        sViewsWithIds.put(R.id.bgLine, 14);
        sViewsWithIds.put(R.id.batToInv, 15);
        sViewsWithIds.put(R.id.gridToPlug, 16);
        sViewsWithIds.put(R.id.gridToLoads, 17);
        sViewsWithIds.put(R.id.gridToPlugLoads, 18);
        sViewsWithIds.put(R.id.invGridToPlug, 19);
        sViewsWithIds.put(R.id.invToBat, 20);
        sViewsWithIds.put(R.id.invToLoad, 21);
        sViewsWithIds.put(R.id.invToPlug, 22);
        sViewsWithIds.put(R.id.sunToInv, 23);
        sViewsWithIds.put(R.id.invToGrid, 24);
        sViewsWithIds.put(R.id.ivWn, 25);
        sViewsWithIds.put(R.id.tvWnPower, 26);
        sViewsWithIds.put(R.id.leftBaseLine, 27);
        sViewsWithIds.put(R.id.tvPlugPower, 28);
        sViewsWithIds.put(R.id.tvLoadPower, 29);
        sViewsWithIds.put(R.id.rightBaseLine, 30);
        sViewsWithIds.put(R.id.tvGridPower, 31);
        sViewsWithIds.put(R.id.clPlug, 32);
        sViewsWithIds.put(R.id.vBaseCenter, 33);
        sViewsWithIds.put(R.id.ivPlug, 34);
        sViewsWithIds.put(R.id.tvPlugSize, 35);
        sViewsWithIds.put(R.id.tvPlug, 36);
        sViewsWithIds.put(R.id.tvPlugRealPower, 37);
        sViewsWithIds.put(R.id.ivOthers, 38);
        sViewsWithIds.put(R.id.tvOthers, 39);
        sViewsWithIds.put(R.id.clGrid, 40);
        sViewsWithIds.put(R.id.ivGrid, 41);
        sViewsWithIds.put(R.id.tvGrid, 42);
        sViewsWithIds.put(R.id.wnTextview, 43);
        sViewsWithIds.put(R.id.clMeterPlug, 44);
        sViewsWithIds.put(R.id.ivMeterPlug, 45);
        // wn_textview and wnTextview (slot 43) are separate ids, so each takes its own slot.
        sViewsWithIds.put(R.id.wn_textview, 46);
        sViewsWithIds.put(R.id.clMeterGrid, 47);
        sViewsWithIds.put(R.id.ivMeterGrid, 48);
        sViewsWithIds.put(R.id.wnMeterTextview, 49);
    }

    /**
     * The size 50 is one more than the highest slot, 49 for wnMeterTextview, so that indices 0 to
     * 49 all fit.
     */
    public WnSystemEnergyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type the layout declares for that id. For example,
     * R.id.batToInv maps to slot 15, so bindings[15] is cast to LottieAnimationView and passed in
     * its fixed place. The argument order follows the superclass constructor, not the slot
     * numbers, so swapping two arguments would store the wrong view or throw ClassCastException.
     * The 0 is the count of observed local fields, which is why onFieldChange has nothing to
     * handle.
     */
    public WnSystemEnergyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[24]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[27]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[49]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[46]
            );
        // Clears the tag on wnRoot so the marker used while mapping is gone before setRootTag
        // stores this binding on root. invalidateAll has to come last so that a rebind is
        // requested only after every field is assigned.
        this.wnRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to a plain long are not guaranteed atomic in Java, so dirtyFlags is read and
        // written only under this lock. Setting it to 1 leaves it nonzero until executeBindings
        // runs.
        synchronized(this) {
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
        // Accepts any variable id and ignores the value, reporting true even though this binding
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound, so a rebind only resets dirtyFlags to 0. That makes
     * hasPendingBindings return false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
