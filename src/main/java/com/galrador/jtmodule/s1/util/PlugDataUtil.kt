/*
 * The smart plugs of an S1's plug modules (213 built-in, 214 third-party) for their list: rows from
 * the plugs the system reported (DeviceManager), a plug's picture and default name from its
 * product, and the pages a row opens (a built-in plug's detail, a third-party plug's control page),
 * reached by their routes.
 */
package com.galrador.jtmodule.s1.util

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.SmartPlugItemValue
import com.galrador.jtmodule.s1.proto.JtS1Sys

object PlugDataUtil {
    const val PLUG_DETAIL_PAGE = "/SmartPlugModule/SmartPlugDetailActivity"
    const val PLUG_CONTROL_PAGE = "/SmartPlugModule/ThirdPlugControlActivity"

    /** The rows of the plugs as the system reported them. */
    fun toItems(plugs: List<JtS1Sys.PlugInfo>): List<SmartPlugItemValue> = plugs.map {
        SmartPlugItemValue(
            itemSn = it.sn,
            itemName = it.name,
            itemProductType = it.productType,
            itemModel = it.model,
            itemImageUrl = it.imageUrl,
            itemOnLine = it.online,
            itemSwitchState = it.switchState,
            itemEnergy = "${it.power}${StringUtils.getString(R.string.unit_watt)}",
        )
    }

    /** The picture of a built-in plug. */
    fun getPlugIcon(productType: Int, model: Int, sn: String): Int = R.drawable.jt_ic_plug_50

    /** A plug's name when it has none: its product and the end of its serial number. */
    fun getPlugName(productType: Int, model: Int, sn: String): String =
        StringUtils.getString(R.string.jt_smart_plug_name, sn.takeLast(4))

    fun openPlugDetail(sn: String, name: String, online: Boolean) {
        ARouter.getInstance().build(PLUG_DETAIL_PAGE)
            .withString("sn", sn).withString("name", name).withBoolean("online", online).navigation()
    }

    fun openPlugControl(item: SmartPlugItemValue) {
        ARouter.getInstance().build(PLUG_CONTROL_PAGE).withSerializable("data", item).navigation()
    }
}
