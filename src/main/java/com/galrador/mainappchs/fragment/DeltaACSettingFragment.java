/*
 * Shows a read-only summary of the Delta AC output, built once from the stored device status when
 * the view is created.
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
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.global.ModuleType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The Delta series' AC panel in ControlActivity: the AC output's voltage, frequency and X-Boost.
 * The back arrow asks ControlActivity to close the panel.
 */
public class DeltaACSettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chs_layout_module_panel, container, false);
        ((TextView) view.findViewById(R.id.tv_module_title)).setText(R.string.ac);
        view.findViewById(R.id.iv_back_fuctionitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tagged with this panel's module type, so the receiver can tell
                // which panel asked to be closed.
                EventBus.getDefault().post(new ControlFragmentEvent(0, ModuleType.DELTA_AC));
            }
        });
        // A snapshot: the text is filled only here, so status changes that come later do not reach
        // a panel that is already open.
        StatusInfoBean status = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo();
        TextView info = view.findViewById(R.id.chs_tv_module_info);
        // With no status yet, or no inverter part in it, the info view keeps the text the layout
        // gives it.
        if (status != null && status.getInv() != null) {
            // The stored voltage is divided by 1000 (e.g. 230000 shows as 230). Any frequency
            // other than HZ_50 is shown as 60, and X-Boost reads on only when its value is exactly
            // 1.
            info.setText(getString(R.string.chs_delta_ac_info, status.getInv().getCfg_ac_out_voltage() / 1000,
                    status.getInv().getCfg_ac_out_freq() == DeviceConstants.HZ_50 ? 50 : 60, getString(status.getInv().getCfg_ac_xboost() == 1 ? R.string.chs_on : R.string.chs_off)));
        }
        return view;
    }
}
