/*
 * Data binding of ge305_setting_low_power_activity (the generator low-power setting page: its
 * switch and level bar): the views its Ge305SettingLowPowerActivityBindingImpl binds (the layout
 * has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galrador.button.SwitchButton;
import com.galrador.rangeseekbar.RangeSeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Gives the low-power setting page its views as final fields, filled once by the protected
 * constructor from the Impl subclass. They are the switch inside its row layout, the range seek
 * bar for the level, the tip and title texts and the toolbar.
 */
public abstract class Ge305SettingLowPowerActivityBinding extends ViewDataBinding {
    @NonNull
    public final SwitchButton cbItemSwitch;
    @NonNull
    public final RangeSeekBar seekBar;
    @NonNull
    public final RelativeLayout switchButtonLayout;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView title;
    @NonNull
    public final EFToolbar toolbar;

    /**
     * Each view type here differs except tipText and title, which are both TextView. Those two are
     * the pair whose argument order a caller can swap without a compile error.
     */
    protected Ge305SettingLowPowerActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SwitchButton cbItemSwitch, RangeSeekBar seekBar, RelativeLayout switchButtonLayout, TextView tipText, TextView title, EFToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.cbItemSwitch = cbItemSwitch;
        this.seekBar = seekBar;
        this.switchButtonLayout = switchButtonLayout;
        this.tipText = tipText;
        this.title = title;
        this.toolbar = toolbar;
    }
}
