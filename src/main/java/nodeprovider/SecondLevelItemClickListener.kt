/*
 * Tap on a second-level row of a node list (NodeItemAdapter): the row's holder, node and position.
 */
package nodeprovider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface SecondLevelItemClickListener {
    fun onItemClick(helper: BaseViewHolder, data: BaseNode, position: Int)
}
