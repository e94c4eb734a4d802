/*
 * A row of the dashboard's input/output dropdown: whether it is the current mode, and its text.
 */
package com.galrador.energyStorageModule.dashboard

import com.galrador.widget.efdropdown.factory.EFDropdownFactory

data class DropdownItem(override val isChecked: Boolean, override val title: String) : EFDropdownFactory.Item
