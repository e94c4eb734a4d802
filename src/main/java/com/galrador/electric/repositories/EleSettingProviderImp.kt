/*
 * Reads and saves a device's electricity prices at the cloud (EleSettingApi) for the screens that
 * show them: fetchSettingText gives the general row's text (the currency unit), fetchTypeSettingText
 * the price of one type (1 purchase, 2 feed-in) with its unit, "" while nothing is set or the
 * cloud does not answer; queryElectricDetail and queryElectricState give the dashboard a type's
 * price and whether it is set; savePrice saves one price and tells whether the cloud took it. Each call
 * lives as long as the view model it is given.
 */
package com.galrador.electric.repositories

import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.electric.bean.EleSettingBean
import com.galrador.electric.bean.EleState
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EleSettingProviderImp {
    private fun api() = ApiManager.create(EleSettingApi::class.java)

    fun fetchSettingText(viewModel: BaseLifeViewModel, sn: String, onText: (String) -> Unit) =
        fetchSetting(viewModel, sn) { onText(it?.unit.orEmpty()) }

    fun fetchTypeSettingText(viewModel: BaseLifeViewModel, sn: String, type: Int, onText: (String) -> Unit) =
        fetchSetting(viewModel, sn) { onText(priceText(it, type)) }

    /** The price of the type in its unit (queryElectricDetail), null when the cloud does not answer. */
    fun queryElectricDetail(viewModel: BaseLifeViewModel, sn: String, type: Int, onDetail: (String?) -> Unit) =
        fetchSetting(viewModel, sn) { onDetail(if (it == null) null else priceText(it, type)) }

    /** Whether the type's price is set (SCHEDULE, UN_SET), or GET_FAILED when the cloud does not answer. */
    fun queryElectricState(viewModel: BaseLifeViewModel, sn: String, type: Int, onState: (EleState) -> Unit) =
        fetchSetting(viewModel, sn) {
            onState(if (it == null) EleState.GET_FAILED else if (it.price(type).isNullOrEmpty()) EleState.UN_SET else EleState.SCHEDULE)
        }

    fun fetchSetting(viewModel: BaseLifeViewModel, sn: String, onSetting: (EleSettingBean?) -> Unit) {
        api().getSetting(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(viewModel))
            .subscribe({ response -> onSetting(if (response.isSuccess) response.data else null) }, { onSetting(null) })
    }

    fun savePrice(viewModel: BaseLifeViewModel, sn: String, type: Int, price: String, onResult: (Boolean) -> Unit) {
        val body = ApiManager.buildMapBody(mapOf("sn" to sn, "type" to type, "price" to price))
        viewModel.postLoading()
        api().savePrice(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewModel.postIdle() }
            .to(RxLife.to(viewModel))
            .subscribe({ response -> onResult(response.isSuccess) }, { onResult(false) })
    }

    companion object {
        /** "0.30 EUR/kWh": the price of the type in its unit, "" when it is not set. */
        fun priceText(setting: EleSettingBean?, type: Int): String {
            val price = setting?.price(type)
            if (price.isNullOrEmpty()) return ""
            return "$price ${setting.unit.orEmpty()}/kWh"
        }
    }
}
