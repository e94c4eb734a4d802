/*
 * Data binding of wn_system_old_load_power_activity_layout.xml (what the data-binding compiler generates as the base of
 * WnSystemOldLoadPowerActivityLayoutBindingImpl): the older system output power
 * page: a toolbar, the power range and the save button.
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
 * Holds 15 view references from one inflated page; it shares several field names with
 * WnSystemLoadPowerActivityLayoutBinding, but the two have no common type other than
 * ViewDataBinding, so shared code must handle each binding on its own.
 */
public abstract class WnSystemOldLoadPowerActivityLayoutBinding extends ViewDataBinding {
    /**
     * No adapter or layout manager is set here; the list shows nothing until a caller attaches
     * both.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView autoOutputRecyclerView;

    @NonNull
    public final com.galrador.button.EcoButton btnContinue;

    /**
     * A FrameLayout here, while the same name in WnSystemLoadPowerActivityLayoutBinding is a
     * LinearLayout, so casts and layout params must match this type.
     */
    @NonNull
    public final android.widget.FrameLayout llHasSmartPluginContainer;

    @NonNull
    public final android.widget.FrameLayout llNoSmartPlugContainer;

    /**
     * loadContent, loadPowerText and loadTitle are three separate TextViews, and loadView is a
     * plain View with no content of its own.
     */
    @NonNull
    public final android.widget.TextView loadContent;

    @NonNull
    public final android.widget.TextView loadPowerText;

    @NonNull
    public final android.widget.TextView loadTitle;

    @NonNull
    public final android.view.View loadView;

    /**
     * A RangeSeekBar; its limits and listener are set by callers, and tvWattMin and tvWatterMax
     * are not updated by this class when the bar moves.
     */
    @NonNull
    public final com.galrador.rangeseekbar.RangeSeekBar sbChargeSettingView;

    @NonNull
    public final com.galrador.toolbar.EcoToolbar toolbar;

    @NonNull
    public final android.widget.TextView tvWattMin;

    @NonNull
    public final android.widget.TextView tvWatterMax;

    /**
     * The guide views are separate, so closing the guide requires callers to hide or remove them
     * directly.
     */
    @NonNull
    public final android.widget.ImageView wnGuideClose;

    @NonNull
    public final android.widget.TextView wnGuideContent;

    @NonNull
    public final android.widget.TextView wnGuideTile;

    /**
     * Fifteen views are passed in alphabetical order, and five of them are TextViews, so swapping
     * two of those compiles but wires the wrong view.
     */
    protected WnSystemOldLoadPowerActivityLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.recyclerview.widget.RecyclerView autoOutputRecyclerView,
            com.galrador.button.EcoButton btnContinue,
            android.widget.FrameLayout llHasSmartPluginContainer,
            android.widget.FrameLayout llNoSmartPlugContainer,
            android.widget.TextView loadContent,
            android.widget.TextView loadPowerText,
            android.widget.TextView loadTitle,
            android.view.View loadView,
            com.galrador.rangeseekbar.RangeSeekBar sbChargeSettingView,
            com.galrador.toolbar.EcoToolbar toolbar,
            android.widget.TextView tvWattMin,
            android.widget.TextView tvWatterMax,
            android.widget.ImageView wnGuideClose,
            android.widget.TextView wnGuideContent,
            android.widget.TextView wnGuideTile) {
        // ViewDataBinding gets the root and the observable field count before the fields are set.
        super(bindingComponent, root, localFieldCount);
        this.autoOutputRecyclerView = autoOutputRecyclerView;
        this.btnContinue = btnContinue;
        this.llHasSmartPluginContainer = llHasSmartPluginContainer;
        this.llNoSmartPlugContainer = llNoSmartPlugContainer;
        this.loadContent = loadContent;
        this.loadPowerText = loadPowerText;
        this.loadTitle = loadTitle;
        this.loadView = loadView;
        this.sbChargeSettingView = sbChargeSettingView;
        this.toolbar = toolbar;
        this.tvWattMin = tvWattMin;
        this.tvWatterMax = tvWatterMax;
        this.wnGuideClose = wnGuideClose;
        this.wnGuideContent = wnGuideContent;
        this.wnGuideTile = wnGuideTile;
    }

    /**
     * Uses DataBindingUtil's default component; root supplies layout params, and attachToRoot
     * decides whether the page is added to it.
     */
    @NonNull
    public static WnSystemOldLoadPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_system_old_load_power_activity_layout, root, attachToRoot);
    }

    /**
     * Same as passing a null root and false, leaving the tree detached and without parent layout
     * params.
     */
    @NonNull
    public static WnSystemOldLoadPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Reuses any binding already on view; a view from another binding layout throws
     * ClassCastException at the implied cast.
     */
    @NonNull
    public static WnSystemOldLoadPowerActivityLayoutBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
