/*
 * First-level title of a node list (NodeItemAdapter) and the rows under it.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class FirstLevelTitle(val title: String = "", children: MutableList<BaseNode>? = null) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = children
}
