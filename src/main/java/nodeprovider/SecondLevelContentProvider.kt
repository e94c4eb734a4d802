/*
 * Second-level content row of a node list (NodeItemAdapter): its title and content; a tap goes to
 * the listener.
 */
package nodeprovider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.SecondLevelContentItem
import com.galrador.jtmodule.s1.setting.adapter.NodeItemAdapter

/**
 * Uses the same item layout as SecondLevelExtProvider, but takes SecondLevelContentItem nodes and
 * fills the value view from their content field.
 */
class SecondLevelContentProvider(private val listener: SecondLevelItemClickListener) : BaseNodeProvider() {

    override val itemViewType: Int = NodeItemAdapter.TYPE_SECOND_LEVEL_CONTENT

    override val layoutId: Int = R.layout.jt_node_item_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as? SecondLevelContentItem ?: return
        helper.setText(R.id.tvNodeTitle, node.title)
        helper.setText(R.id.tvNodeValue, node.content)
        // StatusNodeProvider shows an icon in this same layout; this row keeps it gone, so it
        // takes no space.
        helper.setGone(R.id.ivNodeStatus, true)
    }

    /**
     * Every tap is forwarded without checking the node's class, so the listener gets the raw
     * BaseNode and its adapter position.
     */
    override fun onClick(helper: BaseViewHolder, view: android.view.View, data: BaseNode, position: Int) {
        listener.onItemClick(helper, data, position)
    }
}
