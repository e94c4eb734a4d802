/*
 * Lists automation rules: sceneType 0 rows are one-click scenes with a run button, and sceneType 1
 * rows are automations with an enable switch and a strip of icons. Tapping a row gathers the
 * component styles of its actions and conditions. It opens the scene detail, passing the scene id,
 * only when every non-empty style is in ComponentStyleRegistry's supported set; otherwise it shows
 * a tip. Tapping clickArea runs the scene through viewModel.executeScene, with a Lottie loader
 * shown until the callback toasts the result. The switch flips the enable flag on the item,
 * redraws the list and asks the view model to save the change.
 */
package com.galrador.automation.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.automation.R
import com.galrador.automation.bean.RuleInfo
import com.galrador.automation.view.AutoImageListView
import com.galrador.automation.viewModel.AutomationViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.tracking.EFEventTrackManager

import route.ComponentStyleRegistry
import automationkit.FooterViewFactory

import com.galrador.common.utils.ToastUtil

import navigation.DeviceNavigator

/**
 * @Description: 自动化规则列表
 */
class AutoRuleListAdapter(
    list: MutableList<RuleInfo>,
    val viewModel: AutomationViewModel
) :
    BaseMultiItemQuickAdapter<RuleInfo, BaseViewHolder>(list) {

    companion object {
        const val LOG_TAG = "AutoRuleListAdapter"

        /**
         * The flag is flipped before the request goes out; on failure the callback only shows a
         * toast, and item.enable keeps its new value.
         */
        private fun onSwitchClick(
            item: RuleInfo,
            adapter: AutoRuleListAdapter,
            v: View?
        ) {
            item.enable = !item.enable
            // 调用接口设置启用禁用
            adapter.viewModel.setSceneEnable(item.id, item.enable) { result ->
                if (!result.isSuccess()) {
                    ToastUtil.showToast(
                        adapter.context,
                        if (result.errorMsg.isNullOrEmpty()) adapter.context.getString(R.string.automation_log_execution_failed) else result.errorMsg!!,
                        R.drawable.auto_ic_fail
                    )
                }
            }
            // The redraw does not wait for the result, so the switch image changes as soon as it
            // is tapped; the tracking event is sent on every tap.
            adapter.notifyDataSetChanged()
            EFEventTrackManager.getInstance().trackEvent(
                "automation_list",
                "automatic_switch"
            )
        }


        private fun onItemClick(
            adapter: AutoRuleListAdapter,
            _adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val data = (_adapter.getItemOrNull(position) as RuleInfo)
            val ctx = view.context
            val isStyleSuppported = adapter.checkStyleSupported(ctx, data)
            if (isStyleSuppported) {
                DeviceNavigator.navigate(
                    ComponentStyleRegistry.getSceneDetailPath(),
                    adapter.buildSceneIdBundle(position)
                )
            }
        }

        /**
         * A comma-separated value such as "a,b" adds "a" and "b", and the parts are not trimmed. A
         * value with no comma, even an empty one, is added whole.
         */
        private fun collectStyles(
            supportedStyles: HashSet<String>,
            styles: String
        ) {
            styles.apply {
                if (contains(",")) {
                    supportedStyles.addAll(split(","))
                } else {
                    supportedStyles.add(this)
                }
            }
        }
    }

    /**
     * 一键执行的点击处理
     */
    private fun handleClickOneCmd(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        view: View,
        viewModel: AutomationViewModel
    ) {
        // Looking a view up by position can return null when the row is not laid out, so icPlay is
        // only used through safe calls.
        val icPlay = adapter.getViewByPosition(position, R.id.ivPlay)
        val loadingView = adapter.getViewByPosition(position, R.id.lottieLoading)
        // The button is disabled and the loader started only when the loader view is a
        // LottieAnimationView; otherwise the request still goes out with no loading state.
        if (loadingView is LottieAnimationView) {
            view.isEnabled = false
            icPlay?.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            loadingView.playAnimation()
        }
        // getSceneId gives an empty string when the position has no item. The callback brings back
        // the play icon, re-enables the view and stops the animation before the toast.
        viewModel.executeScene(
            getSceneId(position)
        ) { resultBean ->
            icPlay?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            view.isEnabled = true
            if (loadingView is LottieAnimationView) {
                loadingView.cancelAnimation()
            }
            if (resultBean.isSuccess()) {
                ToastUtil.showToast(
                    context,
                    context.getString(R.string.automation_log_execution_succeed),
                    R.drawable.auto_ic_success
                )
            } else {
                val errorMsg = if (resultBean.errorMsg.isNullOrEmpty()) {
                    context.getString(R.string.automation_log_execution_failed)
                } else {
                    resultBean.errorMsg
                }
                ToastUtil.showToast(
                    context,
                    errorMsg!!,
                    R.drawable.auto_ic_fail
                )

            }
        }
        // This event is tracked as soon as the request is made, before any result comes back.
        EFEventTrackManager.getInstance().trackEvent(
            "automation_list",
            "scene_execution"
        )
    }

    init {
        // Type 0 uses the one-click layout and type 1 the automation layout.
        addItemType(0, R.layout.auto_item_rule_one_click)
        addItemType(1, R.layout.auto_item_rule_automation)

        // The child click listener below is called for clickArea only because its id is registered
        // here.
        addChildClickViewIds(R.id.clickArea)
        setOnItemClickListener { _adapter, view, position ->
            onItemClick(this, _adapter, view, position)
        }

        setOnItemChildClickListener { _adapter, view, position ->
            if (view.id == R.id.clickArea) {
                handleClickOneCmd(_adapter, position, view, viewModel)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: RuleInfo) {
        // convert switches on sceneType, so any other value binds nothing.
        when (item.sceneType) {
            0 -> {
                // The section title is shown only when showTitle is set.
                holder.setGone(R.id.title, !item.showTitle)
                    .setText(R.id.taskTitle, item.sceneName)
            }

            1 -> {
                holder.setGone(R.id.title, !item.showTitle)
                    .setText(R.id.taskTitle, item.sceneName)
                // The switch listener is set again on every bind and captures the current item, so
                // a recycled row toggles the rule it now shows.
                val switchBtn = holder.getView<ImageView>(R.id.switchBtn)
                if (item.enable) {
                    switchBtn.setImageDrawable(
                        context.getDrawable(R.drawable.switch_on)
                    )
                } else {
                    switchBtn.setImageDrawable(
                        context.getDrawable(R.drawable.switch_off)
                    )
                }
                // 给图片设置点击事件 点击切换图片
                switchBtn.setOnClickListener { v: View? ->
                    onSwitchClick(item, this, v)
                }
                val iconGroup =
                    holder.getView<AutoImageListView>(R.id.iconGroup)
                // The strip lists condition icons first, then action icons.
                iconGroup.setIconList(buildIconList(item))
            }
        }
    }

    /**
     * Each condition becomes an IconItem with kind 2 and its conditionType, and each action one
     * with kind 1 and 0; a null list adds nothing.
     */
    private fun buildIconList(data: RuleInfo): MutableList<AutoImageListView.IconItem> {
        val result = arrayListOf<AutoImageListView.IconItem>()
        data.conditions?.forEach {
            result.add(
                AutoImageListView.IconItem(
                    2,
                    it.icon,
                    it.conditionType
                )
            )
        }
        data.actions?.forEach {
            result.add(
                AutoImageListView.IconItem(
                    1,
                    it.icon,
                    0
                )
            )
        }
        return result
    }

    private fun buildSceneIdBundle(position: Int): Bundle {
        // The scene id goes under "data_key_scene_id" and is an empty string when the position has
        // no item.
        return Bundle().apply { putString("data_key_scene_id", getSceneId(position)) }
    }


    private fun getSceneId(position: Int): String {
        return getItemOrNull(position)?.id ?: ""
    }

    /**
     * 1.收集动作的style
     * 2.收集条件的style
     * 3.判断是否都支持
     */
    private fun checkStyleSupported(context: Context, data: RuleInfo?): Boolean {
        // The HashSet removes duplicate styles, and empty styles are skipped, so a rule with no
        // styles returns true. For example, styles {"x","y"} with only "x" supported show the tip
        // and return false when "y" is reached.
        val styles: HashSet<String> = hashSetOf()

        data?.actions?.forEach {
            collectStyles(styles, it.componentStyle)
        }
        data?.conditions?.forEach {
            collectStyles(styles, it.componentStyle)
        }
        LogUtils.d(LOG_TAG, "styleList: $styles")
        styles.forEach {
            if (it.isNotEmpty() && !ComponentStyleRegistry.getSupportedStyles().contains(it)) {
                FooterViewFactory.showUnsupportedTip(context)
                // 出现了不支持的style，直接返回false
                return false
            }
        }
        //style 全都具备实现能力，返回true
        return true
    }
}
