/*
 * Second-level row of a node list (NodeItemAdapter): its title and value.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class SecondLevelExtItem(val title: String = "", val value: String = "") : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
