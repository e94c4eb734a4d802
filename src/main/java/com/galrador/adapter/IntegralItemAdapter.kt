/*
 * Binds a mixed list of credit-home rows into three data-binding layouts, chosen by each item's
 * itemType: 1 for a title row, 2 for a task row and 3 for a navigation row. The base multi-item
 * adapter inflates the layout registered for a type, and convert then casts the holder's binding
 * to the matching generated class. The type numbers in init and in convert must therefore stay in
 * step.
 */
package com.galrador.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.base.utils.TextStyleUtils
import com.galrador.bean.CreditHomeItemBean
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.UserModuleIntegralItemNaviContentBinding
import com.galrador.usermoudle.databinding.UserModuleIntegralItemTaskContentBinding
import com.galrador.usermoudle.databinding.UserModuleIntegralItemTitleBinding

class IntegralItemAdapter(list: MutableList<CreditHomeItemBean>) :
    BaseMultiItemQuickAdapter<CreditHomeItemBean, BaseDataBindingHolder<*>>(list) {
    init {
        addItemType(1, R.layout.user_module_integral_item_title)
        addItemType(2, R.layout.user_module_integral_item_task_content)
        addItemType(3, R.layout.user_module_integral_item_navi_content)
        // Only these ids pass their clicks to the adapter's child-click listener. Between them
        // they cover views in the different row layouts.
        addChildClickViewIds(
            R.id.ll_coupon_layout,
            R.id.tv_task_go,
            R.id.tv_website_list
        )
    }

    /**
     * An itemType other than 1, 2 or 3 falls through the when without binding anything. Each
     * branch calls executePendingBindings, so the row shows the new bean's values during this bind
     * rather than on a later frame.
     */
    override fun convert(holder: BaseDataBindingHolder<*>, item: CreditHomeItemBean) {
        when (item.itemType) {
            1 -> {
                (holder.dataBinding as UserModuleIntegralItemTitleBinding).apply {
                    setItemBean(item.integralItemBean)
                    executePendingBindings()
                }
            }
            2 -> {
                (holder.dataBinding as UserModuleIntegralItemTaskContentBinding).apply {
                    setItemBean(item.integralItemBean)
                    // The title text is sized in code after the bean is bound. The values 14 and
                    // 16 are passed with the title text; item rows 3 treat their description text
                    // the same way.
                    TextStyleUtils.setAutoSizeText(tvItemTitle,14,16,item.integralItemBean?.itemTitle)
                    executePendingBindings()
                }
            }
            3 -> {
                (holder.dataBinding as UserModuleIntegralItemNaviContentBinding).apply {
                    setItemBean(item.integralItemBean)
                    TextStyleUtils.setAutoSizeText(tvItemDesc,14,16,item.integralItemBean?.itemDesc)
                    executePendingBindings()
                }
            }
        }
    }
}
