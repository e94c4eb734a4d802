/*
 * Shows a popup that slides up from the bottom with two lists of addable devices, electricity
 * meters and energy storage products, built from a dynamic configuration string. onViewCreated
 * wires the close icon and both adapters, then calls loadMeterConfig, which reads the config and
 * parses it inside a runnable run by AsyncRunner.execute. The parsed entries become two
 * MeterDeviceInfo lists, which are passed back through AsyncRunner.post to updateAdapters, where
 * each adapter's data is replaced. Tapping a meter row navigates using that row's product type and
 * model, while energy storage rows have no click handler.
 */
package com.galrador.homemodule.view

import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.DensityUtils
import com.galrador.base.utils.AsyncRunner
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.ConsumeElectricityMeterConfig
import com.galrador.common.bean.MeterDeviceInfo
import com.galrador.common.config.dynamic.DynamicConfigManager
import com.galrador.homemodule.R
import device.DeviceIconUtils
import device.DeviceNameUtils
import navigation.DeviceNavigator
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * Electricity device add dialog popup
 * Including the electric meter, energy storage product devices
 */
class ElectricityDeviceAddPopup(
    activity: FragmentActivity?
) : BasePopupWindow(activity) {

    companion object {
        private val TAG = ElectricityDeviceAddPopup::class.java.simpleName
    }

    // Close button
    private var closeView: ImageView? = null

    /**
     * Both adapters start empty; their data arrives only through updateAdapters once the config
     * has been parsed.
     */
    private var consumeMeterAdapter: BaseQuickAdapter<MeterDeviceInfo, BaseViewHolder>? = null
    private var energyStorageAdapter: BaseQuickAdapter<MeterDeviceInfo, BaseViewHolder>? = null

    init {
        setContentView(R.layout.electricity_device_add_layout)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Only the close icon dismisses the popup; outside taps and back presses are disabled.
        setOutSideDismiss(false)
        setBackPressEnable(false)

        // Close button listener
        closeView = contentView.findViewById(R.id.ivClose)
        closeView?.setOnClickListener {
            dismiss()
        }

        // Electric meter device adapter and click listener
        consumeMeterAdapter =
            object : BaseQuickAdapter<MeterDeviceInfo, BaseViewHolder>(R.layout.electricity_device_item_layout) {
                override fun convert(holder: BaseViewHolder, item: MeterDeviceInfo) {
                    // A missing productType or model is treated as 0 for both the name lookup and
                    // the icon lookup.
                    val meterDeviceName = DeviceNameUtils.getDeviceName(item.productType ?: 0, item.model ?: 0)
                    val meterDeviceIcon = DeviceIconUtils.getDeviceIcon("", item.productType ?: 0, item.model ?: 0)
                    LogUtils.d(TAG, "ElectricityDeviceAddPopup convert meterDeviceName: $meterDeviceName meterDeviceIcon: $meterDeviceIcon")
                    holder.setText(R.id.name_electricity_device, meterDeviceName)
                    holder.getViewOrNull<ImageView>(R.id.icon_electricity_device)?.setImageResource(meterDeviceIcon)
                }
            }

        // Consume electricity meter device item click listener
        consumeMeterAdapter?.setOnItemClickListener { adapter, _, position ->
            val consumeMeter = adapter.data[position] as MeterDeviceInfo
            LogUtils.d(TAG, "position: $position meterDeviceInfo.productType: ${consumeMeter.productType} meterDeviceInfo.model: ${consumeMeter.model}")
            // Navigation uses the tapped row's product type and model, each defaulting to 0 when
            // null; the popup itself stays open.
            DeviceNavigator.navigate(0, null, false, consumeMeter.productType ?: 0, consumeMeter.model ?: 0)
        }

        val meterDeviceRvList = contentView.findViewById<RecyclerView>(R.id.rvElectricityMeterDeviceList)
        // Item vertical spacing: 10dp
        meterDeviceRvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds 10dp below every row, the last one included.
                outRect.bottom = DensityUtils.dp2px(10)
            }
        })
        meterDeviceRvList.adapter = consumeMeterAdapter

        // Energy storage product device adapter
        energyStorageAdapter =
            object : BaseQuickAdapter<MeterDeviceInfo, BaseViewHolder>(R.layout.energy_storage_device_item_layout) {
                override fun convert(holder: BaseViewHolder, item: MeterDeviceInfo) {
                    val energyStorageDeviceName = DeviceNameUtils.getDeviceName(item.productType ?: 0, item.model ?: 0)
                    val energyStorageDeviceIcon = DeviceIconUtils.getDeviceIcon("", item.productType ?: 0,item.model ?: 0)
                    // Rows whose name resolves to the unknown-device string are logged and the
                    // method returns early, leaving their name and icon unset.
                    if (energyStorageDeviceName.toString()
                            .equals(StringUtils.getString(R.string.devicename_unknow))
                    ) {
                        LogUtils.error(
                            TAG,
                            "ElectricityDeviceAddPopup homeEnergyStorageAdapter convert not show Unknown device"
                        )
                        return
                    }
                    LogUtils.d(TAG, "ElectricityDeviceAddPopup convert energyStorageDeviceName: $energyStorageDeviceName energyStorageDeviceIcon: $energyStorageDeviceIcon")
                    holder.setText(R.id.name_energy_storage, energyStorageDeviceName)
                    holder.getViewOrNull<ImageView>(R.id.icon_energy_storage)?.setImageResource(energyStorageDeviceIcon)
                }
            }

        contentView.findViewById<RecyclerView>(R.id.rvEnergyStorageList).adapter = energyStorageAdapter
        // Must run after both adapters are assigned, because updateAdapters uses safe calls and
        // skips any adapter that is still null.
        loadMeterConfig()
    }

    /**
     * Read the consume voltmeter device configuration and show it in the lists
     */
    private fun loadMeterConfig() {
        // The config is read on the calling thread; only parsing and list building go to
        // AsyncRunner.
        val localConfig = DynamicConfigManager.getString("space-dashboard-consume-voltmeter-devices")
        val runnable = Runnable {
            // Passes this popup explicitly so that the background code and the later post update
            // the adapters of the same instance.
            parseAndShowMeterConfig(localConfig, this)
        }
        AsyncRunner.execute(runnable)
    }

    private fun parseAndShowMeterConfig(configText: String, popup: ElectricityDeviceAddPopup) {
        // Strip control characters except line breaks and tabs before parsing
        val cleaned = configText.replace(Regex("[\\p{Cntrl}&&[^\n\t\r]]"), "").trim()
        // Any exception thrown while parsing is logged and treated as if there were no config.
        val consumeElectricityMeterConfig: ConsumeElectricityMeterConfig? = try {
            GsonUtils.fromJson(
                cleaned,
                ConsumeElectricityMeterConfig::class.java
            )
        } catch (e: Exception) {
            LogUtils.error(TAG, "parseMeterDeviceConfigAndShowData error: ${e.message}")
            null
        }
        // With no config, neither adapter is touched and both lists keep whatever they already
        // showed.
        if (consumeElectricityMeterConfig == null) return

        val consumeMeterDeviceInfoList = mutableListOf<MeterDeviceInfo>()
        // Meter entries whose product type and model map to the unknown-device name are dropped
        // here. For example, an entry with a null product type is looked up as type 0 and kept
        // only if that lookup yields a known name.
        consumeElectricityMeterConfig.voltmeterDevices?.forEach { meterDeviceInfo ->
            LogUtils.d(
                TAG,
                "parseMeterDeviceConfigAndShowData meterDeviceInfo.productType: ${meterDeviceInfo.productType} meterDeviceInfo.model: ${meterDeviceInfo.model}"
            )
            val name = DeviceNameUtils.getDeviceName(
                meterDeviceInfo.productType ?: 0,
                meterDeviceInfo.model ?: 0
            )
            if (name.toString() != StringUtils.getString(R.string.devicename_unknow)) {
                consumeMeterDeviceInfoList.add(
                    MeterDeviceInfo(
                        meterDeviceInfo.productType,
                        meterDeviceInfo.model
                    )
                )
            }
        }
        val energyStorageDevicesInfoList = mutableListOf<MeterDeviceInfo>()
        // Energy storage entries whose product type and model map to the unknown-device name are
        // dropped here as well.
        consumeElectricityMeterConfig.energyStorageDevices?.forEach { energyStorageDevice ->
            LogUtils.d(
                TAG,
                "parseMeterDeviceConfigAndShowData energyStorageDevice.productType: ${energyStorageDevice.productType} energyStorageDevice.model: ${energyStorageDevice.model}"
            )
            val storageName = DeviceNameUtils.getDeviceName(
                energyStorageDevice.productType ?: 0,
                energyStorageDevice.model ?: 0
            )
            if (storageName.toString() != StringUtils.getString(R.string.devicename_unknow)) {
                energyStorageDevicesInfoList.add(
                    MeterDeviceInfo(
                        energyStorageDevice.productType,
                        energyStorageDevice.model
                    )
                )
            }
        }
        // The adapter update is handed back through AsyncRunner.post instead of running inside the
        // parsing runnable.
        AsyncRunner.post {
            updateAdapters(popup, consumeMeterDeviceInfoList, energyStorageDevicesInfoList)
        }
    }

    private fun updateAdapters(
        popup: ElectricityDeviceAddPopup,
        consumeMeterDeviceInfoList: List<MeterDeviceInfo>,
        energyStorageDevicesInfoList: List<MeterDeviceInfo>
    ) {
        // setList replaces each adapter's data with the newly built list.
        popup.consumeMeterAdapter?.setList(consumeMeterDeviceInfoList)
        popup.energyStorageAdapter?.setList(energyStorageDevicesInfoList)
    }
}
