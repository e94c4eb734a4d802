/*
 * Data binding of wn_system_energy.xml (what the data-binding compiler generates as the base of
 * WnSystemEnergyBindingImpl): the WN system energy diagram: solar, battery,
 * WN, plugs, loads and grid with the flow animations between them.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Exposes 50 view references from one inflated energy diagram: 19 TextViews, 10
 * LottieAnimationViews, 9 ImageViews, 6 ConstraintLayouts, 3 plain Views, 2 LinearLayouts and 1
 * RelativeLayout; none of them is shown, hidden, filled or animated here.
 */
public abstract class WnSystemEnergyBinding extends ViewDataBinding {
    /**
     * allBatPower, allBatPowerType, allPvPower and allPvPowerUnit are four separate TextViews, so
     * a value and its type or unit label must be written one by one.
     */
    @NonNull
    public final android.widget.TextView allBatPower;

    @NonNull
    public final android.widget.TextView allBatPowerType;

    @NonNull
    public final android.widget.TextView allPvPower;

    @NonNull
    public final android.widget.TextView allPvPowerUnit;

    /**
     * The first of ten LottieAnimationView fields; each one is an independent animation view, and
     * this class never loads, plays or stops any of them.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView batToInv;

    /**
     * The first of six ConstraintLayout fields, together with clGrid, clMeterGrid, clMeterPlug,
     * clPlug and pvBg; changing the visibility of one affects its children in the layout, but none
     * of these fields.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout batteryBg;

    /**
     * The first of nine ImageView fields; the ImageViews hold whatever drawable the layout or a
     * caller gives them, since this class sets no image.
     */
    @NonNull
    public final android.widget.ImageView bgLine;

    /**
     * clGrid and clMeterGrid are separate containers, as are clPlug and clMeterPlug, so code that
     * switches between them must update both members of a pair.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGrid;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMeterGrid;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMeterPlug;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlug;

    /**
     * gridToLoads, gridToPlug and gridToPlugLoads are three separate views, so starting one does
     * not affect the others.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView gridToLoads;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView gridToPlug;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView gridToPlugLoads;

    /**
     * invGridToPlug is a separate animation from invToPlug and gridToPlug, even though its name
     * overlaps with both.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView invGridToPlug;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView invToBat;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView invToGrid;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView invToLoad;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView invToPlug;

    /**
     * ivBattery and ivCharge are separate ImageViews, so changing the image of one leaves the
     * other unchanged.
     */
    @NonNull
    public final android.widget.ImageView ivBattery;

    @NonNull
    public final android.widget.ImageView ivCharge;

    @NonNull
    public final android.widget.ImageView ivGrid;

    @NonNull
    public final android.widget.ImageView ivMeterGrid;

    @NonNull
    public final android.widget.ImageView ivMeterPlug;

    @NonNull
    public final android.widget.ImageView ivOthers;

    @NonNull
    public final android.widget.ImageView ivPlug;

    @NonNull
    public final android.widget.ImageView ivWn;

    /**
     * leftBaseLine, rightBaseLine and vBaseCenter are plain Views with no content of their own;
     * they are exposed only as references into the tree.
     */
    @NonNull
    public final android.view.View leftBaseLine;

    /**
     * llBatteryPower and llPvPower are the only two LinearLayouts in this binding.
     */
    @NonNull
    public final android.widget.LinearLayout llBatteryPower;

    @NonNull
    public final android.widget.LinearLayout llPvPower;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pvBg;

    @NonNull
    public final android.view.View rightBaseLine;

    /**
     * Placed last among the animations only because the fields are sorted alphabetically; it is a
     * LottieAnimationView like the other nine.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView sunToInv;

    @NonNull
    public final android.widget.TextView tvBatteryPercent;

    /**
     * tvGrid and tvGridPower are separate TextViews, just as tvPlug is separate from tvPlugPower,
     * tvPlugRealPower and tvPlugSize, so each text is set on its own view.
     */
    @NonNull
    public final android.widget.TextView tvGrid;

    @NonNull
    public final android.widget.TextView tvGridPower;

    @NonNull
    public final android.widget.TextView tvLoadPower;

    @NonNull
    public final android.widget.TextView tvOthers;

    @NonNull
    public final android.widget.TextView tvPlug;

    @NonNull
    public final android.widget.TextView tvPlugPower;

    /**
     * tvPlugRealPower and tvPlugPower are two distinct views, so text written to one leaves the
     * other as it was.
     */
    @NonNull
    public final android.widget.TextView tvPlugRealPower;

    @NonNull
    public final android.widget.TextView tvPlugSize;

    @NonNull
    public final android.widget.TextView tvSolar;

    @NonNull
    public final android.widget.TextView tvTitleBattery;

    @NonNull
    public final android.widget.TextView tvWnPower;

    @NonNull
    public final android.view.View vBaseCenter;

    @NonNull
    public final android.widget.TextView wnMeterTextview;

    /**
     * The only RelativeLayout in the binding; it is exposed as an ordinary field, and the
     * binding's root is kept separately by ViewDataBinding.
     */
    @NonNull
    public final android.widget.RelativeLayout wnRoot;

    /**
     * wnTextview, wnTextview1 and wnMeterTextview are three separate TextViews; the trailing 1
     * only tells two references apart.
     */
    @NonNull
    public final android.widget.TextView wnTextview;

    @NonNull
    public final android.widget.TextView wnTextview1;

