/*
 * Data binding of ge305_setting_lpg_activity (the generator LPG setting page: its switch, gas value with unit box, hint and tips): the views its
 * Ge305SettingLpgActivityBindingImpl binds (the layout has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galrador.button.SwitchButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.ge305module.widget.LPGCheckBox;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Exposes the LPG setting page's views, filled once by the Impl through the protected constructor.
 * They are the switch in its row, the gas value row (its title, edit text and unit check box), the
 * hint, the tip and bottom tip texts, the title and the toolbar. Compared with the unit setting
 * binding it adds the tvHint field and otherwise has the same fields and types.
 */
public abstract class Ge305SettingLpgActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomTipsText;
    @NonNull
    public final SwitchButton cbItemSwitch;
    @NonNull
    public final TextView gasTitle;
    @NonNull
    public final LPGCheckBox gasUnitCheckBox;
    /**
     * gasValueEditText is a plain EditText, so the typed amount is read through its text; nothing
     * in this binding limits or parses it.
     */
    @NonNull
    public final EditText gasValueEditText;
    @NonNull
    public final RelativeLayout gasValueLayout;
    @NonNull
    public final RelativeLayout switchButtonLayout;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView title;
    @NonNull
    public final EFToolbar toolbar;
    @NonNull
    public final TextView tvHint;

    /**
     * The arguments follow the alphabetical order of the field names, which puts tvHint last after
     * toolbar. localFieldCount passes to ViewDataBinding untouched.
     */
    protected Ge305SettingLpgActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView bottomTipsText, SwitchButton cbItemSwitch, TextView gasTitle, LPGCheckBox gasUnitCheckBox, EditText gasValueEditText, RelativeLayout gasValueLayout, RelativeLayout switchButtonLayout, TextView tipText, TextView title, EFToolbar toolbar, TextView tvHint) {
        super(bindingComponent, root, localFieldCount);
        this.bottomTipsText = bottomTipsText;
        this.cbItemSwitch = cbItemSwitch;
        this.gasTitle = gasTitle;
        this.gasUnitCheckBox = gasUnitCheckBox;
        this.gasValueEditText = gasValueEditText;
        this.gasValueLayout = gasValueLayout;
        this.switchButtonLayout = switchButtonLayout;
        this.tipText = tipText;
        this.title = title;
        this.toolbar = toolbar;
        this.tvHint = tvHint;
    }
}
