/*
 * View model of the coupon page (UserCouponActivity): the coupons of a shop site from the cloud
 * (a header row, then the coupons), the sites to choose from, which site is chosen, and redeeming a
 * coupon for points, whose outcome is a message for the screen.
 */
package com.galrador.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.bean.CouponItemBean
import com.galrador.bean.WebSiteBean
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import com.galrador.usermoudle.R
import observer.ResponseObserver

class UserCouponViewModel(application: Application) : BaseLifeViewModel(application) {
    private val couponLiveData = MutableLiveData<List<CouponItemBean>?>()
    private val messageLiveData = MutableLiveData<String>()
    private var siteSelected = false
    private var selectedWebsite = WebSiteBean()
    private var websites: List<WebSiteBean> = emptyList()

    fun getCouponLiveData(): MutableLiveData<List<CouponItemBean>?> = couponLiveData

    fun getMessageLiveData(): MutableLiveData<String> = messageLiveData

    fun isSiteSelected(): Boolean = siteSelected

    fun setSiteSelected(selected: Boolean) {
        siteSelected = selected
    }

    fun getWebsiteList(): List<WebSiteBean> = websites

    fun getSelectedWebsite(): WebSiteBean = selectedWebsite

    fun setSelectedWebsite(bean: WebSiteBean) {
        selectedWebsite = bean
    }

    /** Loads the chosen site's coupons. */
    fun switchSite(siteValue: String) {
        requestCouponList(siteValue, true)
    }

    /** The site's coupons (and the site list, once); showLoading says whether the screen waits. */
    fun requestCouponList(siteValue: String, showLoading: Boolean) {
        if (showLoading) postLoading()
        if (websites.isEmpty()) {
            ApiClient.getApi().getCouponWebsites()
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(object : ResponseObserver<List<WebSiteBean>>() {
                    override fun onSuccess(response: BaseResponse<List<WebSiteBean>>) {
                        websites = response.data ?: emptyList()
                        websites.firstOrNull { it.appid == siteValue }?.let { selectedWebsite = it }
                    }
                })
        }
        ApiClient.getApi().getCoupons(siteValue)
            .compose(RxTransformers.ResponseTransformer())
            .doFinally { postIdle() }
            .subscribe(object : ResponseObserver<List<CouponItemBean>>() {
                override fun onResponse(response: BaseResponse<List<CouponItemBean>>) {
                    couponLiveData.value = if (response.isSuccess) response.data else null
                }

                override fun onFailure(e: Throwable) {
                    couponLiveData.value = null
                }
            })
    }

    fun redeemCoupon(ruleId: String, siteValue: String, ruleVersion: String, ruleSiteVersion: String) {
        val body = linkedMapOf(
            "ruleId" to ruleId, "siteValue" to siteValue,
            "ruleVersion" to ruleVersion, "ruleSiteVersion" to ruleSiteVersion
        )
        ApiClient.getApi().redeemCoupon(body)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<Any>() {
                override fun onResponse(response: BaseResponse<Any>) {
                    messageLiveData.value = if (response.isSuccess) {
                        StringUtils.getString(R.string.redeem_successfully)
                    } else {
                        response.message ?: ""
                    }
                }

                override fun onFailure(e: Throwable) {
                    messageLiveData.value = StringUtils.getString(R.string.device_setting_help_center_send_fail_network)
                }
            })
    }

    /** An amount text as a whole number ("30" or "30.00" -> 30); 0 when it is no number. */
    fun parseAmount(amount: String?): Long = amount?.trim()?.toDoubleOrNull()?.toLong() ?: 0L
}
