/*
 * Centred dialog that lets the user pick standby or power-off and sends the choice to the device
 * through a KT210Controller. Tapping either row checks its box and clears the other, so the rows
 * keep one option chosen. showPopupWindow resets the choice to standby. Cancel only calls dismiss(); confirm sends
 * the power state, then calls dismiss().
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galrador.button.EcoButton;
import com.galrador.kt210module.detail.KT210Controller;
import com.galrador.mh200module.R;

import razerdp.basepopup.BasePopupWindow;

public class DeviceStandbyOrOffPopupWindow extends BasePopupWindow {

    /**
     * Each popup instance makes its own controller, which is used only on confirm.
     */
    public KT210Controller commandSender = new KT210Controller();
    public LinearLayout standbyLayout;
    public LinearLayout offLayout;
    public CheckBox standbyCheckBox;
    public CheckBox offCheckBox;
    public EcoButton cancelButton;
    public EcoButton confirmButton;

    public DeviceStandbyOrOffPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.kt210_module_device_standy_off);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        standbyLayout = contentView.findViewById(R.id.llStandby);
        offLayout = contentView.findViewById(R.id.llOff);
        standbyCheckBox = contentView.findViewById(R.id.cbItemStandby);
        offCheckBox = contentView.findViewById(R.id.cbItemOff);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        confirmButton = contentView.findViewById(R.id.btnConfirm);

        // Row clicks set both boxes together, so the two options stay exclusive.
        standbyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standbyCheckBox.setChecked(true);
                offCheckBox.setChecked(false);
            }
        });

        offLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standbyCheckBox.setChecked(false);
                offCheckBox.setChecked(true);
            }
        });

        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The null check covers showPopupWindow running before onViewCreated has bound the boxes. Once they exist, each
        // call makes standby the default again.
        if (standbyCheckBox != null && offCheckBox != null) {
            standbyCheckBox.setChecked(true);
            offCheckBox.setChecked(false);
        }
    }

    private void onCancelClick(View cancelButton) {
        dismiss();
    }

    /**
     * Only the standby box is read. When it is unchecked, state 3 is sent whatever the off box
     * shows.
     */
    private void onConfirmClick(View confirmButton) {
        // 2 puts the device into standby, 3 powers it off
        if (standbyCheckBox.isChecked()) {
            commandSender.setPowerState(2);
        } else {
            commandSender.setPowerState(3);
        }
        dismiss();
    }

}
