/*
 * Binds each scanned TestData entry into a wn_item_test row. The row shows the Bluetooth device's
 * name, address and signal strength as prefixed text, and WNTestActivity fills the list from its
 * scan results.
 */
package com.galrador.wn100module.test

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.databinding.WnItemTestBinding

class TestAdapter : BaseQuickAdapter<TestData, BaseDataBindingHolder<WnItemTestBinding>>(R.layout.wn_item_test) {

    @SuppressLint("MissingPermission")
    override fun convert(holder: BaseDataBindingHolder<WnItemTestBinding>, item: TestData) {
        // dataBinding is nullable, so each access goes through ?. and a row without a binding is
        // left unchanged.
        with(holder.dataBinding) {
            this?.nameText?.text = "name:"+item.device.name
            this?.addressText?.text = "address:"+item.device.address
            this?.rssiText?.text = "rssi:"+item.rssi
            this?.executePendingBindings()
        }
    }
}
