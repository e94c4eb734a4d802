/*
 * Shows a popup offering three choices, mains, power station and off, each a TextView looked up in
 * onViewCreated.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.smartpanalmoudle.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * select power
 *
 */
public class PowerSelectPopupWindow extends BasePopupWindow {

    public TextView mainsText;
    public TextView powerStationText;
    public TextView offText;


    public PowerSelectPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_power_select);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        mainsText = view.findViewById(R.id.tv_mains);
        powerStationText = view.findViewById(R.id.tv_power_station);
        offText = view.findViewById(R.id.tv_off);


        setPopupGravity(Gravity.NO_GRAVITY);
    }

    /**
     * One listener serves all three choices, so it has to tell them apart by the clicked view.
     * Call it only after onViewCreated, because the fields are null before then.
     */
    public void setOnclickListener(View.OnClickListener onclickListener){
        powerStationText.setOnClickListener(onclickListener);
        mainsText.setOnClickListener(onclickListener);
        offText.setOnClickListener(onclickListener);
    }

}
