/*
 * Second-level row of a node list (NodeItemAdapter): its title, value and whether it is linked.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class SecondLevelExtStatusItem(val title: String = "", val value: String = "", val online: Boolean = false) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
