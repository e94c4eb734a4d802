/*
 * Second-level content row of a node list (NodeItemAdapter): its title and content.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class SecondLevelContentItem(val title: String = "", val content: String = "") : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
