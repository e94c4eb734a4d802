/*
 * Tells which devices join over Wi-Fi and which are added over Bluetooth, from the bottom of the
 * screen; a tap closes it.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class DeviceRecommendPopup extends BasePopupWindow {
    public DeviceRecommendPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_device_recommend);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        contentView.setOnClickListener(v -> dismiss());
    }
}
