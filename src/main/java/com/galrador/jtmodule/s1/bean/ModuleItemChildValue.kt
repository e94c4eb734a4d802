/*
 * One module under an S1 component row (ModuleItemChildAdapter): its serial number and model.
 */
package com.galrador.jtmodule.s1.bean

class ModuleItemChildValue(private val itemSn: String = "", private val itemModel: String = "") {
    fun getItemSn(): String = itemSn
    fun getItemModel(): String = itemModel
}
