/*
 * First-level title of a node list (NodeItemAdapter), spanning the whole row.
 */
package nodeprovider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.FirstLevelTitle
import com.galrador.jtmodule.s1.setting.adapter.NodeItemAdapter

class FullSpanNodeProvider : BaseNodeProvider() {

    /**
     * This value must match the view type the adapter gives FirstLevelTitle nodes, or convert
     * never receives them.
     */
    override val itemViewType: Int = NodeItemAdapter.TYPE_FIRST_LEVEL_TITLE

    override val layoutId: Int = R.layout.jt_node_title_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // A node of another class is left unbound instead of throwing a ClassCastException.
        val node = item as? FirstLevelTitle ?: return
        helper.setText(R.id.tvNodeTitle, node.title)
    }
}
