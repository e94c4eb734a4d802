/*
 * Shows a popup for sharing an emoji. The emoji image is loaded from a URL, and a QR code is built
 * from the emoji text with a scaled logo. The popup also offers buttons for several share targets.
 * Views are bound in onViewCreated, which must run before showEmoji, applySharingLayout or any click, because
 * they all use lateinit fields. Share button taps do not share anything here: they pass a numeric
 * option and the whole content layout to the registered listener, so the caller can capture or
 * send that layout. The logo and QR bitmaps are owned by the popup and released in onDismiss.
 */
package com.galrador.react.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galrador.base.utils.DensityUtils
import com.galrador.base.utils.QrCodeUtils
import com.galrador.rnshell.R
import com.google.android.material.card.MaterialCardView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class ShareEmojiPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {
    interface OptionChooseListener {
        // option: 1 Facebook, 2 Instagram, 3 Twitter, 5 save, 6 more
        fun onOptionChoose(option: Int, contentLayout: View)
    }

    private var optionListener: OptionChooseListener? = null
    /**
     * Both values are stored by showEmoji so the latest content stays available after the call.
     * They start empty until then.
     */
    private var emojiContext = ""
    private var emojiUrl = ""
    /**
     * Both bitmaps are created in showEmoji and recycled in onDismiss. They must be regenerated
     * before they are shown again.
     */
    private var logoBitmap: Bitmap? = null
    private var qrCodeBitmap: Bitmap? = null
    private var emojiCard: MaterialCardView? = null

    /**
     * The share layout resource is set as the content view during construction.
     */
    init {
        setContentView(R.layout.rn_popup_share_emoji)
    }

    /**
     * Assigns every lateinit view field from the inflated layout and then attaches the click
     * handlers. Accessing any of those fields before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tvShareCancel = findViewById(R.id.tvShareCancel)
        tvShareFacebook = findViewById(R.id.tvShareFacebook)
        tvSharInstagram = findViewById(R.id.tvSharInstagram)
        tvShareTwitter = findViewById(R.id.tvShareTwitter)
        tvShareSave = findViewById(R.id.tvShareSave)
        tvShareMore = findViewById(R.id.tvShareMore)
        contentLayout = findViewById(R.id.clCotent)
        qrCodeImage = findViewById(R.id.ivQRCode)
        emojiImage = findViewById(R.id.ivEmoji)
        emojiCard = findViewById(R.id.cvEmoji)
        emojiSharingImage = findViewById(R.id.ivEmojiSharing)
        powerworldImage = findViewById(R.id.ivPowerworld)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tvShareCancel.setOnClickListener(this)
        tvShareFacebook.setOnClickListener(this)
        tvSharInstagram.setOnClickListener(this)
        tvShareTwitter.setOnClickListener(this)
        tvShareSave.setOnClickListener(this)
        tvShareMore.setOnClickListener(this)
    }

    fun showEmoji(emojiContext: String, emojiUrl: String) {
        this.emojiContext = emojiContext
        this.emojiUrl = emojiUrl

        // The logo is decoded and scaled to 180×180 px before being passed to QrCodeUtils along
        // with a 720 size. If decoding returns null, no QR code is built and qrCodeImage keeps its
        // previous content.
        logoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_qr_code_logo)
        logoBitmap?.let {
            val scaledBitmap = Bitmap.createScaledBitmap(it, 180, 180, false)
            qrCodeBitmap = QrCodeUtils.createQrCode(emojiContext, scaledBitmap, 720)
            qrCodeImage.setImageBitmap(qrCodeBitmap)
        }

        // Glide loads the image from emojiUrl with two transformations, the second built from a 12
        // dp value. On failure a string resource is passed to ToastUtils.T. Both callbacks return
        // false, so Glide still does its normal handling of the target.
        val requestBuilder = Glide.with(emojiImage).load(emojiUrl)

        requestBuilder
            .transform(
                CenterCrop(),
                RoundedCorners(
                    DensityUtils.dp2px(context, 12f)
                )
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    ToastUtils.showShort(R.string.pb503_standby_animation_share_acquisition_fauilt)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(emojiImage)
    }

    /**
     * A null view or an unknown id falls through with no action. Without a registered listener the
     * share buttons do nothing, and only cancel dismisses the popup.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            R.id.tvShareCancel -> dismiss()
            R.id.tvShareFacebook -> {
                optionListener?.onOptionChoose(1, contentLayout)
            }
            R.id.tvSharInstagram -> {
                optionListener?.onOptionChoose(2, contentLayout)
            }
            R.id.tvShareTwitter -> {
                optionListener?.onOptionChoose(3, contentLayout)
            }
            R.id.tvShareSave -> {
                optionListener?.onOptionChoose(5, contentLayout)
            }
            R.id.tvShareMore -> {
                optionListener?.onOptionChoose(6, contentLayout)
            }
        }
    }


    /**
     * The show and dismiss animations are both built through AnimationHelper.asAnimation(), ending
     * in toShow() or toDismiss().
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }


    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }


    /**
     * The bitmaps are recycled and their references cleared, so onDismiss keeps no stale bitmaps.
     * A later showEmoji call rebuilds them.
     */
    override fun onDismiss() {
        super.onDismiss()
        logoBitmap?.recycle()
        qrCodeBitmap?.recycle()
        logoBitmap = null
        qrCodeBitmap = null
    }

    fun setOnOptionChooseListener(listener: OptionChooseListener) {
        optionListener = listener
    }

    /**
     * Resizes the emoji card to 260×260 dp and swaps in the two sharing images. This relies on onViewCreated
     * having already bound emojiCard and the image views.
     */
    fun applySharingLayout() {
        val params = emojiCard?.layoutParams
        if (params != null) {
            params.width = DensityUtils.dp2px(context, 260f)
        }
        if (params != null) {
            params.height = DensityUtils.dp2px(context, 260f)
        }
        emojiCard?.setLayoutParams(params)
        emojiSharingImage.setImageResource(R.drawable.rn_tx_emoji_sharing_501)
        powerworldImage.setImageResource(R.drawable.ic_tx_power_a_new_world_501)
    }

    /**
     * These lateinit views are assigned only in onViewCreated, and contentLayout is the view passed to the
     * option listener.
     */
    lateinit var emojiSharingImage: ImageView
    lateinit var powerworldImage: ImageView
    lateinit var contentLayout: ConstraintLayout
    lateinit var qrCodeImage: ImageView
    lateinit var emojiImage: ImageView
    lateinit var tvShareCancel: TextView
    lateinit var tvShareFacebook: TextView
    lateinit var tvSharInstagram: TextView
    lateinit var tvShareTwitter: TextView
    lateinit var tvShareSave: TextView
    lateinit var tvShareMore: TextView
}
