/*
 * Shows the live input power of an energy storage device's three input ports (AC, a charge port
 * that shows as car or solar, and USB-C), plus a list of automations. The fragment observes
 * `inputLiveData` on an activity-scoped `EnergyStorageDetailViewModel`, and every `MR330InputBean`
 * it emits goes through `onChanged`. That method restyles the three input views from the login
 * state and the wattages, then rebuilds the automation list. `initViews` must run before
 * `setupListeners` and `registerObserver`, because both use the adapter and view model it creates.
 */
package com.galrador.energyStorageModule.detail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrador.common.BaseFragment;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.utils.PowerFormatUtils;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.adapter.DetailAutomationAdapter;
import com.galrador.energyStorageModule.bean.AutomationBean;
import com.galrador.energyStorageModule.bean.MR330InputBean;
import com.galrador.energyStorageModule.databinding.Mr330ModuleFragmentDeviceInputMr600Binding;
import com.galrador.energyStorageModule.setting.automation.AutomationActivity;

import session.UserSession;

import java.util.List;

/**
 * 功能：Mr600机器型号下内页输入页面
 */
public class Mr600InputFragment extends BaseFragment<Mr330ModuleFragmentDeviceInputMr600Binding, Mr330InputViewModel> implements Observer<MR330InputBean> {

    /**
     * Adapter behind `rvAutomation`. `refreshAutomationList` refills it on every input update, so
     * its contents never outlive one `onChanged` call.
     */
    public DetailAutomationAdapter automationAdapter;
    /**
     * Obtained through `requireActivity()`, so this instance is shared with anything else in the
     * same activity that asks for `EnergyStorageDetailViewModel`.
     */
    public EnergyStorageDetailViewModel viewModel;

    /**
     * Puts the device bean into the arguments under the key "data", so it survives the fragment
     * being recreated by the system.
     */
    public static Mr600InputFragment newInstance(DeviceListItemBean data) {
        Mr600InputFragment fragment = new Mr600InputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Ignores the adapter, view and position: every automation row opens `AutomationActivity`.
     */
    private static void onAutomationItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityUtils.startActivity(AutomationActivity.class);
    }

    /**
     * Logged in, the backing list is emptied, filled with the view model's automations and fully
     * redrawn. Logged out, the list is emptied and fully redrawn, so no stale
     * automations stay visible.
     */
    private void refreshAutomationList() {
        if (UserSession.getInstance().isLoggedIn()) {
            List<AutomationBean> list = mViewModel.getAutomationList();
            automationAdapter.getData().clear();
            automationAdapter.getData().addAll(list);
            automationAdapter.notifyDataSetChanged();
        } else {
            automationAdapter.getData().clear();
            automationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each port is styled on its own in three states: logged out ("-" with the off icon), zero or
     * negative watts ("0" plus the watt unit, off icon, dimmer `_65` colors), or positive watts
     * (formatted value, on icon, `_80` title and `_92` text colors).
     */
    @Override
    public void onChanged(MR330InputBean data) {
        // The bean is ignored entirely while logged out, so readings are never shown to a
        // signed-out user.
        if (!UserSession.getInstance().isLoggedIn()) {
            binding.acInputView.setWattValue("-");
            binding.acInputView.setTitleIvResource(R.drawable.ic_mr330_ac_off);
            binding.acInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
            binding.acInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));

            binding.chargeInputView.setWattValue("-");
            binding.chargeInputView.setTitleIvResource(R.drawable.ic_mr330_solar_off);
            binding.chargeInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
            binding.chargeInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));

