/*
 * Shows the live output state of an energy storage device (AC, USB, DC, Anderson DC and up to two
 * extra battery ports) and turns user taps into switch commands. Output data arrives as
 * Mr350OutputBean through LiveData owned by an activity-scoped view model. That view model is
 * chosen by whether the current serial number is in the MR500 series. onChanged copies each bean
 * into Mr350OutputViewModel.outputBean so the toggle methods can invert the last shown state. Each
 * tap sends a command through the view model and then asks EnergyStorageDetailViewModel to refresh
 * device info. initView must run before onChanged, because onChanged refills the automation
 * adapter created there.
 */
package com.galrador.energyStorageModule.mr350

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.galrador.common.BaseFragment
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.adapter.DetailAutomationAdapter
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import com.galrador.energyStorageModule.databinding.Mr330ModuleFragmentDeviceOutputMr350Binding
import com.galrador.energyStorageModule.detail.EnergyStorageDetailViewModel
import com.galrador.energyStorageModule.mr500.MR500DetailViewModel
import com.galrador.energyStorageModule.setting.automation.AutomationActivity
import com.galrador.energyStorageModule.util.ProductTypeUtils
import com.galrador.energyStorageModule.view.AndersonAndDcSettingView

import session.UserSession

import device.DeviceModelChecker

import com.galrador.base.utils.DensityUtils

/**
 * Acts as its own Observer, so the same instance is registered in initObserver and removed in
 * onDestroy.
 */
