/*
 * The binding of mr330_module_fragment_device_output_mr350.xml: the output port tiles (AC, USB, DC,
 * Anderson and DC, two extra batteries), the divider before the Anderson tile and the automation
 * list.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.AndersonAndDcSettingView;
import com.galrador.energyStorageModule.view.OutputPortView;
import com.galrador.energyStorageModule.view.UsbOutputView;

/**
 * Finds the output screen's eight views by id and binds no data to them. The AC, DC and both
 * extra-battery tiles share the OutputPortView type, so they can be driven alike through these
 * fields.
 */
public class Mr330ModuleFragmentDeviceOutputMr350Binding extends ViewDataBinding {
    public final OutputPortView acView;
    public final UsbOutputView usbView;
    public final OutputPortView dcView;
    /**
     * A plain View, so through this field the divider can only be shown, hidden or laid out.
     */
    public final View outputDivider;
    public final AndersonAndDcSettingView andersonDcView;
    public final OutputPortView extraBatteryOneView;
    public final OutputPortView extraBatteryTwoView;
    public final RecyclerView automationRecyclerView;

    public Mr330ModuleFragmentDeviceOutputMr350Binding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields; together with the empty executeBindings this binding
        // never has pending work.
        super(bindingComponent, root, 0);
        // findViewById searches the whole tree under root. An id absent from the layout leaves its
        // final field null for good, and that only shows when the field is first used.
        acView = root.findViewById(R.id.ac_view);
        usbView = root.findViewById(R.id.usb_view);
        dcView = root.findViewById(R.id.dc_view);
        outputDivider = root.findViewById(R.id.output_divider);
        andersonDcView = root.findViewById(R.id.anderson_dc_view);
        extraBatteryOneView = root.findViewById(R.id.extra_battery_one_view);
        extraBatteryTwoView = root.findViewById(R.id.extra_battery_two_view);
        automationRecyclerView = root.findViewById(R.id.automation_recycler_view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
        // No variables are declared, so every id is refused with false.
        return false;
    }
}
