/*
 * View binding of mr_layout_act_ats_setting.xml (what the view-binding compiler generates): the title bar and the two ATS output switches.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.SettingSwitchItemView;
import com.galrador.toolbar.EcoToolbar;

public final class MrLayoutActAtsSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final SettingSwitchItemView switchModeOne;

    @NonNull
    public final SettingSwitchItemView switchModeTwo;

    private MrLayoutActAtsSettingBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar, @NonNull SettingSwitchItemView switchModeOne, @NonNull SettingSwitchItemView switchModeTwo) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.switchModeOne = switchModeOne;
        this.switchModeTwo = switchModeTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MrLayoutActAtsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MrLayoutActAtsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mr_layout_act_ats_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MrLayoutActAtsSettingBinding bind(@NonNull View rootView) {
        int id = R.id.title_bar;
        EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
        SettingSwitchItemView switchModeOne = ViewBindings.findChildViewById(rootView, id = R.id.switch_mode_one);
        SettingSwitchItemView switchModeTwo = ViewBindings.findChildViewById(rootView, id = R.id.switch_mode_two);
        if (titleBar == null || switchModeOne == null || switchModeTwo == null) {
            throw new NullPointerException("Missing required view in mr_layout_act_ats_setting");
        }
        return new MrLayoutActAtsSettingBinding((LinearLayout) rootView, titleBar, switchModeOne, switchModeTwo);
    }
}