    /**
     * Fifty views are passed positionally in alphabetical order; with 19 TextViews and 10 Lottie
     * views of the same type, swapping two arguments compiles but wires the wrong view.
     */
    protected WnSystemEnergyBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView allBatPower,
            android.widget.TextView allBatPowerType,
            android.widget.TextView allPvPower,
            android.widget.TextView allPvPowerUnit,
            com.airbnb.lottie.LottieAnimationView batToInv,
            androidx.constraintlayout.widget.ConstraintLayout batteryBg,
            android.widget.ImageView bgLine,
            androidx.constraintlayout.widget.ConstraintLayout clGrid,
            androidx.constraintlayout.widget.ConstraintLayout clMeterGrid,
            androidx.constraintlayout.widget.ConstraintLayout clMeterPlug,
            androidx.constraintlayout.widget.ConstraintLayout clPlug,
            com.airbnb.lottie.LottieAnimationView gridToLoads,
            com.airbnb.lottie.LottieAnimationView gridToPlug,
            com.airbnb.lottie.LottieAnimationView gridToPlugLoads,
            com.airbnb.lottie.LottieAnimationView invGridToPlug,
            com.airbnb.lottie.LottieAnimationView invToBat,
            com.airbnb.lottie.LottieAnimationView invToGrid,
            com.airbnb.lottie.LottieAnimationView invToLoad,
            com.airbnb.lottie.LottieAnimationView invToPlug,
            android.widget.ImageView ivBattery,
            android.widget.ImageView ivCharge,
            android.widget.ImageView ivGrid,
            android.widget.ImageView ivMeterGrid,
            android.widget.ImageView ivMeterPlug,
            android.widget.ImageView ivOthers,
            android.widget.ImageView ivPlug,
            android.widget.ImageView ivWn,
            android.view.View leftBaseLine,
            android.widget.LinearLayout llBatteryPower,
            android.widget.LinearLayout llPvPower,
            androidx.constraintlayout.widget.ConstraintLayout pvBg,
            android.view.View rightBaseLine,
            com.airbnb.lottie.LottieAnimationView sunToInv,
            android.widget.TextView tvBatteryPercent,
            android.widget.TextView tvGrid,
            android.widget.TextView tvGridPower,
            android.widget.TextView tvLoadPower,
            android.widget.TextView tvOthers,
            android.widget.TextView tvPlug,
            android.widget.TextView tvPlugPower,
            android.widget.TextView tvPlugRealPower,
            android.widget.TextView tvPlugSize,
            android.widget.TextView tvSolar,
            android.widget.TextView tvTitleBattery,
            android.widget.TextView tvWnPower,
            android.view.View vBaseCenter,
            android.widget.TextView wnMeterTextview,
            android.widget.RelativeLayout wnRoot,
            android.widget.TextView wnTextview,
            android.widget.TextView wnTextview1) {
        // The root view and localFieldCount go to ViewDataBinding before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.allBatPower = allBatPower;
        this.allBatPowerType = allBatPowerType;
        this.allPvPower = allPvPower;
        this.allPvPowerUnit = allPvPowerUnit;
        this.batToInv = batToInv;
        this.batteryBg = batteryBg;
        this.bgLine = bgLine;
        this.clGrid = clGrid;
        this.clMeterGrid = clMeterGrid;
        this.clMeterPlug = clMeterPlug;
        this.clPlug = clPlug;
        this.gridToLoads = gridToLoads;
        this.gridToPlug = gridToPlug;
        this.gridToPlugLoads = gridToPlugLoads;
        this.invGridToPlug = invGridToPlug;
        this.invToBat = invToBat;
        this.invToGrid = invToGrid;
        this.invToLoad = invToLoad;
        this.invToPlug = invToPlug;
        this.ivBattery = ivBattery;
        this.ivCharge = ivCharge;
        this.ivGrid = ivGrid;
        this.ivMeterGrid = ivMeterGrid;
        this.ivMeterPlug = ivMeterPlug;
        this.ivOthers = ivOthers;
        this.ivPlug = ivPlug;
        this.ivWn = ivWn;
        this.leftBaseLine = leftBaseLine;
        this.llBatteryPower = llBatteryPower;
        this.llPvPower = llPvPower;
        this.pvBg = pvBg;
        this.rightBaseLine = rightBaseLine;
        this.sunToInv = sunToInv;
        this.tvBatteryPercent = tvBatteryPercent;
        this.tvGrid = tvGrid;
        this.tvGridPower = tvGridPower;
        this.tvLoadPower = tvLoadPower;
        this.tvOthers = tvOthers;
        this.tvPlug = tvPlug;
        this.tvPlugPower = tvPlugPower;
        this.tvPlugRealPower = tvPlugRealPower;
        this.tvPlugSize = tvPlugSize;
        this.tvSolar = tvSolar;
        this.tvTitleBattery = tvTitleBattery;
        this.tvWnPower = tvWnPower;
        this.vBaseCenter = vBaseCenter;
        this.wnMeterTextview = wnMeterTextview;
        this.wnRoot = wnRoot;
        this.wnTextview = wnTextview;
        this.wnTextview1 = wnTextview1;
    }

    /**
     * Uses DataBindingUtil's default component; root gives the layout params, and attachToRoot
     * decides whether the diagram is added to it.
     */
    @NonNull
    public static WnSystemEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_system_energy, root, attachToRoot);
    }

    /**
     * Same as passing a null root and false, so the diagram is not attached and its root has no
     * parent layout params.
     */
    @NonNull
    public static WnSystemEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding already tied to view if there is one; a view from another binding layout
     * throws ClassCastException at the implied cast.
     */
    @NonNull
    public static WnSystemEnergyBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
