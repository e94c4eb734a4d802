/*
 * The views of me_fragment_layout that MeFragment and MeFragmentLayoutBindingImpl use, and the
 * MeViewModel it is bound to (MeFragmentLayoutBindingImpl binds them).
 */
package com.galrador.usermoudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galrador.ui.viewmodel.MeViewModel;
import com.galrador.view.CircleImageView;
import com.galrador.view.SettingItemView;
import com.galrador.view.banner.BannerView;

/**
 * Declares the views of the "me" page and the MeViewModel slot. It has no inflate or bind
 * factories of its own, so instances come from DataBindingUtil or a concrete subclass, which also
 * implements setViewModel.
 */
public abstract class MeFragmentLayoutBinding extends ViewDataBinding {
    /**
     * Most rows are SettingItemView, so the type alone does not tell rows apart: the field name,
     * matched to the constructor argument's position, is what identifies each one.
     */
    public final SettingItemView aiChatEntry;
    public final ImageView ivNext;
    public final CircleImageView imgAvatar;
    public final LinearLayout llDeviceShare;
    public final LinearLayout llEcoCredits;
    public final LinearLayout llQuickEntrance;
    public final LinearLayout llWarrantyReg;
    /**
     * The banner is a custom BannerView, not a stock widget, so its paging behaviour lives in that
     * class rather than in this binding.
     */
    public final BannerView banner;
    public final SettingItemView settingAppRate;
    public final SettingItemView settingAppUpdate;
    public final SettingItemView settingContact;
    public final SettingItemView settingDevice;
    public final SettingItemView settingEnergyReport;
    public final SettingItemView settingHelpCenter;
    public final SettingItemView settingMore;
    public final SettingItemView settingPrivacy;
    public final SettingItemView settingSnHistory;
    public final SettingItemView settingSubscription;
    /**
     * Unlike the other rows, the user-info area is a ConstraintLayout, which holds the avatar and
     * nickname views declared below.
     */
    public final ConstraintLayout settingUserInfo;
    public final SettingItemView silentUpgradeItem;
    public final SettingItemView sivWidgetSetting;
    public final SettingItemView smartSpeakerService;
    public final SettingItemView thirdPart;
    public final TextView tvUserContent;
    public final TextView tvNickName;
    /**
     * Typed as a plain View, so only View methods such as visibility can be used on it without a
     * cast.
     */
    public final View vSmartSpeakerService;

    /**
     * Null until setViewModel is called. Any code reading it, including generated binding
     * expressions, must handle the null case.
     */
    @Nullable
    protected MeViewModel mViewModel;

    /**
     * Takes twenty-six views in a fixed order, after the three base arguments. Nineteen of them
     * are SettingItemView, so a reordered call compiles yet mixes up the rows.
     */
    protected MeFragmentLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            SettingItemView aiChatEntry, ImageView ivNext, CircleImageView imgAvatar, LinearLayout llDeviceShare,
            LinearLayout llEcoCredits, LinearLayout llQuickEntrance, LinearLayout llWarrantyReg, BannerView banner,
            SettingItemView settingAppRate, SettingItemView settingAppUpdate, SettingItemView settingContact,
            SettingItemView settingDevice, SettingItemView settingEnergyReport, SettingItemView settingHelpCenter,
            SettingItemView settingMore, SettingItemView settingPrivacy, SettingItemView settingSnHistory,
            SettingItemView settingSubscription, ConstraintLayout settingUserInfo, SettingItemView silentUpgradeItem,
            SettingItemView sivWidgetSetting, SettingItemView smartSpeakerService, SettingItemView thirdPart,
            TextView tvUserContent, TextView tvNickName, View vSmartSpeakerService) {
        // Registers the root and the number of observed local fields with ViewDataBinding before
        // any field is set.
        super(bindingComponent, root, localFieldCount);
        this.aiChatEntry = aiChatEntry;
        this.ivNext = ivNext;
        this.imgAvatar = imgAvatar;
        this.llDeviceShare = llDeviceShare;
        this.llEcoCredits = llEcoCredits;
        this.llQuickEntrance = llQuickEntrance;
        this.llWarrantyReg = llWarrantyReg;
        this.banner = banner;
        this.settingAppRate = settingAppRate;
        this.settingAppUpdate = settingAppUpdate;
        this.settingContact = settingContact;
        this.settingDevice = settingDevice;
        this.settingEnergyReport = settingEnergyReport;
        this.settingHelpCenter = settingHelpCenter;
        this.settingMore = settingMore;
        this.settingPrivacy = settingPrivacy;
        this.settingSnHistory = settingSnHistory;
        this.settingSubscription = settingSubscription;
        this.settingUserInfo = settingUserInfo;
        this.silentUpgradeItem = silentUpgradeItem;
        this.sivWidgetSetting = sivWidgetSetting;
        this.smartSpeakerService = smartSpeakerService;
        this.thirdPart = thirdPart;
        this.tvUserContent = tvUserContent;
        this.tvNickName = tvNickName;
        this.vSmartSpeakerService = vSmartSpeakerService;
    }

    /**
     * Implemented by the concrete subclass. A typical implementation stores the value in
     * mViewModel and schedules a rebind; that is assumed here, not shown.
     */
    public abstract void setViewModel(@Nullable MeViewModel viewModel);

    /**
     * Returns whatever was last set, or null before any view model has been set.
     */
    @Nullable
    public MeViewModel getViewModel() {
        return mViewModel;
    }
}
