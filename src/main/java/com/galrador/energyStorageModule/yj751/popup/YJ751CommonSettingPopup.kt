/*
 * Shows a popup with a title, a tip area and a single-choice list of ListItemBean rows, and
 * reports the chosen row to an OnItemSelectListener. The layout is given in init, views are bound
 * in onViewCreated, and loadItems builds the adapter once and only swaps its data on later calls. Row taps
 * and check-box taps both pass the shared clickGuard, can move the check mark through
 * setCheckedPosition, and then hand selectedItem to the listener. selectedItem is written both
 * there and whenever a checked row is bound.
 */
package com.galrador.energyStorageModule.yj751.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.FastClickFilter
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class YJ751CommonSettingPopup(context: Context) : BasePopupWindow(context) {
    var titleView: TextView? = null
    var closeView: ImageView? = null
    var listView: RecyclerView? = null
    var tipView: TextView? = null
    var tipTopbar: ViewGroup? = null

    /**
     * Last row known to be checked. It is set by setCheckedPosition and also while binding any row
     * whose isChecked is true, so it follows the data the adapter last drew.
     */
    private var selectedItem: ListItemBean? = null
    var adapter: BaseQuickAdapter<ListItemBean, BaseViewHolder>? = null

    private var itemSelectListener: OnItemSelectListener? = null
    /**
     * When true, a row tap first moves the check mark to the tapped row before the listener runs.
     * When false, the listener gets whatever selectedItem already holds.
     */
    private var selectOnItemClick = true
    /**
     * Same rule as selectOnItemClick, applied to taps on the check-box view inside a row.
     */
    private var selectOnChildClick = true
    /**
     * Read while binding rows and once when the adapter is created, so it must be set before the
     * first loadItems call for check-box tap registration to follow it.
     */
    private var checkBoxClickable = true

    /**
     * Both click handlers consult this one instance.
     */
    private val clickGuard = FastClickFilter()

    init {
        setContentView(R.layout.mr330_module_r700_common_setting)

    }

    override fun onViewCreated(contentView: View) {
        setOutSideDismiss(false)

        titleView = contentView.findViewById(R.id.tvTitle)

        closeView = contentView.findViewById(R.id.ivClose)
        listView = contentView.findViewById(R.id.rvList)
        tipView = contentView.findViewById(R.id.tvTip)
        tipTopbar = contentView.findViewById(R.id.icTipTopbar)
        setOutSideDismiss(false)
        // Close taps go to dismiss(), which this class overrides only to forward to the superclass.
        closeView?.setOnClickListener { v: View -> this.onCloseClick(v) }
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setTipText(@StringRes resId: Int) {
        tipView?.setText(resId)
    }

    /**
     * An empty list is ignored, leaving whatever the adapter already shows. The first non-empty
     * list creates the adapter and its listeners; later lists only replace its data through
     * setList.
     */
    fun loadItems(list: MutableList<ListItemBean>) {
        if (list.isNotEmpty()) {
            if (adapter == null) {
                adapter =
                    object : BaseQuickAdapter<ListItemBean, BaseViewHolder>(
                        R.layout.display_time_item_layout,
                        list
                    ) {
                        override fun convert(holder: BaseViewHolder, itemBean: ListItemBean) {
                            holder.setText(R.id.tv_display_time, itemBean.itemText)
                            val checkBox = holder.getView<ImageView>(R.id.cb_item_check)
                            if (itemBean.isChecked) {
                                checkBox.setImageResource(R.drawable.icon_item_checked)
                            } else {
                                checkBox.setImageResource(R.drawable.icon_item_unchecked)
                            }
                            // Binding a checked row records it as selectedItem, so a list that
                            // arrives with a preset check mark has a selection before any tap.
                            if (itemBean.isChecked) {
                                selectedItem = itemBean
                            }
                            checkBox.isClickable = checkBoxClickable
                        }
                    }
                listView?.adapter = adapter
                // Child-click ids are added only here, so turning checkBoxClickable on after the
                // adapter exists does not register check-box taps.
                if (checkBoxClickable) {
                    adapter?.addChildClickViewIds(R.id.cb_item_check)
                }
                adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>,
                                                  view: View,
                                                  position: Int ->
                    this.onItemClick(
                        adapter,
                        view,
                        position
                    )
                }
                adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>,
                                                       view: View,
                                                       position: Int ->
                    this.onItemChildClick(
                        adapter,
                        view,
                        position
                    )
                }
            } else {
                selectedItem = list.firstOrNull { it.isChecked }
                adapter?.setList(list)
            }
        }
    }

    fun setCheckBoxClickable(enableCheckBoxClickable: Boolean) {
        checkBoxClickable = enableCheckBoxClickable
    }

    /**
     * Rewrites every row's isChecked so that only the row at position is checked. For example,
     * position 2 in four rows gives false, false, true, false, and selectedItem becomes row 2.
     * setList then redraws the rows. Nothing happens until loadItems has created the adapter.
     */
    fun setCheckedPosition(position: Int) {
        if (adapter != null) {
            val list = adapter?.data
            val size = list!!.size
            for (i in 0 until size) {
                val item = list[i]
                item.isChecked = i == position
                if (i == position) {
                    selectedItem = item
                }
            }
            adapter?.setList(list)
        }
    }

    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener?) {
        this.itemSelectListener = onItemSelectListener
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignore clicks that follow each other too quickly
        if (clickGuard.isFastClick()) return
        if (selectOnItemClick) {
            setCheckedPosition(position)
        }
        // The listener is skipped while selectedItem is still null, for example with
        // selectOnItemClick off and no row bound as checked.
        if (this.itemSelectListener != null && selectedItem != null) {
            itemSelectListener?.onItemSelected(selectedItem!!, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (clickGuard.isFastClick()) return
        if (selectOnChildClick) {
            setCheckedPosition(position)
        }
        if (itemSelectListener != null && selectedItem != null) {
            itemSelectListener?.onItemSelected(selectedItem!!, position)
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    interface OnItemSelectListener {
        fun onItemSelected(item: ListItemBean, position: Int)
    }

    fun setTipTopbarVisible(visible: Boolean) {
        tipTopbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSelectOnItemClick(isPossibleToSet: Boolean) {
        this.selectOnItemClick = isPossibleToSet
    }

    fun setSelectOnChildClick(childPositionUpdate: Boolean) {
        this.selectOnChildClick = childPositionUpdate
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT).toShow()
    }
}
