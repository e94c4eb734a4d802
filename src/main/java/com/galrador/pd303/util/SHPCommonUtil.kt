/*
 * Helpers shared by the panel's screens: saveEleSetting reads the device's electricity price unit
 * from the cloud and keeps it in the settings as "pd303_ele_unit_<sn>" for the pages that show
 * prices.
 */
package com.galrador.pd303.util

import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.SpUtils
import com.galrador.electric.repositories.EleSettingProviderImp

object SHPCommonUtil {
    fun saveEleSetting(viewModel: BaseLifeViewModel, provider: EleSettingProviderImp, sn: String) {
        provider.fetchSettingText(viewModel, sn) { unit -> SpUtils.getInstance().put("pd303_ele_unit_$sn", unit) }
    }
}
