/*
 * One electricity price of a device (ElectricJumpUtils.PRICE_SETTING, with "sn" and "type": 1 the
 * purchase price, 2 the feed-in price): the price as the cloud keeps it in an amount field
 * (EditViewHolder, MoneyTextWatcher); the title bar's save icon sends the entered price to the
 * cloud (EleSettingProviderImp.savePrice) and closes the screen once it is taken; a refused one
 * leaves the screen open with the failure shown.
 */
package com.galrador.electric.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.BaseLifeActivity
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.utils.ToastUtil
import com.galrador.electric.R
import com.galrador.electric.adapter.v2.EditViewHolder
import com.galrador.electric.databinding.EleActivityPriceSettingsBinding
import com.galrador.electric.repositories.EleSettingProviderImp
import com.galrador.electric.utils.ElectricJumpUtils

@Route(path = ElectricJumpUtils.PRICE_SETTING)
class ElePriceSettingsActivity : BaseLifeActivity<EleActivityPriceSettingsBinding, BaseLifeViewModel>() {
    private val provider = EleSettingProviderImp()
    private var sn: String? = null
    private var type = 1

    /** The one amount row: its field holds the price. */
    private val adapter = object : BaseQuickAdapter<String, EditViewHolder>(R.layout.ele_item_price_edit, mutableListOf("")) {
        override fun convert(holder: EditViewHolder, item: String) {
            holder.getMoneyTextWatcher()
            holder.getEditText()?.setText(item)
        }
    }

    override fun createBinding(): EleActivityPriceSettingsBinding = EleActivityPriceSettingsBinding.inflate(layoutInflater)

    override fun initView() {
        sn = intent.getStringExtra(ElectricJumpUtils.KEY_SN)
        type = intent.getIntExtra(ElectricJumpUtils.KEY_TYPE, 1)
        binding.titleBar.setTitle(if (type == 1) R.string.ele_purchase_price else R.string.ele_feed_in_price)
            .setOnBackClickListener { finish() }
            .showRightView()
            .setOnRightClickListener { save() }
        binding.tvTips.setText(R.string.ele_price_tips)
        binding.unitListView.layoutManager = LinearLayoutManager(this)
        binding.unitListView.adapter = adapter
    }

    override fun initData() {
        val deviceSn = sn ?: return
        provider.fetchSetting(viewModel, deviceSn) { setting ->
            setting?.price(type)?.let { adapter.setData(0, it) }
        }
    }

    private fun save() {
        val deviceSn = sn ?: return
        val holder = binding.unitListView.findViewHolderForAdapterPosition(0) as? EditViewHolder ?: return
        val price = holder.getEditText()?.text?.toString().orEmpty()
        provider.savePrice(viewModel, deviceSn, type, price) { saved ->
            if (saved) {
                ToastUtil.showSuccess(this, getString(R.string.toast_settings_succeeded))
                finish()
            } else {
                ToastUtil.showError(this, getString(R.string.toast_settings_failed))
            }
        }
    }
}
