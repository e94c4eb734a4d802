/*
 * Second-level row of a node list (NodeItemAdapter) with its title and value; a tap goes to the
 * listener.
 */
package nodeprovider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.SecondLevelExtItem
import com.galrador.jtmodule.s1.setting.adapter.NodeItemAdapter

/**
 * Binds SecondLevelExtItem nodes into the shared item layout and passes taps to the listener given
 * at construction.
 */
class SecondLevelExtProvider(private val listener: SecondLevelItemClickListener) : BaseNodeProvider() {

    override val itemViewType: Int = NodeItemAdapter.TYPE_SECOND_LEVEL_EXT

    override val layoutId: Int = R.layout.jt_node_item_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Nodes that are not SecondLevelExtItem are skipped, so the row keeps whatever its views
        // already show.
        val node = item as? SecondLevelExtItem ?: return
        helper.setText(R.id.tvNodeTitle, node.title)
        helper.setText(R.id.tvNodeValue, node.value)
        // The status icon in the shared layout stays gone for these rows.
        helper.setGone(R.id.ivNodeStatus, true)
    }

    override fun onClick(helper: BaseViewHolder, view: android.view.View, data: BaseNode, position: Int) {
        // The listener receives the holder, the node and the position unchanged.
        listener.onItemClick(helper, data, position)
    }
}
