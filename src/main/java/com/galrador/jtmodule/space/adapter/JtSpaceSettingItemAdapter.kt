/*
 * Binds a list of settings rows to four item layouts and styles each row by its place in a group,
 * its tag, and whether the adapter is in edit mode. convert fills in the title, the arrow, the
 * right-hand text, the split line and the rounded group backgrounds, with one rule set for edit
 * mode and another for read mode. It then always calls updateItemState, which sets the opacity and
 * colors of the title, arrow, right text and switch. The shared editMode flag picks the convert
 * branch and also decides the alpha applied afterwards.
 */
package com.galrador.jtmodule.space.adapter

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import com.galrador.base.utils.DensityUtils

/**
 * Multi-type adapter: the base class chooses the layout for each row from the type registered in
 * init. The list passed in becomes the adapter's data.
 */
open class JtSpaceSettingItemAdapter(list: MutableList<S1SettingItemBean>) :
    BaseMultiItemQuickAdapter<S1SettingItemBean, BaseViewHolder>(list) {

    /**
     * A plain property with no setter logic, so changing it does not redraw anything. Rows keep
     * their old look until the caller rebinds them, for example with a notify call. While false,
     * switch rows hide their checkbox, and every non-title row is drawn at 0.4 alpha, except rows
     * tagged "space_set".
     */
    var editMode: Boolean = false

    init {
        // 0: title, 2: navigation, 1: switch, 3: single button
        addItemType(0, R.layout.jt_space_setting_item_title)
        addItemType(2, R.layout.jt_space_setting_item_navi)
        addItemType(1, R.layout.jt_space_setting_item_switch)
        addItemType(
            3,
            R.layout.jt_space_setting_item_single_button
        )
        // Taps on the switch and on the info icon go to the base adapter's child-click listener,
        // not to the row click. Any other view that must react to taps has to be added here.
        addChildClickViewIds(R.id.cb_item_switch, R.id.iv_setting_item_tip)
    }

    /**
     * Rows are recycled, so each path sets visibility, margins and backgrounds explicitly. That
     * keeps state from one item from carrying over into the next.
     */
    override fun convert(holder: BaseViewHolder, item: S1SettingItemBean) {
        val itemType = item.layoutType
        // Single-button rows get no title or background handling here. Only the "unlink" row
        // changes its spacing.
        if (itemType == 3) {
            val llSingleButton = holder.getView<LinearLayout>(R.id.ll_setting_single_btn)
            // The cast assumes ll_setting_single_btn is the item's root view, placed directly
            // in the RecyclerView. If it is wrapped in another view, the cast throws.
            val params: RecyclerView.LayoutParams =
                llSingleButton.layoutParams as RecyclerView.LayoutParams
            // Gives the "unlink" button 60 dp of space below it, converted to pixels through
            // DensityUtils.dp2px; any other button gets none.
            params.bottomMargin =
                if (item.itemTag.equals("unlink")) DensityUtils.dp2px(context, 60.0f) else 0
            llSingleButton.layoutParams = params
        } else {
            // Title rows (type 0) only get their text set. No branch in either when block matches
            // them.
            val itemTitle = R.id.tv_setting_item
            holder.setText(itemTitle, item.itemTitle)
            if (editMode) {
                when (itemType) {
                    2 -> {
                        // In edit mode, navigation rows never show the info icon.
                        holder.setGone(R.id.iv_setting_item_tip, true)
                        // A row that is both first and last forms a group on its own. It gets the
                        // fully rounded background and no split line.
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(
                                R.id.llItemRoot,
                                R.drawable.bg_corner_1d1d1f_12
                            )
                        } else {
                            // Example for a group of three rows. The first gets top-rounded
                            // corners and no line. The middle gets the flat color with the split
                            // line. The last keeps the split line, and its flat color is replaced
                            // by the bottom-rounded drawable just below.
                            if (item.isFirstItem) {
                                holder.setGone(R.id.vItemSplitLine, true)
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_top
                                )
                            } else {
                                holder.setVisible(R.id.vItemSplitLine, true)
                                holder.setBackgroundColor(
                                    R.id.llItemRoot,
                                    ContextCompat.getColor(context, R.color.color_1d1d1f)
                                )
                            }

                            // This runs after the first/middle decision, so for a last row it
                            // overrides the flat background set just above.
                            if (item.isLastItem) {
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_bottom
                                )
                            }
                        }

                        if (item.showNextArrow) {
                            holder.setVisible(R.id.tv_item_arrow, true)
                        } else {
                            holder.setGone(R.id.tv_item_arrow, true)
                        }

                        // In edit mode, right-hand text appears only when hasItemRightText is set,
                        // the tag is on this fixed list, and itemRightText is not null or empty.
                        // Every other case hides tv_item_next.
                        if (item.hasItemRightText) {
                            //byTag写死
                            if (item.itemTag == "modifyName" || item.itemTag == "backup_soc"
                                || item.itemTag == "control_mode" || item.itemTag == "system_info" ||
                                item.itemTag == "cycle_start" || item.itemTag == "temp_unit" ||
                                item.itemTag == "cost" || item.itemTag == "discharge_charge_level"
                                || item.itemTag == "reserve_soc" || item.itemTag == "sys_brightness"
                                || item.itemTag == "length_unit" || item.itemTag == "weight_unit"
                                || item.itemTag == "tou_set" || item.itemTag == "space_set"
                            ) {
                                val rightContent = item.itemRightText
                                if (rightContent.isNullOrEmpty()) {
                                    holder.setGone(R.id.tv_item_next, true)
                                } else {
                                    holder.setVisible(R.id.tv_item_next, true)
                                    holder.setText(R.id.tv_item_next, item.itemRightText)
                                }
                            } else {
                                holder.setGone(R.id.tv_item_next, true)
                            }
                        } else {
                            holder.setGone(R.id.tv_item_next, true)
                        }

                        //byTagの写死
                        if (item.itemTag == "upgrade_firmware") {
                            if (item.itemUpgradeFlag) {
                                holder.setVisible(R.id.iv_upgrade_tip, true)
                            } else {
                                holder.setGone(R.id.iv_upgrade_tip, true)
                            }
                        } else {
                            holder.setGone(R.id.iv_upgrade_tip, true)
                        }

                        //byTag写死
                        if (item.itemTag.equals("sys_power_control")) {
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val params: RecyclerView.LayoutParams =
                                llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            params.topMargin = DensityUtils.dp2px(context, 20.0f)
                            llSettingItemRoot.layoutParams = params
                            // This branch already requires editMode, so the title color here
                            // depends only on itemEnable: blue when enabled, the default white
                            // otherwise.
                            if (editMode && item.itemEnable) {
                                holder.setTextColor(
                                    itemTitle, ContextCompat.getColor(
                                        context, R.color.color_578CFF
                                    )
                                )
                            } else {
                                holder.setTextColor(
                                    itemTitle, ContextCompat.getColor(
                                        context, R.color.color_FFFFFF_92
                                    )
                                )
                            }
                        } else {
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val params: RecyclerView.LayoutParams =
                                llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            params.topMargin = 0
                            llSettingItemRoot.layoutParams = params
                            holder.setTextColor(
                                itemTitle, ContextCompat.getColor(
                                    context, R.color.color_FFFFFF_92
                                )
                            )
                        }
                    }

                    // Switch rows in edit mode use the same grouped background and split-line
                    // rules as navigation rows. The checkbox then shows itemSwitchState.
                    1 -> {
                        // The info icon follows hasItemInfoFlag.
                        holder.setGone(R.id.iv_setting_item_tip, !item.hasItemInfoFlag)
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(
                                R.id.llItemRoot,
                                R.drawable.bg_corner_1d1d1f_12
                            )
                        } else {
                            if (item.isFirstItem) {
                                holder.setGone(R.id.vItemSplitLine, true)
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_top
                                )
                            } else {
                                holder.setVisible(R.id.vItemSplitLine, true)
                                holder.setBackgroundColor(
                                    R.id.llItemRoot,
                                    ContextCompat.getColor(context, R.color.color_1d1d1f)
                                )
                            }

                            if (item.isLastItem) {
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_bottom
                                )
                            }

                        }
                        // Setting isChecked here only mirrors the bean. Any change the user makes
                        // reaches the code through the child-click listener on cb_item_switch.
                        holder.setVisible(R.id.cb_item_switch, true)
                        val switchCheckBox = holder.getView<CheckBox>(R.id.cb_item_switch)
                        switchCheckBox.isChecked = item.itemSwitchState

                    }
                }
            } else {
                // Read mode: the same grouping rules apply, but the info icon, upgrade badge and
                // most right-hand text are hidden.
                when (itemType) {
                    2 -> {
                        holder.setGone(R.id.iv_setting_item_tip, true)
                        // Hidden up front. It is decided again further down, where only
                        // "space_set" can show it.
                        holder.setGone(R.id.tv_item_next, true)
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(
                                R.id.llItemRoot,
                                R.drawable.bg_corner_1d1d1f_12
                            )
                        } else {
                            if (item.isFirstItem) {
                                holder.setGone(R.id.vItemSplitLine, true)
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_top
                                )
                            } else {
                                holder.setVisible(R.id.vItemSplitLine, true)
                                holder.setBackgroundColor(
                                    R.id.llItemRoot,
                                    ContextCompat.getColor(context, R.color.color_1d1d1f)
                                )
                            }

                            if (item.isLastItem) {
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_bottom
                                )
                            }

                        }
                        if (item.showNextArrow) {
                            holder.setVisible(R.id.tv_item_arrow, true)
                        } else {
                            holder.setGone(R.id.tv_item_arrow, true)
                        }

                        // Same 20 dp spacing for "sys_power_control" as in edit mode, with a reset
                        // to 0 for every other row.
                        if (item.itemTag.equals("sys_power_control")) {
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val params: RecyclerView.LayoutParams =
                                llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            params.topMargin = DensityUtils.dp2px(context, 20.0f)
                            llSettingItemRoot.layoutParams = params
                        } else {
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val params: RecyclerView.LayoutParams =
                                llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            params.topMargin = 0
                            llSettingItemRoot.layoutParams = params
                        }

                        // In read mode the title always uses the default white. Dimming comes from
                        // the alpha set in updateItemState.
                        holder.setTextColor(
                            itemTitle, ContextCompat.getColor(
                                context, R.color.color_FFFFFF_92
                            )
                        )
                        holder.setGone(R.id.iv_upgrade_tip, true)

                        // In read mode, "space_set" is the only tag whose right-hand text can
                        // appear, and only when itemRightText is not null or empty.
                        if (item.hasItemRightText) {
                            if (item.itemTag == "space_set") {
                                val rightContent = item.itemRightText
                                if (rightContent.isNullOrEmpty()) {
                                    holder.setGone(R.id.tv_item_next, true)
                                } else {
                                    holder.setVisible(R.id.tv_item_next, true)
                                    holder.setText(R.id.tv_item_next, item.itemRightText)
                                }
                            } else {
                                holder.setGone(R.id.tv_item_next, true)
                            }
                        } else {
                            holder.setGone(R.id.tv_item_next, true)
                        }
                    }

                    1 -> {
                        holder.setGone(R.id.iv_setting_item_tip, !item.hasItemInfoFlag)
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(
                                R.id.llItemRoot,
                                R.drawable.bg_corner_1d1d1f_12
                            )
                        } else {
                            if (item.isFirstItem) {
                                holder.setGone(R.id.vItemSplitLine, true)
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_top
                                )
                            } else {
                                holder.setVisible(R.id.vItemSplitLine, true)
                                holder.setBackgroundColor(
                                    R.id.llItemRoot,
                                    ContextCompat.getColor(context, R.color.color_1d1d1f)
                                )
                            }

                            if (item.isLastItem) {
                                holder.setBackgroundResource(
                                    R.id.llItemRoot,
                                    R.drawable.bg_corner_1d1d1f_12_bottom
                                )
                            }
                        }
                        // The checkbox is hidden in read mode. Only the edit-mode branch above
                        // fills in its checked state.
                        holder.setGone(R.id.cb_item_switch, true)
                    }
                }
            }

        }
        // Runs last for every row, after the layout-specific styling above, so the opacity and
        // text colors it sets are the final ones.
        updateItemState(holder, item)
    }

    /**
     * Sets alpha and enabled state from editMode and itemEnable. A row is fully opaque only when
     * both are true. In any other case it uses disableAlpha, for example editMode true with
     * itemEnable false gives 0.4.
     */
    private fun updateItemState(holder: BaseViewHolder, item: S1SettingItemBean) {
        val disableAlpha = 0.4f
        val alpha = if ((editMode && item.itemEnable)) {
            1.0f
        } else {
            disableAlpha
        }
        // The branch here reads item.itemType, while convert reads item.layoutType. Title and
        // single-button types return early and are left untouched.
        val itemType = item.itemType
        if (itemType == 3 || itemType == 0) {
            return
        }

        when (itemType) {
            2 -> {
                val titleView = holder.getView<TextView>(R.id.tv_setting_item)
                val arrowView: ImageView = holder.getView(R.id.tv_item_arrow)
                val itemNextTextView: TextView = holder.getView(R.id.tv_item_next)

                // Title and arrow start from the computed alpha and the right text from
                // itemEnable; tagged rows may override this below.
                titleView.alpha = alpha
                arrowView.alpha = alpha
                itemNextTextView.setTextColor(
                    ContextCompat.getColor(
                        context, if (item.itemEnable) R.color.color_64646d else R.color.color_FFFFFF_34
                    )
                )
                if (!TextUtils.isEmpty(item.itemTag)) {
                    // "space_set" is always shown at full opacity with the normal right-text
                    // color, whatever editMode or itemEnable say.
                    if (item.itemTag == "space_set") {
                        titleView.alpha = 1.0f
                        arrowView.alpha = 1.0f
                        itemNextTextView.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.color_64646d
                            )
                        )
                    } else {
                        // Title and arrow share the computed alpha. The right text is not dimmed
                        // by alpha; its color follows itemEnable alone.
                        titleView.alpha = alpha
                        arrowView.alpha = alpha
                        if (item.itemEnable) {
                            itemNextTextView.setTextColor(
                                ContextCompat.getColor(
                                    context, R.color.color_64646d
                                )
                            )
                        } else {
                            itemNextTextView.setTextColor(
                                ContextCompat.getColor(
                                    context, R.color.color_FFFFFF_34
                                )
                            )
                        }
                    }
                }
            }

            // For switch rows, the title and checkbox use the shared alpha.
            1 -> {
                val itemTitle = holder.getView<TextView>(R.id.tv_setting_item)
                itemTitle.alpha = alpha
                val itemSwitch = holder.getView<CheckBox>(R.id.cb_item_switch)
                itemSwitch.alpha = alpha
                // isEnabled follows itemEnable only, not editMode. With editMode false and
                // itemEnable true, the switch is drawn at 0.4 alpha but still accepts input.
                itemSwitch.isEnabled = item.itemEnable
            }
        }
    }

}
