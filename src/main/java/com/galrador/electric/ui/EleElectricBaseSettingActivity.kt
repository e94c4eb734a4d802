/*
 * A device's electricity prices (ElectricJumpUtils.ELECTRIC_SETTING, with the device's "sn"): the
 * purchase price, the feed-in price and their currency unit as the cloud keeps them
 * (EleSettingProviderImp), read again each time the screen shows. A price row opens that price's
 * settings (ElectricJumpUtils.jumpToTypeSetting: 1 purchase, 2 feed-in).
 */
package com.galrador.electric.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.BaseLifeActivity
import com.galrador.base.BaseLifeViewModel
import com.galrador.electric.R
import com.galrador.electric.databinding.EleActivityElectricBaseSettingBinding
import com.galrador.electric.repositories.EleSettingProviderImp
import com.galrador.electric.utils.ElectricJumpUtils

@Route(path = ElectricJumpUtils.ELECTRIC_SETTING)
class EleElectricBaseSettingActivity : BaseLifeActivity<EleActivityElectricBaseSettingBinding, BaseLifeViewModel>() {
    private val provider = EleSettingProviderImp()
    private var sn: String? = null

    override fun createBinding(): EleActivityElectricBaseSettingBinding =
        EleActivityElectricBaseSettingBinding.inflate(layoutInflater)

    override fun initView() {
        sn = intent.getStringExtra(ElectricJumpUtils.KEY_SN)
        binding.toolbar.setTitle(R.string.electricity_set_title).setOnBackClickListener { finish() }
        binding.tvElectricColumnTitle.setText(R.string.ele_purchase_price)
        binding.tvElectricFeedColumnTitle.setText(R.string.ele_feed_in_price)
        binding.tvUnitColumnTitle.setText(R.string.ele_price_unit)
        binding.clElectric.setOnClickListener { ElectricJumpUtils.jumpToTypeSetting(sn, 1) }
        binding.clElectricFeed.setOnClickListener { ElectricJumpUtils.jumpToTypeSetting(sn, 2) }
    }

    override fun onResume() {
        super.onResume()
        val deviceSn = sn ?: return
        provider.fetchSetting(viewModel, deviceSn) { setting ->
            val notSet = getString(R.string.ele_not_set)
            binding.tvElectricColumnContent.text = EleSettingProviderImp.priceText(setting, 1).ifEmpty { notSet }
            binding.tvElectricFeedColumnContent.text = EleSettingProviderImp.priceText(setting, 2).ifEmpty { notSet }
            binding.tvUnitColumnContent.text = setting?.unit.orEmpty().ifEmpty { notSet }
        }
    }
}
