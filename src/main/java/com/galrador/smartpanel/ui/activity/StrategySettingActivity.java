/*
 * The built-in strategy's page, opened from the first row of the smart-strategy list: its layout
 * bound to StrategySettingViewModel (the back icon closes it).
 */
package com.galrador.smartpanel.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.ActStrategySettingBinding;
import com.galrador.smartpanel.ui.viewmodel.StrategySettingViewModel;

import binding.BindingIds;

public class StrategySettingActivity extends BcBaseActivity<ActStrategySettingBinding, StrategySettingViewModel> {

    /**
     * Passes the heartbeat under the "data" key and the device under "deviceListItemBean";
     * whatever reads them back from the Intent must use these same keys.
     */
    public static void start(Context context, BcHeartbeatBean heartbeatBean, DeviceListItemBean deviceListItemBean) {
        Intent intent = new Intent(context, StrategySettingActivity.class);
        intent.putExtra("data", heartbeatBean);
        intent.putExtra("deviceListItemBean", deviceListItemBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this page, whose generated binding class is
        // ActStrategySettingBinding.
        return R.layout.act_strategy_setting;
    }

    @Override
    public int getVariableId() {
        // The binding variable that receives StrategySettingViewModel; it has to match the
        // variable the layout declares, or the view model never reaches the layout.
        return BindingIds.viewModel;
    }
}
