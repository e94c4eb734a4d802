/*
 * Data binding of pro_me_fragment_layout (ProMeFragment): the app bar with the user's avatar, name
 * and email, and the Pro Me tab's rows; the MeViewModel is its viewModel variable.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.ui.viewmodel.MeViewModel;
import com.galrador.usermoudle.R;
import com.galrador.view.SettingItemView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Concrete binding that finds its own views: the constructor looks each one up by id, and the
 * binding keeps no observable state, so the overrides below are lookups or no-ops.
 */
public class ProMeFragmentLayoutBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvEmail;
    public final LinearLayout settingUserInfo;
    public final SettingItemView settingCredits;
    public final SettingItemView settingSet;
    public final SettingItemView settingLanguage;
    public final SettingItemView settingNetworkCheck;
    public final SettingItemView settingContact;
    public final SettingItemView settingAppUpdate;
    public final SettingItemView settingAbout;
    public final SettingItemView settingSnHistory;
    public final SettingItemView settingHelpCenter;
    public final SettingItemView settingDeviceShare;
    public final SettingItemView settingWarrantyCard;
    public final SettingItemView settingWorkOrder;
    @Nullable
    protected MeViewModel mViewModel;

    /**
     * localFieldCount 0 means no observable field is watched. findViewById returns null for an id
     * the inflated layout lacks, so a layout change that drops a row leaves that field null.
     */
    public ProMeFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        tvEmail = root.findViewById(R.id.tv_email);
        settingUserInfo = root.findViewById(R.id.setting_user_info);
        settingCredits = root.findViewById(R.id.setting_credits);
        settingSet = root.findViewById(R.id.setting_set);
        settingLanguage = root.findViewById(R.id.setting_language);
        settingNetworkCheck = root.findViewById(R.id.setting_network_check);
        settingContact = root.findViewById(R.id.setting_contact);
        settingAppUpdate = root.findViewById(R.id.setting_app_update);
        settingAbout = root.findViewById(R.id.setting_about);
        settingSnHistory = root.findViewById(R.id.setting_sn_history);
        settingHelpCenter = root.findViewById(R.id.setting_help_center);
        settingDeviceShare = root.findViewById(R.id.setting_device_share);
        settingWarrantyCard = root.findViewById(R.id.setting_warranty_card);
        settingWorkOrder = root.findViewById(R.id.settingWorkOrder);
        // Clears the root's plain tag, then setRootTag records this binding on the root so later
        // binding lookups on that view return this instance.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Stores the model and runs executeBindings at once; because that method is empty, no view
     * changes here, and the model is only kept for getViewModel.
     */
    public void setViewModel(@Nullable MeViewModel viewModel) {
        this.mViewModel = viewModel;
        executeBindings();
    }

    @Nullable
    public MeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Nothing is cached between bindings, so there is nothing to mark dirty.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings run synchronously in the setter, so none are ever left pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only the viewModel id is handled. A value of another type throws ClassCastException at
        // the cast, while null passes and clears the model; any other id returns false, so the
        // caller can tell it was not applied.
        if (variableId == com.galrador.usermoudle.BR.viewModel) {
            setViewModel((MeViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no change events, so this always reports no rebind.
        return false;
    }

    /**
     * Empty: no view of this layout is written from the model here.
     */
    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ProMeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProMeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation runs through DataBindingUtil, which returns the binding for
        // pro_me_fragment_layout, typed as this class.
        return DataBindingUtil.inflate(inflater, R.layout.pro_me_fragment_layout, root, attachToRoot);
    }
}
