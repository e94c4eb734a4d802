/*
 * Works out whether time-of-use can run for a device today, from its power schedule at the cloud
 * (ScheduleRepository, in the device's time zone): no plan for today, a plan that neither charges
 * nor discharges (no price difference) or that does one of them only (too little difference), or
 * idle when it can run or the schedule could not be had. The answer comes once, on the main thread.
 */
package com.galrador.common.utils

import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.operatemode.ScheduleRepository
import com.galrador.common.operatemode.view.PowerState
import com.galrador.widget.efdevicecard.bean.PowerScheduleResponseBean
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import session.UserSession

object TouRunningStateUtil {
    @JvmStatic
    fun getTouRunningState(owner: BaseLifeViewModel, sn: String, timezone: Int, today: Boolean, callback: (TouFailedReason) -> Unit) {
        val dayTime = System.currentTimeMillis() / 1000 + if (today) 0 else 86400
        ScheduleRepository().getScheduleStrategy(sn, UserSession.getInstance().getProductType(), timezone, dayTime)
            .subscribeOn(Schedulers.io())
            .to(RxLife.toMain(owner))
            .subscribe(object : ResponseObserver<PowerScheduleResponseBean>() {
                override fun onResponse(response: BaseResponse<PowerScheduleResponseBean>) {
                    super.onResponse(response)
                    callback(if (response.isSuccess) reason(response.data?.todayStrategy) else TouFailedReason.ERROR_IDLE)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    callback(TouFailedReason.ERROR_IDLE)
                }
            })
    }

    private fun reason(strategy: List<Int>?): TouFailedReason {
        if (strategy.isNullOrEmpty()) return TouFailedReason.ERROR_NO_ELECTRIC_PLAN
        val charges = strategy.contains(PowerState.CHARGE.state)
        val discharges = strategy.contains(PowerState.DISCHARGE.state)
        return when {
            !charges && !discharges -> TouFailedReason.ERROR_ELECTRIC_NO_DIFFERENCE
            !charges || !discharges -> TouFailedReason.ERROR_ELECTRIC_LITTLE_DIFFERENCE
            else -> TouFailedReason.ERROR_IDLE
        }
    }
}
