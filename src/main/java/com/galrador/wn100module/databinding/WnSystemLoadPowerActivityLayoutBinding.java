/*
 * Data binding of wn_system_load_power_activity_layout.xml (what the data-binding compiler generates as the base of
 * WnSystemLoadPowerActivityLayoutBindingImpl): the system output power page: a
 * toolbar, the power range, the feed-in switch, the plugs list and the save button.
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
 * Holds 22 view references from one inflated page, set once in the constructor; the list, range
 * bar, switch and button are only exposed here, and adapters, listeners and values all come from
 * callers.
 */
public abstract class WnSystemLoadPowerActivityLayoutBinding extends ViewDataBinding {
    /**
     * A RecyclerView with no adapter or layout manager set by this class, so it shows nothing
     * until a caller supplies both.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView autoOutputRecyclerView;

    /**
     * EcoButton is a custom widget; any click handling is attached by callers.
     */
    @NonNull
    public final com.galrador.button.EcoButton btnContinue;

    /**
     * cbAllChose is an ImageView, not a CheckBox, so it has no checked state of its own; any
     * selected flag must be kept by callers and shown by changing the image.
     */
    @NonNull
    public final android.widget.ImageView cbAllChose;

    @NonNull
    public final android.widget.TextView cbText;

    @NonNull
    public final android.widget.FrameLayout feedSetLayout;

    @NonNull
    public final android.widget.TextView feedSetTitle;

    @NonNull
    public final android.view.View line;

    /**
     * A LinearLayout here, while the matching field in WnSystemOldLoadPowerActivityLayoutBinding
     * is a FrameLayout, so code that casts or adds layout params must use the right type for each
     * binding.
     */
    @NonNull
    public final android.widget.LinearLayout llHasSmartPluginContainer;

    /**
     * A FrameLayout, separate from llHasSmartPluginContainer; showing one and hiding the other is
     * left to callers.
     */
    @NonNull
    public final android.widget.FrameLayout llNoSmartPlugContainer;

    @NonNull
    public final android.widget.TextView loadPowerText;

    @NonNull
    public final android.widget.TextView loadTitle;

    /**
     * A RangeSeekBar from a custom widget package; the range limits and the listener are set
     * outside this class.
     */
    @NonNull
    public final com.galrador.rangeseekbar.RangeSeekBar sbChargeSettingView;

    @NonNull
    public final com.galrador.toolbar.EcoToolbar toolbar;

    /**
     * tvWattMin and tvWatterMax are separate TextViews, so both ends of the range must be written
     * one by one.
     */
    @NonNull
    public final android.widget.TextView tvWattMin;

    @NonNull
    public final android.widget.TextView tvWatterMax;

    @NonNull
    public final android.widget.LinearLayout wnBgSettingShowGuideHide;

    /**
     * A SwitchButton custom widget; its checked state and change listener are handled by callers.
     */
    @NonNull
    public final com.galrador.button.SwitchButton wnFeedSwitch;

    @NonNull
    public final android.widget.TextView wnFeedTip;

    /**
     * wnGuideClose, wnGuideContent and wnGuideTile are independent views; closing the guide means
     * callers hide the views themselves.
     */
    @NonNull
    public final android.widget.ImageView wnGuideClose;

    @NonNull
    public final android.widget.TextView wnGuideContent;

    @NonNull
    public final android.widget.TextView wnGuideTile;

    @NonNull
    public final android.widget.TextView wnSettingTipShowGuideHide;

    /**
     * Twenty-two views are passed in alphabetical order; because many are TextViews, swapping two
     * of them compiles but binds the wrong widget.
     */
    protected WnSystemLoadPowerActivityLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.recyclerview.widget.RecyclerView autoOutputRecyclerView,
            com.galrador.button.EcoButton btnContinue,
            android.widget.ImageView cbAllChose,
            android.widget.TextView cbText,
            android.widget.FrameLayout feedSetLayout,
            android.widget.TextView feedSetTitle,
            android.view.View line,
            android.widget.LinearLayout llHasSmartPluginContainer,
            android.widget.FrameLayout llNoSmartPlugContainer,
            android.widget.TextView loadPowerText,
            android.widget.TextView loadTitle,
            com.galrador.rangeseekbar.RangeSeekBar sbChargeSettingView,
            com.galrador.toolbar.EcoToolbar toolbar,
            android.widget.TextView tvWattMin,
            android.widget.TextView tvWatterMax,
            android.widget.LinearLayout wnBgSettingShowGuideHide,
            com.galrador.button.SwitchButton wnFeedSwitch,
            android.widget.TextView wnFeedTip,
            android.widget.ImageView wnGuideClose,
            android.widget.TextView wnGuideContent,
            android.widget.TextView wnGuideTile,
            android.widget.TextView wnSettingTipShowGuideHide) {
        // ViewDataBinding takes the root view and the count of observable fields before the views
        // are stored.
        super(bindingComponent, root, localFieldCount);
        this.autoOutputRecyclerView = autoOutputRecyclerView;
        this.btnContinue = btnContinue;
        this.cbAllChose = cbAllChose;
        this.cbText = cbText;
        this.feedSetLayout = feedSetLayout;
        this.feedSetTitle = feedSetTitle;
        this.line = line;
        this.llHasSmartPluginContainer = llHasSmartPluginContainer;
        this.llNoSmartPlugContainer = llNoSmartPlugContainer;
        this.loadPowerText = loadPowerText;
        this.loadTitle = loadTitle;
        this.sbChargeSettingView = sbChargeSettingView;
        this.toolbar = toolbar;
        this.tvWattMin = tvWattMin;
        this.tvWatterMax = tvWatterMax;
        this.wnBgSettingShowGuideHide = wnBgSettingShowGuideHide;
        this.wnFeedSwitch = wnFeedSwitch;
        this.wnFeedTip = wnFeedTip;
        this.wnGuideClose = wnGuideClose;
        this.wnGuideContent = wnGuideContent;
        this.wnGuideTile = wnGuideTile;
        this.wnSettingTipShowGuideHide = wnSettingTipShowGuideHide;
    }

    /**
     * Inflates through DataBindingUtil with its default component; the page is added to root only
     * when root is non-null and attachToRoot is true.
     */
    @NonNull
    public static WnSystemLoadPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_system_load_power_activity_layout, root, attachToRoot);
    }

    /**
     * Same as passing a null root and false, so the page stays detached and has no parent layout
     * params.
     */
    @NonNull
    public static WnSystemLoadPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the existing binding for view if present; a view from a different binding layout
     * fails with ClassCastException.
     */
    @NonNull
    public static WnSystemLoadPowerActivityLayoutBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
