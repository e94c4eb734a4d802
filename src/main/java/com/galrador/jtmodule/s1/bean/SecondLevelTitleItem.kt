/*
 * Second-level title of a node list (NodeItemAdapter).
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class SecondLevelTitleItem(val title: String = "") : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