            binding.typeCInputView.setWattValue("-");
            binding.typeCInputView.setTitleIvResource(R.drawable.ic_mr330_usb_c_off);
            binding.typeCInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
            binding.typeCInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));
        } else {
            // Clears any watt drawable left from earlier updates before the values are rewritten.
            binding.acInputView.setWattDrawable(0);
            binding.chargeInputView.setWattDrawable(0);
            binding.typeCInputView.setWattDrawable(0);
            // A null bean leaves all three at 0, so every port falls into its "0" branch.
            int acWatt = 0, chargeWatt = 0, typeChargeWatt = 0;
            if (data != null) {
                acWatt = data.getAcWatt();
                chargeWatt = data.getChargeWatt();
                typeChargeWatt = data.getTypeChargeWatt();
            }
            // Negative readings are treated like zero. For example, acWatt = -3 shows "0" followed
            // by the `unit_watt` string and the AC off icon.
            if (acWatt <= 0) {
                binding.acInputView.setWattValue("0" + getResources().getString(R.string.unit_watt));
                binding.acInputView.setTitleIvResource(R.drawable.ic_mr330_ac_off);
                binding.acInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
                binding.acInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));
            } else {
                // The number and its unit come from `formatNumber` and `getUnit`, both given the
                // same raw watt value.
                String wattText = PowerFormatUtils.formatNumber(acWatt) + PowerFormatUtils.getUnit(acWatt);
                binding.acInputView.setWattValue(wattText);
                binding.acInputView.setTitleIvResource(R.drawable.ic_mr330_ac);
                binding.acInputView.setTitleColor(getResources().getColor(R.color.color_FFFFFF_80));
                binding.acInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_92));
            }

            // chargeType 1 is the car charger, anything else is solar
            if (chargeWatt <= 0) {
                // The car/solar title and icon change only when a bean is present. With null data
                // the view keeps whatever title and icon it had before.
                binding.chargeInputView.setWattValue("0" + getResources().getString(R.string.unit_watt));
                binding.chargeInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
                binding.chargeInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));
                if (data != null) {
                    if (data.getChargeType() == 1) {
                        binding.chargeInputView.setTitle(R.string.device_detail_input_car);
                        binding.chargeInputView.setTitleIvResource(R.drawable.ic_mr330_car_power_off);
                    } else {
                        binding.chargeInputView.setTitle(R.string.device_detail_input_solar);
                        binding.chargeInputView.setTitleIvResource(R.drawable.ic_mr330_solar_off);
                    }
                }
            } else {
                String wattText = PowerFormatUtils.formatNumber(chargeWatt) + PowerFormatUtils.getUnit(chargeWatt);
                binding.chargeInputView.setWattValue(wattText);
                binding.chargeInputView.setTitleColor(getResources().getColor(R.color.color_FFFFFF_80));
                binding.chargeInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_92));
                if (data != null) {
                    if (data.getChargeType() == 1) {
                        binding.chargeInputView.setTitle(R.string.device_detail_input_car);
                        binding.chargeInputView.setTitleIvResource(R.drawable.ic_mr330_car_power);
                    } else {
                        binding.chargeInputView.setTitle(R.string.device_detail_input_solar);
                        binding.chargeInputView.setTitleIvResource(R.drawable.ic_mr330_solar);
                    }
                }
            }

            // Same three-way styling as AC, using the USB-C icons.
            if (typeChargeWatt <= 0) {
                binding.typeCInputView.setWattValue("0" + getResources().getString(R.string.unit_watt));
                binding.typeCInputView.setTitleIvResource(R.drawable.ic_mr330_usb_c_off);
                binding.typeCInputView.setTitleColor(getResources().getColor(R.color.color_ffffff_65));
                binding.typeCInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_65));
            } else {
                String wattText = PowerFormatUtils.formatNumber(typeChargeWatt) + PowerFormatUtils.getUnit(typeChargeWatt);
                binding.typeCInputView.setWattValue(wattText);
                binding.typeCInputView.setTitleIvResource(R.drawable.ic_mr330_usb_c);
                binding.typeCInputView.setTitleColor(getResources().getColor(R.color.color_FFFFFF_80));
                binding.typeCInputView.setWattTxtColor(getResources().getColor(R.color.color_ffffff_92));
            }
        }
        // Runs on every update, logged in or not, so the automation list tracks the login state as
        // well.
        refreshAutomationList();
    }

    @Override
    public void onDestroy() {
        // `observeForever` is not tied to a lifecycle, so without this removal the activity-scoped
        // LiveData would keep calling into the destroyed fragment.
        super.onDestroy();
        viewModel.inputLiveData.removeObserver(this);
    }

    @Override
    public int getMenuResId() {
        // Zero means this fragment supplies no menu resource.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mr330_module_fragment_device_input_mr600;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must be set before `registerObserver` and `onDestroy`, which both dereference it.
        viewModel = new ViewModelProvider(requireActivity()).get(EnergyStorageDetailViewModel.class);

        automationAdapter = new DetailAutomationAdapter();
        binding.rvAutomation.setAdapter(automationAdapter);

    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Needs the adapter created in `initViews`, so `setupListeners` must follow it.
        automationAdapter.setOnItemClickListener((adapter, view, position) -> onAutomationItemClick(adapter, view, position));
    }

    @Override
    public void registerObserver() {
        super.registerObserver();
        // Observes without a lifecycle owner, so the only removal is the one in `onDestroy`.
        viewModel.inputLiveData.observeForever(this);
    }
}
