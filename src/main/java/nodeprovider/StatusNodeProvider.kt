/*
 * Second-level row of a node list (NodeItemAdapter) with its title, value and link state icon.
 */
package nodeprovider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.SecondLevelExtStatusItem
import com.galrador.jtmodule.s1.setting.adapter.NodeItemAdapter

/**
 * Has no listener and no onClick override, unlike the other second-level providers that share this
 * layout.
 */
class StatusNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int = NodeItemAdapter.TYPE_SECOND_LEVEL_EXT_STATUS

    override val layoutId: Int = R.layout.jt_node_item_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Rows whose node is not SecondLevelExtStatusItem are left unbound.
        val node = item as? SecondLevelExtStatusItem ?: return
        helper.setText(R.id.tvNodeTitle, node.title)
        helper.setText(R.id.tvNodeValue, node.value)
        // The icon is made visible because this is the only provider here that uses it. For
        // example, online true shows the connect icon and false shows the disconnect icon.
        helper.setVisible(R.id.ivNodeStatus, true)
        helper.setImageResource(
            R.id.ivNodeStatus,
            if (node.online) R.drawable.jt_icon_component_connect_24 else R.drawable.jt_icon_component_disconnect_24
        )
    }
}
