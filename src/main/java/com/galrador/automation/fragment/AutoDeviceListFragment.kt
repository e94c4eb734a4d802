/*
 * Lets the user pick a device for an automation from a two-column grid loaded by
 * AutoDeviceListModel. initData parses the fragment arguments into the view model before the first
 * device request, and that parsed mode later decides what a tap builds. A tap packs the device
 * into ConditionParams or ActionParams inside a Bundle and navigates to the device-config route.
 * The list observer, a pull and the retry button all lead to requestDeviceList, and the observer
 * shows or hides the header by whether the list is empty. An AutoFinishEvent or DeviceFinishEvent
 * closes the host activity.
 */
package com.galrador.automation.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import density.DensityUtils
import com.galrador.automation.R
import com.galrador.automation.bean.ActionParams
import com.galrador.automation.bean.ConditionParams
import com.galrador.automation.bean.SceneDevice
import com.galrador.automation.databinding.AutoFragmentDeviceListBinding
import com.galrador.automation.viewModel.AutoDeviceListModel
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TextStyleUtils
import device.DeviceImageHelper
import event.AutoFinishEvent
import event.DeviceFinishEvent
import image.ImageLoader
import navigation.DeviceNavigator
import route.ComponentStyleRegistry

class AutoDeviceListFragment :
    AutoBaseFragment<AutoFragmentDeviceListBinding, AutoDeviceListModel>() {

    /**
     * Null until initDeviceList runs, so every call on it uses safe access.
     */
    private var deviceAdapter: BaseQuickAdapter<SceneDevice, BaseViewHolder>? = null

    /**
     * Both finish callbacks close the whole host activity, not only this fragment.
     */
    override fun onAutoFinish(event: AutoFinishEvent) {
        activity?.finish()
    }

    override fun onDeviceFinish(event: DeviceFinishEvent) {
        activity?.finish()
    }
    override fun getViewBinding(): AutoFragmentDeviceListBinding {
        return AutoFragmentDeviceListBinding.inflate(layoutInflater)
    }

    private fun initDeviceList() {
        deviceAdapter = object : BaseQuickAdapter<SceneDevice, BaseViewHolder>(R.layout.auto_item_device_choice) {
            override fun convert(holder: BaseViewHolder, item: SceneDevice) {
                // A remote icon URL wins; otherwise a bundled icon is looked up from productType,
                // model and skuName, the first two converted with toInt.
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.getInstance().loadImage(context, item.icon, holder.getView(R.id.ivDeviceType))
                } else {
                    holder.setImageResource(
                        R.id.ivDeviceType,
                        DeviceImageHelper.getDeviceIcon(
                            item.productType.toInt(),
                            item.model.toInt(),
                            item.skuName
                        )
                    )

                }
                // The name is auto-sized within the bounds 10 and 20.
                TextStyleUtils.setAutoSizeText(
                    holder.getView(R.id.tvDeviceTypeName),
                    10,
                    20,
                    item.deviceName
                )
                // Only deviceStatus 0 shows the disconnected tip and icon. Example: status 1 hides
                // both and colours the name with color_FFFFFF_92 instead of color_FFFFFF_34.
                holder.setGone(R.id.tvDisconnectedTip, item.deviceStatus != 0)
                holder.setGone(R.id.ivDeviceDisconnected, item.deviceStatus != 0)
                holder.setTextColor(
                    R.id.tvDeviceTypeName, ColorUtils.getColor(
                        if (item.deviceStatus != 0) R.color.color_FFFFFF_92 else R.color.color_FFFFFF_34
                    )
                )
            }

        }.apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position)
                if (item is SceneDevice) {
                    val bundle = Bundle()
                    // Reads the mode that parseArguments stored during initData.
                    if (mViewModel.isConditionMode()) {
                        val fromCustom = ConditionParams(
                            conditionType = 3,
                            sn = item.sn,
                            deviceName = item.deviceName,
                            deviceStatus = item.deviceStatus,
                            iconUrl = if (TextUtils.isEmpty(item.icon)) item.smallIcon else item.icon
                        )
                        bundle.putString("key_device_icon_url", fromCustom.iconUrl)
                        bundle.putParcelable("key_condition_config", fromCustom)
                    } else {
                        val fromCustom = ActionParams(
                            item.sn,
                            item.deviceName.orEmpty(),
                            deviceStatus = item.deviceStatus,
                            iconUrl = if (TextUtils.isEmpty(item.icon)) item.smallIcon else item.icon
                        )
                        bundle.putString("key_device_icon_url", fromCustom.iconUrl)
                        bundle.putParcelable("key_action_config", fromCustom)
                    }
                    // Both modes use the same route, and only one of the two config keys is put,
                    // depending on the mode, next to the icon URL.
                    DeviceNavigator.navigate(ComponentStyleRegistry.getDeviceConfigPath(), bundle)
                }
            }
        }
        mViewDataBinding.rvDevice.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = deviceAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // An even position is the left column. Example: index 0 gets 7dp right and
                    // 14dp bottom, and index 1 gets 7dp left, so the two columns end up 14dp
                    // apart.
                    val lp = view.layoutParams as RecyclerView.LayoutParams
                    val index = lp.viewLayoutPosition
                    // Two columns: left items get right spacing, right items get left spacing
                    if (index % 2 == 0) {
                        outRect.set(0, 0, DensityUtils.dpToPx(7), DensityUtils.dpToPx(14))
                    } else {
                        outRect.set(DensityUtils.dpToPx(7), 0, 0, DensityUtils.dpToPx(14))
                    }
                }
            })
        }
        // The adapter shows this layout when the list set on it is empty.
        deviceAdapter?.setEmptyView(R.layout.auto_layout_device_empty)
    }

    override fun initData() {
        super.initData()
        // Arguments must be parsed before the first request, because isConditionMode reads the
        // parsed values when the user taps a device.
        mViewModel.parseArguments(arguments)
        mViewModel.requestDeviceList()
    }

    override fun initViews() {
        mViewDataBinding.toolbar.apply {
            setTitleText(resources.getString(R.string.automation_select_device))
            showBackIcon()
            setOnBackClickListener {
                // The back icon defers to the activity's own back handling.
                activity?.onBackPressed()
            }
        }
        mViewDataBinding.netError.btn.setOnClickListener {
            mViewModel.requestDeviceList()
        }

        mViewModel.getDeviceList().observe(this){
            // The header is hidden for an empty list here and also by showErrorView.
            if (it.isEmpty()){
                mViewDataBinding.headerView.visibility = View.GONE
            }else{
                mViewDataBinding.headerView.visibility = View.VISIBLE
            }
            deviceAdapter?.setList(it)
            mViewDataBinding.refreshLayout.finishRefresh()

        }
        mViewDataBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestDeviceList()
            LogUtils.d(TAG, "refresh data : $it")
        }

        initDeviceList()

    }

    override fun showErrorView() {
        super.showErrorView()
        mViewDataBinding.netError.root.visibility = View.VISIBLE
        // showSuccessView does not restore the header; the next list delivery sets it again by
        // emptiness.
        mViewDataBinding.headerView.visibility = View.GONE
    }

    override fun showSuccessView() {
        super.showSuccessView()
        mViewDataBinding.netError.root.visibility = View.GONE
    }
}
