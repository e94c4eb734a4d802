/*
 * Follows the dashboard's type-select popup: the title's arrow points up while the popup is open.
 */
package com.galrador.homemodule.activity

import com.galrador.homemodule.databinding.ActivityDashboardBaseBinding
import com.galrador.homemodule.fragment.dashboard.SpaceDashboardTypeSelectPopup

class PageChangeListener(private val binding: ActivityDashboardBaseBinding) : SpaceDashboardTypeSelectPopup.PopupListener {
    override fun onShow() {
        binding.ivArrow.isSelected = true
    }

    override fun onDismiss() {
        binding.ivArrow.isSelected = false
    }
}
