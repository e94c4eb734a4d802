/*
 * Builds the battery panel from the shared module-panel layout. It fills one text line from the
 * main battery block of the current status and wires the back arrow to post a close event.
 */
package com.galrador.mainappchs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseFragment;
import com.galrador.mainappchs.bean.StatusInfoBean;
import com.galrador.mainappchs.eventBean.ControlFragmentEvent;
import com.galrador.mainappchs.global.ModuleType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The main battery's panel in ControlActivity: charge, cycles, temperature and charge limit.
 * The back arrow asks ControlActivity to close the panel.
 */
public class BatterySettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.chs_layout_module_panel, container, false);
        ((TextView) view.findViewById(R.id.tv_module_title)).setText(R.string.battery);
        view.findViewById(R.id.iv_back_fuctionitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ControlFragmentEvent(0, ModuleType.BATTERY));
            }
        });
        // Reads the status once, when the view is built; nothing here redraws the text when later
        // frames arrive.
        StatusInfoBean status = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo();
        TextView info = view.findViewById(R.id.chs_tv_module_info);
        // With no status yet, or no bms_m block, the text keeps whatever the layout gives it.
        if (status != null && status.getBms_m() != null) {
            // The four values fill chs_battery_info in this order: soc, cycles, temp,
            // max_charge_soc, so the string's placeholders must stay in that order.
            info.setText(getString(R.string.chs_battery_info, status.getBms_m().getSoc(), status.getBms_m().getCycles(),
                    status.getBms_m().getTemp(), status.getBms_m().getMax_charge_soc()));
        }
        return view;
    }
}
