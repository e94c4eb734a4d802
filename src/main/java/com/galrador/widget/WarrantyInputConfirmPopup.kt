/*
 * Shows a confirmation popup that summarises a warranty form before it is submitted. It covers the
 * account, device icon, name and serial, purchase source and date, either an order number or a
 * country, and a horizontal strip of attached pictures. The init block sets the content view,
 * after which onViewCreated looks up every child view and wires the close and confirm buttons.
 * Callers then fill the views with bindWarrantyForm and register CloseClickListener and
 * ConfirmClickListener. The listeners are read at tap time, so they can be set before or after
 * binding.
 */
package com.galrador.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.galrador.adapter.PictureAdapter
import com.galrador.base.AppContext
import com.galrador.base.utils.DatePatterns
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.base.utils.RegionUtils
import com.galrador.bean.WarrantyFormBean
import com.galrador.usermoudle.R
import com.galrador.utils.WarrantyUtils
import com.galrador.widget.efbutton.EFButton
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import engine.PictureImageEngine
import imageloader.ImageLoader
import java.text.SimpleDateFormat
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *
 * @desc ：Warranty输入确认弹窗
 */
class WarrantyInputConfirmPopup(activity: Activity?) : BasePopupWindow(activity) {

    /**
     * The lint suppression covers building the formatter without an explicit Locale; the pattern
     * comes from DatePatterns and is used only to format purchaseDate.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(DatePatterns.getPattern(1))
    /**
     * All view fields stay null until onViewCreated looks them up, so every use goes through a
     * null-safe call.
     */
    private var closeIv: ImageView? = null
    private var accountText: TextView? = null
    private var deviceIconView:ImageView? = null
    private var deviceNameText: TextView? = null
    private var deviceSnText: TextView? = null
    private var purchasedFromText: TextView? = null
    private var purchasedDateText: TextView? = null
    private var orderNumberLabelText: TextView? = null
    private var orderNumberText: TextView? = null
    private var pictureList: RecyclerView? = null
    private var confirmButton: EFButton? = null

    private var closeListener: CloseClickListener? = null

    private var confirmListener: ConfirmClickListener? = null

    init {
        setContentView(R.layout.warranty_input_confirm_popup)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    /**
     * Notifies the close listener first, then returns whatever the superclass decides.
     */
    override fun onBackPressed(): Boolean {
        if (closeListener != null) {
            closeListener?.onClose()
        }
        return super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    fun bindWarrantyForm(mediaList: List<LocalMedia>?, bean: WarrantyFormBean){
        // 绑定图片
        if (mediaList != null) {
            // Built only when a list is given, so a null list leaves the strip with no adapter.
            // The adapter is preview-only and the media items are added to its data list.
            val adapter = PictureAdapter()
            adapter.setPreviewOnly(true)
            adapter.data.addAll(mediaList)
            pictureList?.adapter = adapter
            pictureList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Tapping a thumbnail opens PictureSelector's full-screen preview at the tapped
            // position, over the same adapter data.
            adapter.setOnItemClickListener { _, _, position ->
                PictureSelector.create(context)
                    .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(PictureImageEngine.createEngine())
                    .openExternalPreview(position, adapter.data)
            }
        }

        // 绑定账户
        accountText?.text = "："+bean.account

        // 绑定设备信息
        val deviceIcon = bean.deviceIcon
        // Without an icon value the view keeps its layout drawable; with one,
        // ic_device_select_unknow is passed along to the loader with it.
        if (deviceIcon != null) {
            deviceIconView?.let {
                ImageLoader.getInstance().loadImage(
                    context,
                    deviceIcon,
                    it,
                    R.drawable.ic_device_select_unknow
                )
            }
        }

        WarrantyUtils.setDeviceName(bean.productName, context, deviceNameText)

        WarrantyUtils.setDeviceSn(bean.deviceSn, context, deviceSnText)

        // 绑定购买信息
        bean.purchaseFrom?.let {
            purchasedFromText?.text = it
        }
        bean.purchaseDate?.let {
            purchasedDateText?.text = WarrantyUtils.formatDate(dateFormat, it)
        }

        // The region decides what the last row shows: order-number regions get the order number
        // and other regions get the country, each with a matching label. For example, a non-order
        // region with country DE gets the country label and DE, while an empty country clears the
        // value to an empty string.
        if (RegionUtils.isOrderNumberRegion()) {
            if (!TextUtils.isEmpty(bean.orderNumber)) {
                orderNumberLabelText?.text = StringUtils.getString(R.string.warranty_order_number)
                orderNumberText?.text = bean.orderNumber
            } else {
                orderNumberText?.text = ""
            }
        } else {
            if (!TextUtils.isEmpty(bean.country)) {
                orderNumberLabelText?.text = AppContext.getContext().getString(R.string.me_profile_country)
                orderNumberText?.text = bean.country
            } else {
                orderNumberText?.text = ""
            }
        }

        // Visibility follows the text just written rather than the bean, so an empty or null order
        // number or country collapses the whole row.
        findViewById<ConstraintLayout>(R.id.orderNumberLayout).visibility =
            if (TextUtils.isEmpty(orderNumberText?.text)) View.GONE else View.VISIBLE
    }

    /**
     * Replaces the close handler set in onViewCreated with an equivalent one, so re-registering
     * changes only which listener is notified.
     */
    fun setOnCloseClickListener(onCloseClickListener: CloseClickListener?) {
        closeListener = onCloseClickListener
        closeIv?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                closeListener?.onClose()
                dismiss()
            }
        })
    }

    /**
     * After this call a confirm tap only notifies the listener; unlike the handler from
     * onViewCreated, it no longer calls dismiss().
     */
    fun setOnConfirmClickListener(onConfirmClickListener: ConfirmClickListener?) {
        confirmListener = onConfirmClickListener
        confirmButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                confirmListener?.onConfirm()
            }
        })
    }

    /**
     * The lookups here must finish before bindWarrantyForm or either setter touches a view, since
     * they fill every view field.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        closeIv = contentView.findViewById<ImageView>(R.id.closeIv)
        accountText = contentView.findViewById<TextView>(R.id.accountTv)
        deviceIconView = contentView.findViewById<ImageView>(R.id.ivDeviceIcon)
        deviceNameText = contentView.findViewById<TextView>(R.id.tvDeviceName)
        deviceSnText = contentView.findViewById<TextView>(R.id.tvDeviceSN)
        purchasedFromText = contentView.findViewById<TextView>(R.id.purchasedFromTv)
        purchasedDateText = contentView.findViewById<TextView>(R.id.purchasedDateTv)
        orderNumberLabelText = contentView.findViewById<TextView>(R.id.orderNumberLabelTv)
        orderNumberText = contentView.findViewById<TextView>(R.id.orderNumberTv)
        pictureList = contentView.findViewById<RecyclerView>(R.id.pictureListRv)
        confirmButton = contentView.findViewById<EFButton>(R.id.btnInputConfirm)
        // Both default handlers notify the current listener at tap time and then call dismiss(); a null
        // listener just skips the notification.
        closeIv?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                closeListener?.onClose()
                dismiss()
            }
        })
        confirmButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                confirmListener?.onConfirm()
                dismiss()
            }
        })
        LogUtils.log(TAG, "onViewCreated")
    }

    interface CloseClickListener {
        fun onClose()
    }

    interface ConfirmClickListener {
        fun onConfirm()
    }

    companion object {
        private val TAG = WarrantyInputConfirmPopup::class.java.simpleName
    }
}
