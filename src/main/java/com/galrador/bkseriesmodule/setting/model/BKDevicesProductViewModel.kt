/*
 * Fetches the products that can be connected to a system of a given type and publishes them in
 * productList, ordered by connection type 1, then 2, then 3. labelMap supplies a heading for each
 * type, made of a title string and a description string. loadProductList inserts those headings
 * only when connectSupport is 0. The systemNo argument is not sent, since the query carries only
 * systemType and connectSupport.
 */
package com.galrador.bkseriesmodule.setting.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.AppLogger
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.AdapterLabelBean
import com.galrador.bkseriesmodule.bean.ConnectDeviceQueryBean
import com.galrador.bkseriesmodule.service.BKServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.applyRequestScheduler
import com.rxjava.rxlife.RxLife

class BKDevicesProductViewModel(application: Application) :  BaseLifeViewModel(application) {
    private val tag = "BKDevicesProductViewModel"

    private val service = ServiceLocator.getInstance().getService(BKServiceImpl.TAG) as BKServiceImpl

    val productList = MutableLiveData<List<MultiItemEntity>>()

    /**
     * Keys are connectDeviceType values. The strings are resolved once, when the view model is
     * built, so a later locale change does not show up in them.
     */
    private val labelMap = hashMapOf(1 to
            AdapterLabelBean(
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_grid_connected),
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_grid_connected_description)),
            2 to AdapterLabelBean(
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_energy_monitoring_connected),
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_energy_monitoring_connected_description)),
            3 to AdapterLabelBean(
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_electrical),
                StringUtils.getString(R.string.bk621_settings_system_equipment_management_relevance_electrical_description))
        )

    fun loadProductList(systemNo: String, systemType: Int, connectSupport: Int = 0) {
        // connectSupport goes into the request as its decimal text, so 0 becomes "0".
        val params = ConnectDeviceQueryBean(systemType = systemType, connectSupport = connectSupport.toString())
        service.getConnectProductList(params)
            .applyRequestScheduler(this, true)
            .to(RxLife.to(this)).subscribe ({
            if (it.isSuccess) {
                // An empty response posts an empty list here, and the code below then posts a
                // second empty list.
                if(it.data.systemConnectProductList.isEmpty()) {
                    productList.value = arrayListOf()
                }
                val groupedDevices = it.data.systemConnectProductList.groupBy {
                    things -> things.connectDeviceType
                }
                val deviceList = ArrayList<MultiItemEntity>()
                // The fixed order 1, 2, 3 sets the display order whatever the response order is,
                // and products of any other type never reach the list. For example, connectSupport
                // 0 with types [2, 1, 2, 7] gives [label 1, p1, label 2, p0, p2].
                arrayOf(1, 2, 3).asSequence().mapNotNull {
                    groupedDevices[it]
                }.filter{ tempList -> tempList.isNotEmpty()}
                    .forEach { tempList ->
                        // 展示label, 只展示一次
                        if (connectSupport == 0) {
                            labelMap[tempList[0].connectDeviceType]?.let { it1 -> deviceList.add(it1) }
                        }
                        deviceList.addAll(tempList)
                    }
                productList.value = deviceList
            }
        },{
            // Errors leave productList unchanged, and the message is only logged.
            AppLogger.logError(tag, "getProductList: ${it.message}")
        })
    }
}
