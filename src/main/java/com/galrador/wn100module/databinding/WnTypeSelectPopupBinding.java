/*
 * Data binding of wn_type_select_popup.xml (what the data-binding compiler generates as the base of
 * WnTypeSelectPopupBindingImpl): the type selection popup of an automation.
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

public abstract class WnTypeSelectPopupBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout batterySelect;

    @NonNull
    public final android.widget.LinearLayout homeSelect;

    @NonNull
    public final android.view.View homeSpace;

    @NonNull
    public final android.widget.LinearLayout inputSelect;

    @NonNull
    public final android.view.View inputSpace;

    @NonNull
    public final android.widget.ImageView ivBatterySelect;

    @NonNull
    public final android.widget.ImageView ivHomeSelect;

    @NonNull
    public final android.widget.ImageView ivInputSelect;

    @NonNull
    public final android.widget.ImageView ivOutSelect;

    @NonNull
    public final android.widget.ImageView ivSolarSelect;

    @NonNull
    public final android.widget.LinearLayout outSelect;

    @NonNull
    public final android.widget.LinearLayout solarSelect;

    @NonNull
    public final android.view.View solarSpace;

    protected WnTypeSelectPopupBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.LinearLayout batterySelect,
            android.widget.LinearLayout homeSelect,
            android.view.View homeSpace,
            android.widget.LinearLayout inputSelect,
            android.view.View inputSpace,
            android.widget.ImageView ivBatterySelect,
            android.widget.ImageView ivHomeSelect,
            android.widget.ImageView ivInputSelect,
            android.widget.ImageView ivOutSelect,
            android.widget.ImageView ivSolarSelect,
            android.widget.LinearLayout outSelect,
            android.widget.LinearLayout solarSelect,
            android.view.View solarSpace) {
        super(bindingComponent, root, localFieldCount);
        this.batterySelect = batterySelect;
        this.homeSelect = homeSelect;
        this.homeSpace = homeSpace;
        this.inputSelect = inputSelect;
        this.inputSpace = inputSpace;
        this.ivBatterySelect = ivBatterySelect;
        this.ivHomeSelect = ivHomeSelect;
        this.ivInputSelect = ivInputSelect;
        this.ivOutSelect = ivOutSelect;
        this.ivSolarSelect = ivSolarSelect;
        this.outSelect = outSelect;
        this.solarSelect = solarSelect;
        this.solarSpace = solarSpace;
    }

    @NonNull
    public static WnTypeSelectPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_type_select_popup, root, attachToRoot);
    }

    @NonNull
    public static WnTypeSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnTypeSelectPopupBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
