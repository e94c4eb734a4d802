/*
 * Shows a read-only summary of the extra battery module, with its charge, cycle count and
 * temperature taken from the stored device status. The text is set once, when the view is created.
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
 * The extra battery module's panel in ControlActivity: its charge, cycles and temperature.
 * The back arrow asks ControlActivity to close the panel.
 */
public class ModuleSettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chs_layout_module_panel, container, false);
        ((TextView) view.findViewById(R.id.tv_module_title)).setText(R.string.module);
        view.findViewById(R.id.iv_back_fuctionitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MODULE tells the receiver which panel sent the close request; ModuleKitFragment
                // sends MODULE_KIT from an otherwise identical panel.
                EventBus.getDefault().post(new ControlFragmentEvent(0, ModuleType.MODULE));
            }
        });
        // A one-time read, so values that change while the panel is open are not shown.
        StatusInfoBean status = CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo();
        TextView info = view.findViewById(R.id.chs_tv_module_info);
        // Without a status or its battery part, the layout's own text stays. Otherwise the three
        // values go into the format string exactly as stored.
        if (status != null && status.getBms_s() != null) {
            info.setText(getString(R.string.chs_module_info, status.getBms_s().getSoc(), status.getBms_s().getCycles(),
                    status.getBms_s().getTemp()));
        }
        return view;
    }
}
