/*
 * Shows the electricity-consumption dashboard for a space on top of the shared dashboard base, and
 * adds ammeter-specific UI. On each resume it asks the view model for the space's ammeter devices.
 * The observer registered in initViews then shows a tappable hint at the top of the root
 * ConstraintLayout when no ammeter exists, removes it otherwise, and rewrites the comma-separated
 * source list in an entrance card appended to the base content column. The hint view and the
 * entrance binding are each created once and reused, so the add and remove steps check by identity
 * whether they are already attached. Tapping the card opens the equipment screen with the current
 * space, date type and selected time.
 */
package com.galrador.homemodule.fragment.dashboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.galrador.common.bean.common.space.AmmeterDeviceBean
import com.galrador.homemodule.R
import com.galrador.homemodule.databinding.PowerConsumptionProportionEntranceBinding
import com.galrador.homemodule.view.ElectricityDeviceAddPopup
import com.galrador.homemodule.viewmodel.SpaceHomeDashboardViewModel
import description.DescriptionItem
import device.DeviceNameUtils
import dialog.ConfirmDialog

internal class HomeDashboardFragment : SpaceBaseDashboardFragment<SpaceHomeDashboardViewModel>() {
    /**
     * Kept so onResume can close a popup opened from the hint view; each hint tap replaces it.
     */
    private var addPopup: ElectricityDeviceAddPopup? = null
    /**
     * Inflated on first use with no parent, so the same ConstraintLayout instance is added and
     * removed as ammeter data changes; its layout params are set in addHintView.
     */
    private val hintViewLazy = lazy {
        LayoutInflater.from(context).inflate(
            R.layout.add_electricity_dashboard_hint_view,
            null
        ) as ConstraintLayout
    }

    /**
     * One entrance binding is reused across observer updates; setupSourceEntrance attaches its
     * root only while it is not already in the current content column.
     */
    private val entranceBindingLazy = lazy {
        PowerConsumptionProportionEntranceBinding.inflate(layoutInflater)
    }

    override fun getColorIds(): List<Int> {
        return listOf(R.color.color_578CFF)
    }

    /**
     * The base views are set up first so the source title and header exist before they are
     * relabelled. The entrance setup runs before observation so the card is in place before the
     * first ammeter update fills it.
     */
    override fun initViews() {
        super.initViews()
        getSpaceBaseBinding().apply {
            tvSourceTitle.text = context?.getString(R.string.space_data_elect_consume_source)
            tableHeader.setTitle(StringUtils.getString(R.string.space_data_elect_consume_total))
            llBottom.visibility = View.GONE
        }

        setupSourceEntrance()
        observeAmmeterData()
    }


    /**
     * Item 1 carries the item title string and item 2 its content string; the pair's second value
     * is the sheet title.
     */
    override fun getDescriptionPair(): Pair<List<DescriptionItem>, String> {
        val descriptionItems = mutableListOf<DescriptionItem>().apply {
            add(
                DescriptionItem(
                    StringUtils.getString(
                        R.string.space_data_elect_consume_source_desc_item_title
                    ), 1
                )
            )
            add(
                DescriptionItem(
                    StringUtils.getString(
                        R.string.space_data_elect_consume_source_desc_item_content
                    ), 2
                )
            )
        }
        val title = StringUtils.getString(R.string.space_data_elect_consume_source_desc_title)
        return Pair(descriptionItems, title)
    }

    override fun getTotalTitles(): List<String> {
        return listOf(
            StringUtils.getString(R.string.Total)
        )
    }

    /**
     * Ammeter devices are requested again on every resume, so the hint and source list reflect
     * devices added while the fragment was paused. An empty id is sent when the view model has no
     * space id.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.apply {
            val spaceId = getSpaceId() ?: ""
            requestAmmeterDevices(spaceId)
        }

        // A popup left open from an earlier hint tap is dismissed when the fragment comes back.
        addPopup?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }

    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Both hint toggles
     * check attachment first, so repeated emissions with the same state change nothing.
     */
    private fun observeAmmeterData() {
        mViewModel.apply {
            getAmmeterDeviceLiveData().observe(viewLifecycleOwner) { ammeterDeviceBean ->
                if (!ammeterDeviceBean.isExist()) {
                    addHintView()
                } else {
                    removeHintView()
                }
                updateSourceText(ammeterDeviceBean, getEntranceBinding())

            }
        }
    }

