/*
 * The coupon list's rows: a site header (itemType 1: the title and the country picker, which
 * prompts for a country until a site is chosen) and coupons (itemType 2: title, points, the code
 * once redeemed, redeem when allowed, rules). The child views that act are clickable through the
 * adapter's child-click listener.
 */
package com.galrador.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.CouponItemBean
import com.galrador.usermoudle.R

class CouponItemAdapter(data: MutableList<CouponItemBean>) :
    BaseMultiItemQuickAdapter<CouponItemBean, BaseViewHolder>(data) {
    private var siteSelected = false
    private var siteValue = ""

    init {
        addItemType(1, R.layout.user_module_coupon_item_header)
        addItemType(2, R.layout.user_module_coupon_item)
        addChildClickViewIds(R.id.tv_coupon_redeem, R.id.tv_coupon_code_text, R.id.tv_website_list, R.id.ll_coupon_rule)
    }

    fun setSiteSelected(selected: Boolean) {
        siteSelected = selected
        notifyDataSetChanged()
    }

    fun setSiteValue(value: String) {
        siteValue = value
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CouponItemBean) {
        if (item.itemType == 1) {
            holder.setText(R.id.tv_coupon_title_ext, item.itemTitle)
            holder.setGone(R.id.tv_website_list, !item.isShowCountry)
            holder.setText(R.id.tv_website_list,
                if (siteValue == "1" && !siteSelected) context.getString(R.string.select_country) else item.couponCountryText)
            return
        }
        holder.setText(R.id.tv_coupon_title, item.itemTitle)
        holder.setText(R.id.tv_coupon_point, item.couponPoint)
        holder.setText(R.id.tv_coupon_code_text, item.couponCodeText)
        holder.setGone(R.id.tv_coupon_code_text, item.couponCodeText.isNullOrEmpty())
        holder.getView<View>(R.id.tv_coupon_redeem).isEnabled = item.isCanRedeem == true
    }
}
