/*
 * Shows the water tip layout anchored at the bottom of the screen; its only wired control, the
 * btnOk button, calls dismiss() and nothing is stored or sent.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.galrador.mh200module.R;

import razerdp.basepopup.BasePopupWindow;

public class Kt210WaterPopupWindow extends BasePopupWindow {
    public Button okButton;

    public Kt210WaterPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.kt210_module_popup_water_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        okButton = contentView.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this::onOkClick);
        setPopupGravity(Gravity.BOTTOM);
    }

    private void onOkClick(View v) {
        dismiss();
    }
}