    /**
     * The containsView check makes this run at most once while the hint is attached; adding a view
     * that already has a parent throws.
     */
    private fun addHintView() {
        val root = mViewDataBinding.clRoot
        val hintView = getHintView()
        if (!root.containsView(hintView)) {
            // ConstraintSet connections need an id, and a new one is generated each time the hint
            // is added again after removal.
            hintView.id = View.generateViewId()
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // A 16dp inset on start, top and end with no bottom margin, so the dashboard
                // content starts right at the hint's bottom edge.
                val marginHorizontal =
                    resources.getDimensionPixelSize(R.dimen.dp_16)
                this.setMargins(
                    marginHorizontal,
                    marginHorizontal,
                    marginHorizontal,
                    0
                )
                hintView.layoutParams = this
            }
            (hintView.parent as? ViewGroup)?.removeView(hintView)
            root.addView(hintView)
            // Cloning after addView captures the hint as a child. The set pins the hint to the top
            // and both sides of the root and moves the dashboard content's top below it.
            ConstraintSet().apply {
                clone(root)
                connect(hintView.id, ConstraintSet.TOP, root.id, ConstraintSet.TOP)
                connect(hintView.id, ConstraintSet.START, root.id, ConstraintSet.START)
                connect(hintView.id, ConstraintSet.END, root.id, ConstraintSet.END)
                connect(
                    mViewDataBinding.dashboardContent.id,
                    ConstraintSet.TOP,
                    hintView.id,
                    ConstraintSet.BOTTOM
                )
            }.applyTo(root)
            // Each tap builds a new popup and overwrites the previous reference.
            hintView.setOnClickListener {
                addPopup = ElectricityDeviceAddPopup(activity)
                addPopup?.showPopupWindow()
            }
        }
    }

    /**
     * The suppression covers the touch listener below, which handles UP itself without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSourceEntrance() {
        val entranceView = getEntranceBinding().root
        // The parent check keeps repeated initViews calls from adding the reused entrance view a
        // second time.
        if (entranceView.parent !== getSpaceBaseBinding().llContent) {
            (entranceView.parent as? ViewGroup)?.removeView(entranceView)
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {

                // 24dp on top and 16dp at the sides; the params go straight to addView rather than
                // being set on the view.
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_24)
                leftMargin = resources.getDimensionPixelSize(R.dimen.dp_16)
                rightMargin = resources.getDimensionPixelSize(R.dimen.dp_16)

                getSpaceBaseBinding().llContent.addView(entranceView, this)
            }
        }

        // The icon is placed in the END compound slot, and isOnSourceIcon reads it back from
        // compoundDrawables index 2.
        getEntranceBinding().tvConsumptionStatisticsSourceTitle.apply {
            // 1. 获取图标
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.icon_consumption_statistics_source
            )

            drawable?.let {
                // 2. 按图标的固有宽高设置边界
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }

            // 3. 将图标设置在 END 位置
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, // START
                null, // TOP
                drawable,
                null // BOTTOM
            )

            // --- 处理点击事件 ---
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isOnSourceIcon(this, event)) {
                            // 返回 true 消费 DOWN 事件，以便接收到后续的 UP 事件
                            true
                        } else {
                            // 不是点击在图标上，让系统自己处理（如文字点击等）
                            false
                        }
                    }

                    // DOWN and UP are tested separately, so a press that starts on the icon but
                    // lifts elsewhere opens nothing and returns false.
                    MotionEvent.ACTION_UP -> {
                        if (isOnSourceIcon(this, event)) {
                            // An information dialog whose only button dismisses it.
                            ConfirmDialog.CommonDialogBuilder(context)
                                .setTitle(StringUtils.getString(R.string.space_data_elect_consume_current_comsumption_statistics_source_pop_up_title))
                                .setContent(StringUtils.getString(R.string.space_data_elect_consume_current_comsumption_statistics_source_pop_up_content))
                                .setPositiveButton(R.string.button_ok) {
                                    it?.dismiss()
                                }
                                .build().show()
                            true
                        } else {
                            // 不是点击在图标上，让系统自己处理
                            false
                        }
                    }

                    else -> false
                }
            }
        }

        // Tapping the card navigates by route and passes the space id, date type and selected time
        // under the extra keys below.
        getEntranceBinding().clPowerConsumptionEntrance.setOnClickListener {
            ARouter.getInstance()
                .build("/mainPage/PowerConsumptionEquipmentActivity")
                .withString(
                    "SELECTED_SPACE_ID",
                    mViewModel.getSpaceId()
                )
                .withSerializable(
                    "space_dashboard_selected_current_date_type",
                    mViewModel.getDateType()
                )
                .withLong(
                    "SPACE_SELECT_TIME",
                    mViewModel.getSelectTime()
                )
                .navigation()
        }
    }

    /**
     * Compares by reference and only among direct children, so a view nested deeper is not found.
     */
    private fun ConstraintLayout.containsView(view: View): Boolean {
        for (i in 0 until childCount) {
            if (this.getChildAt(i) == view) {
                return true
            }
        }
        return false
    }

    private fun getHintView(): View {
        return hintViewLazy.value
    }

    private fun getEntranceBinding(): PowerConsumptionProportionEntranceBinding {
        return entranceBindingLazy.value
    }

    /**
     * 辅助函数，判断一个点击事件是否发生在 TextView 的图标区域内。
     */
    private fun isOnSourceIcon(textView: TextView, event: MotionEvent): Boolean {
        // 下标 2 是右侧位置的图标
        val drawable = textView.compoundDrawables[2]
            ?: return false // 如果没有 drawable，直接返回 false

        // 获取图标的宽度
        val drawableWidth = drawable.bounds.width()

        // 获取 TextView 的宽度
        val viewWidth = textView.width

        // 计算图标区域的 X 坐标范围
        // 图标从 (viewWidth - drawableWidth) 开始
        val drawableEndX = (viewWidth - drawableWidth).toFloat()

        // 判断手指按下的 X 坐标是否在图标的范围内
        return event.x >= drawableEndX && event.x <= viewWidth
    }

    /**
     * 更新来源文本
     */
    private fun updateSourceText(
        ammeterDeviceBean: AmmeterDeviceBean,
        binding: PowerConsumptionProportionEntranceBinding
    ) {
        // Builds a comma-separated list in which every entry but the last gets a trailing ", " and
        // the last is appended bare. A stored device name is used first. A null or empty name
        // falls back to DeviceNameUtils.getDisplayName(sn), and a null display name skips that
        // device. For example, names "A", "" and "C", where the second sn resolves to "B", give
        // "A, B, C". If the last device resolves to null, the text ends with ", ".
        val ammeterList = ammeterDeviceBean.getAmmeterList()
        val hasData = ammeterList.isNotEmpty()
        val sb = StringBuilder("")
        // The hasData guard keeps the last-index read from running on an empty list, where size -
        // 1 would be -1.
        if (hasData) {
            (0..<ammeterList.size - 1).forEach { i ->
                val sn = ammeterList[i].getSn()
                val deviceName = ammeterList[i].getDeviceName()
                if (deviceName.isNullOrEmpty()) {
                    val displayName = DeviceNameUtils.getDisplayName(sn)
                    displayName?.let {
                        sb.append(displayName).append(", ")
                    }
                } else {
                    sb.append(deviceName).append(", ")

                }
            }
            val sn = ammeterList[ammeterList.size - 1].getSn()
            val deviceName = ammeterList[ammeterList.size - 1].getDeviceName()
            if (deviceName.isNullOrEmpty()) {
                val displayName = DeviceNameUtils.getDisplayName(sn)
                displayName?.let {
                    sb.append(it)
                }
            } else {
                sb.append(deviceName)

            }
        }
        // An empty list hides the source container and leaves the text empty.
        binding.consumptionStatisticsSourceContainer.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.tvConsumptionStatisticsSource.text = sb.toString()
    }

    /**
     * Runs on every emission that has an ammeter, and does nothing when the hint is not attached.
     */
    private fun removeHintView() {
        val root = mViewDataBinding.clRoot
        val hintView = getHintView()
        if (root.containsView(hintView)) {
            root.removeView(hintView)
        }
    }
}
