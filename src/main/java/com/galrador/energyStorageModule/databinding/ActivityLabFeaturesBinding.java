/*
 * The binding of activity_lab_features.xml: the back arrow, the help icon and the lab's AC switch;
 * its view model variable (BindingVariables.viewModel) is kept as the layout binds nothing to it.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.old.lab.LabFeaturesViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import binding.BindingVariables;

/**
 * Looks up the back arrow, help icon and switch once, in the constructor, and keeps whatever view
 * model is handed in through setVariable. No binding expression reads it, so setting it changes
 * nothing on screen.
 */
public class ActivityLabFeaturesBinding extends ViewDataBinding {
    public final ImageView back;
    public final ImageView helpIcon;
    public final SwitchButton switchBtn;
    public LabFeaturesViewModel viewModel;

    public ActivityLabFeaturesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base binding there are no observable fields to watch, which is why
        // onFieldChange never has a change to report.
        super(bindingComponent, root, 0);
        back = root.findViewById(R.id.back);
        helpIcon = root.findViewById(R.id.help_icon);
        switchBtn = root.findViewById(R.id.switch_btn);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // executeBindings writes nothing, so no work is ever pending.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only the viewModel id is taken. A value of another type for that id fails the cast with
        // a ClassCastException, and any other id returns false.
        if (variableId == BindingVariables.viewModel) {
            viewModel = (LabFeaturesViewModel) value;
            return true;
        }
        return false;
    }
}