class Mr350OutputFragment : BaseFragment<Mr330ModuleFragmentDeviceOutputMr350Binding, Mr350OutputViewModel>(),
    Observer<Mr350OutputBean> {
    /**
     * Set from the fragment arguments in initView; being lateinit, reading it before then throws.
     */
    lateinit var device: DeviceListItemBean
    lateinit var automationAdapter: DetailAutomationAdapter

    /**
     * Scoped to the host activity, so this fragment shares the instance and its LiveData with the
     * activity and any sibling fragments; resolved on first use, which needs the fragment
     * attached.
     */
    private val energyStorageDetailViewModel by lazy {
        requireActivity().let { ViewModelProvider(it)[EnergyStorageDetailViewModel::class.java] }
    }

    private val mr500DetailViewModel by lazy {
        requireActivity().let { ViewModelProvider(it)[MR500DetailViewModel::class.java] }
    }

    override fun getLayoutId() = R.layout.mr330_module_fragment_device_output_mr350

    /**
     * Every handler logs the click, sends the toggle through the view model, then refreshes device
     * info; the toggles derive the new state from the last bean seen in onChanged, so a tap before
     * any data arrives inverts the default bean's state.
     */
    override fun initListener() {
        binding.usbView.setOnSwitchClick {
            viewModel.trackButtonClick("usb_btn")
            viewModel.toggleUsbPower()
            energyStorageDetailViewModel.refreshDeviceInfo()
        }
        binding.acView.setOnClickable {
            viewModel.trackButtonClick("ac_btn")
            // MR500-series devices use the toggle that also routes MR500 and V3 protocols; others
            // use the protocol-type-3 or legacy path.
            if (DeviceModelChecker.isMr500Series(UserSession.getInstance().getCurrentSn())) {
                viewModel.toggleAcSwitch()
            } else {
                viewModel.toggleAcSwitchLegacy()
            }
            energyStorageDetailViewModel.refreshDeviceInfo()
        }
        binding.dcView.setOnClickable {
            viewModel.trackButtonClick("12vdc_btn")
            viewModel.toggleDcSwitchLegacy()
            energyStorageDetailViewModel.refreshDeviceInfo()
        }
        // Logged under the same name as the plain DC card, so tracking counts both DC controls
        // together.
        binding.andersonDcView.setOnSwitchClickListener {
            viewModel.trackButtonClick("12vdc_btn")
            if (DeviceModelChecker.isMr500Series(UserSession.getInstance().getCurrentSn())) {
                viewModel.toggleDcSwitch()
            } else {
                viewModel.toggleDcSwitchLegacy()
            }
            energyStorageDetailViewModel.refreshDeviceInfo()
        }
        // The adapter is only created in initView
        if (this::automationAdapter.isInitialized) {
            // The lambda ignores the clicked position and always opens the automation screen.
            automationAdapter.setOnItemClickListener { adapter, view, position ->
                viewModel.trackButtonClick("automation_tab")
                ActivityUtils.startActivity(AutomationActivity::class.java)
            }
        }
    }

    override fun onChanged(mr350OutputBean: Mr350OutputBean) {
        // A null update skips all view changes but still reaches the automation refresh at the
        // end.
        mr350OutputBean?.let { bean ->
            viewModel.outputBean = bean

            // Styling follows the connection flag on every update, while the values below are only
            // rewritten when connected.
            binding.acView.setColor(bean.isConnect)
            binding.usbView.setUsbPower(bean.usbPower, bean.isConnect)
            binding.dcView.setColor(bean.isConnect)
            binding.extraBatteryOneView.setColor(bean.isConnect)
            binding.extraBatteryTwoView.setColor(bean.isConnect)
            binding.andersonDcView.setColor(bean.isConnect)

            // When disconnected, the cards keep whatever values and switch states they last
            // showed.
            if (bean.isConnect) {
                binding.acView.setWattValue(viewModel.formatPower(bean.acPower))
                binding.acView.setSwitchStatus(bean.acSwitch)

                binding.dcView.setWattValue(viewModel.formatPower(bean.dcPower))
                binding.dcView.setSwitchStatus(bean.dcSwitch)

                // The Anderson card shows Anderson watts together with the same DC power and DC
                // switch state used by the plain DC card.
                binding.andersonDcView.setPower(
                    AndersonAndDcSettingView.PowerInfo(
                        viewModel.formatPower(bean.andersonWatt),
                        viewModel.formatPower(bean.dcPower),
                        bean.dcSwitch
                    )
                )

                // invOutputType 2 or 3 swaps the AC card to the high-voltage icon and title and
                // hides its switch; the steps after this block set the title and switch visibility
                // again.
                if (bean.invOutputType == 2 || bean.invOutputType == 3) {
                    binding.acView.setTitleIvResource(R.drawable.ic_high_v)
                    binding.acView.setTitle((R.string.device_setting_about_input_infinity))
                    binding.acView.setSwitchVisible(false)
                } else {
                    binding.acView.setTitleIvResource(R.drawable.ic_mr330_ac_off)
                    binding.acView.setTitle((R.string.device_detail_input_ac))
                    binding.acView.setSwitchVisible(true)
                }
            }

            // Runs whether or not the device is connected and overrides the block above: the
            // high-voltage title needs both a high-voltage-series device and invOutputType 2 or 3,
            // so a device outside that series with type 2 ends up with the AC title.
            if (DeviceModelChecker.isHighVoltageSeries(UserSession.getInstance().getCurrentSn()) && (bean.invOutputType == 2 || bean.invOutputType == 3)) {
                binding.acView.setTitleIvResource(R.drawable.ic_high_v)
                binding.acView.setTitle((R.string.device_setting_about_input_infinity))
            } else {
                binding.acView.setTitleIvResource(R.drawable.ic_mr330_ac_off)
                binding.acView.setTitle((R.string.device_detail_input_ac))
            }

            // Final switch visibility: hidden only for high-voltage-series devices when
            // invOutputType is 2, ext3p8 is 3 or invInputType is 4; for example, invOutputType 3
            // alone on such a device leaves the switch visible.
            binding.acView.setSwitchVisible(
                !(DeviceModelChecker.isHighVoltageSeries(UserSession.getInstance().getCurrentSn()) &&
                    (bean.invOutputType == 2 || bean.ext3p8 == 3 || bean.invInputType == 4))
            )

            // A port shows only if it is connected and its show tag is positive; otherwise it is
            // removed from layout with GONE.
            if (bean.extraBatteryOneIsConnect && bean.extraBatteryOneShowTag > 0) {
                binding.extraBatteryOneView.setVisibility(View.VISIBLE)
                val wattValue = viewModel.formatPower(bean.extraBatteryOnePower)
                binding.extraBatteryOneView.setWattValue(wattValue)
                // Ports on the new protocol take icon and name from ProductTypeUtils by product
                // type, with the icon also depending on power; older ones map the battery type
                // through the view model.
                val iconRes = if (bean.isOneSupportNewProtocol) {
                    ProductTypeUtils.getProductIcon(bean.extraOneProductType, bean.extraBatteryOnePower)
                } else {
                    viewModel.getExtraBatteryIcon(bean.extraBatteryOneType)
                }
                binding.extraBatteryOneView.setTitleIvResource(iconRes)
                val title = if (bean.isOneSupportNewProtocol) {
                    ProductTypeUtils.getProductName(bean.extraOneProductType)
                } else {
                    viewModel.getExtraBatteryName(bean.extraBatteryOneType)
                }
                binding.extraBatteryOneView.setTitle(title)
            } else {
                binding.extraBatteryOneView.setVisibility(View.GONE)
            }

            // Same rules as the first extra port, using the second port's fields.
            if (bean.extraBatteryTwoIsConnect && bean.extraBatteryTwoShowTag > 0) {
                binding.extraBatteryTwoView.setVisibility(View.VISIBLE)
                val wattValue = viewModel.formatPower(bean.extraBatteryTwoPower)
                binding.extraBatteryTwoView.setWattValue(wattValue)
                val iconRes = if (bean.isTwoSupportNewProtocol) {
                    ProductTypeUtils.getProductIcon(bean.extraTwoProductType, bean.extraBatteryTwoPower)
                } else {
                    viewModel.getExtraBatteryIcon(bean.extraBatteryTwoType)
                }
                binding.extraBatteryTwoView.setTitleIvResource(iconRes)
                val title = if (bean.isTwoSupportNewProtocol) {
                    ProductTypeUtils.getProductName(bean.extraTwoProductType)
                } else {
                    viewModel.getExtraBatteryName(bean.extraBatteryTwoType)
                }
                binding.extraBatteryTwoView.setTitle(title)
            } else {
                binding.extraBatteryTwoView.setVisibility(View.GONE)
            }
        }

        // Rebuilt on every update: clearing before adding replaces the list instead of appending
        // duplicates.
        val automationList = viewModel.getAvailableAutomations()
        automationAdapter.data.clear()
        automationAdapter.notifyDataSetChanged()
        automationAdapter.addData(automationList)
    }

    /**
     * Reads the device, creates the automation adapter and adapts the layout to the model; must
     * come before the first onChanged call.
     */
    override fun initView() {
        super.initView()
        // Expects the parcelable stored by newInstance under EXTRA_ITEM_KEY.
        arguments?.get(EXTRA_ITEM_KEY).let {
            device = it as DeviceListItemBean
        }

        automationAdapter = DetailAutomationAdapter()
        binding.automationRecyclerView.setAdapter(automationAdapter)

        // Models without separate USB/DC outputs get a single wide AC card
        if (DeviceModelChecker.isHighVoltageSeries(UserSession.getInstance().getCurrentSn()) || DeviceModelChecker.isMr500Series(UserSession.getInstance().getCurrentSn())) {
            binding.usbView.setCompactMode()
            binding.dcView.setVisibility(View.GONE)
            binding.outputDivider.setVisibility(View.GONE)
            // The AC card is widened to 340 dp, converted to pixels for this screen's density.
            binding.acView.layoutParams.width = DensityUtils.dp2px(context, 340.0f)
            binding.acView.setWideMode()
        } else if (DeviceModelChecker.isWithoutAndersonSeries(UserSession.getInstance().getCurrentSn())) {
            binding.andersonDcView.setVisibility(View.GONE)
            binding.outputDivider.setVisibility(View.GONE)
        }
    }

    /**
     * observeForever keeps delivering updates whatever the fragment's lifecycle state, until
     * onDestroy removes this observer.
     */
    override fun initObserver() {
        super.initObserver()
        if (DeviceModelChecker.isMr500Series(UserSession.getInstance().getCurrentSn())) {
            mr500DetailViewModel.getOutputLiveData().observeForever(this)
        } else {
            energyStorageDetailViewModel.mr350OutputData.observeForever(this)
        }
    }

    /**
     * Must pick the same LiveData as initObserver, using the same series check, so the forever
     * observer is detached and no longer holds this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (DeviceModelChecker.isMr500Series(UserSession.getInstance().getCurrentSn())) {
            mr500DetailViewModel.getOutputLiveData().removeObserver(this)
        } else {
            energyStorageDetailViewModel.mr350OutputData.removeObserver(this)
        }
    }

    override fun getVariableId(): Int {
        return 0
    }

    companion object {
        const val EXTRA_ITEM_KEY = "extra_item"

        @JvmStatic
        fun newInstance(item: DeviceListItemBean): Mr350OutputFragment {
            val fragment = Mr350OutputFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_ITEM_KEY, item)
            fragment.setArguments(args)
            return fragment
        }
    }
}
