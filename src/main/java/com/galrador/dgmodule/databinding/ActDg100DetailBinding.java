/*
 * View binding of act_dg100_detail (the DG100 generator's detail page, Dg100DetailViewModel): the
 * AC power as text and on its gauge, the engine and AC switches, and the fault area with its
 * overload and no-load tips.
 */
package com.galrador.dgmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.galrador.dgmodule.R;
import com.galrador.dgmodule.widget.PowerView;

public final class ActDg100DetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAcPower;
    public final PowerView powerView;
    public final SwitchCompat motorSwitch;
    public final SwitchCompat acSwitch;
    public final LinearLayout errorLayout;
    public final TextView overloadTip;
    public final TextView noLoadTip;

    private ActDg100DetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvAcPower = rootView.findViewById(R.id.tvAcPower);
        powerView = rootView.findViewById(R.id.powerView);
        motorSwitch = rootView.findViewById(R.id.motorSwitch);
        acSwitch = rootView.findViewById(R.id.acSwitch);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        overloadTip = rootView.findViewById(R.id.overloadTip);
        noLoadTip = rootView.findViewById(R.id.noLoadTip);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActDg100DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActDg100DetailBinding((LinearLayout) inflater.inflate(R.layout.act_dg100_detail, null, false));
    }
}
