/*
 * Shows a tree of settings nodes, mapping each node class to a view type that selects its
 * provider. Title, status and full-span providers are registered directly. The two second-level
 * providers each receive a click listener that forwards to whatever listener was last set through
 * setOnSecondLevelItemClickListener. Because the forwarders read the field at click time, the
 * listener can be set after construction.
 */
package com.galrador.jtmodule.s1.setting.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.s1.bean.FirstLevelTitle
import com.galrador.jtmodule.s1.bean.SecondLevelContentItem
import com.galrador.jtmodule.s1.bean.SecondLevelExtItem
import com.galrador.jtmodule.s1.bean.SecondLevelExtStatusItem
import com.galrador.jtmodule.s1.bean.SecondLevelTitleItem

import nodeprovider.FullSpanNodeProvider
import nodeprovider.SecondLevelContentProvider
import nodeprovider.SecondLevelExtProvider
import nodeprovider.SecondLevelItemClickListener
import nodeprovider.StatusNodeProvider
import nodeprovider.TitleNodeProvider

class NodeItemAdapter(data: MutableList<BaseNode>?) : BaseNodeAdapter(data) {

    companion object {

        /**
         * 一级标题类型
         */
        const val TYPE_FIRST_LEVEL_TITLE = 0

        /**
         * 二级标题类型
         */
        const val TYPE_SECOND_LEVEL_TITLE = 1

        /**
         * 状态信息类型
         */
        const val TYPE_SECOND_LEVEL_CONTENT = 2

        /**
         * 底部扩展类型
         */
        const val TYPE_SECOND_LEVEL_EXT = 3

        const val TYPE_RESERVED = 4

        /**
         * 底部扩展类型-状态
         */
        const val TYPE_SECOND_LEVEL_EXT_STATUS = 5

        const val TYPE_CUSTOM_VIEW = 110
    }

    /**
     * Null until setOnSecondLevelItemClickListener is called, and the ?. call skips second-level
     * clicks until then.
     */
    private var secondLevelItemClickListener: SecondLevelItemClickListener? = null


    init {
        addFullSpanNodeProvider(FullSpanNodeProvider())
        addNodeProvider(StatusNodeProvider())
        addNodeProvider(TitleNodeProvider())
        addNodeProvider(SecondLevelContentProvider(object : SecondLevelItemClickListener {
            override fun onItemClick(helper: BaseViewHolder, data: BaseNode, position: Int) {
                secondLevelItemClickListener?.onItemClick(helper, data, position)
            }
        }))
        addNodeProvider(SecondLevelExtProvider(object : SecondLevelItemClickListener {
            override fun onItemClick(helper: BaseViewHolder, data: BaseNode, position: Int) {
                secondLevelItemClickListener?.onItemClick(helper, data, position)
            }
        }))
    }


    /**
     * The check goes by runtime class in the listed order, so a node that is an instance of
     * several listed classes takes the first matching type; any node of another class gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        when (node) {
            is FirstLevelTitle -> return TYPE_FIRST_LEVEL_TITLE
            is SecondLevelTitleItem -> return TYPE_SECOND_LEVEL_TITLE
            is SecondLevelContentItem -> return TYPE_SECOND_LEVEL_CONTENT
            is SecondLevelExtItem -> return TYPE_SECOND_LEVEL_EXT
            is SecondLevelExtStatusItem -> return TYPE_SECOND_LEVEL_EXT_STATUS
        }
        return -1
    }

    /**
     * Replaces any earlier listener, so only one receives second-level clicks at a time.
     */
    fun setOnSecondLevelItemClickListener(listener: SecondLevelItemClickListener) {
        secondLevelItemClickListener = listener
    }

}
