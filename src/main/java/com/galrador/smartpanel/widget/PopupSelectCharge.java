/*
 * A popup offering two choices shown under its anchor, the charge option (tv_charge) and the backup
 * option (tv_backup); one listener serves both, told apart by the clicked view.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.smartpanalmoudle.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectCharge extends BasePopupWindow {
    public TextView chargeText;
    public TextView backupText;

    public PopupSelectCharge(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_select_charge);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        chargeText = view.findViewById(R.id.tv_charge);
        backupText = view.findViewById(R.id.tv_backup);
    }

    public void setOptionTexts(String charge, String backup) {
        chargeText.setText(charge);
        backupText.setText(backup);
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        chargeText.setOnClickListener(onclickListener);
        backupText.setOnClickListener(onclickListener);
    }
}
