/*
 * Fills a subscription card from a SubscriptionDetailBean: image, product name, plan, renewal
 * date, features, supported devices, days left, status colours, a warning frame and the button
 * label. Empty text fields show "-". Most of the output depends on the numeric status. Several
 * steps write the same view: renewsOnText is first set from expirationTime and later replaced with
 * "-" for some statuses. The order of the steps therefore decides the final text.
 */
package com.galrador.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.TimeUtils
import com.galrador.bean.subscription.SubscriptionDetailBean
import com.galrador.common.utils.ViewUtil
import com.galrador.usermoudle.R
import imageloader.ImageOptions

class SubscriptionCardViewAdapter :
    BaseQuickAdapter<SubscriptionDetailBean, BaseViewHolder>(R.layout.item_subscription_card_view) {
    override fun convert(holder: BaseViewHolder, item: SubscriptionDetailBean) {
        Glide.with(context)
            .applyDefaultRequestOptions(ImageOptions.defaultOptions())
            .load(item.imageUrl)
            .into(holder.getView<ImageView>(R.id.ivIcon))
        holder.setText(
            R.id.title,
            if (!TextUtils.isEmpty(item.commodityName)) item.commodityName else "-"
        )
        holder.setText(
            R.id.currentPlanText,
            if (!TextUtils.isEmpty(item.subscriptionPlan)) item.subscriptionPlan else "-"
        )
        // An expirationTime of 0 shows "-". A null value is not equal to 0L, so it reaches the
        // inner check, becomes 0L and is passed to formatTime.
        holder.setText(
            R.id.renewsOnText,
            if (item.expirationTime == 0L)
                "-" else formatTime(
                if (item.expirationTime != null) (item.expirationTime)
                    ?: 0L else 0L
            )
        )
        holder.setText(
            R.id.advantagesText,
            if (!TextUtils.isEmpty(item.supportFunction)) item.supportFunction else "-"
        )
        val advantagesTextView = holder.getView<TextView>(R.id.advantagesText)
        // Assigning flags replaces every existing paint flag with the underline flag alone.
        // Anti-aliasing is switched back on right after for that reason.
        advantagesTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        advantagesTextView.paint.isAntiAlias = true

        val contactNowTextView = holder.getView<TextView>(R.id.tvContactNow)
        contactNowTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        contactNowTextView.paint.isAntiAlias = true

        holder.setText(
            R.id.supportDeviceText,
            if (!TextUtils.isEmpty(item.supportDevice)) item.supportDevice else "-"
        )
        // Holds whole days left, truncated. For example, 216,000,000 ms (2.5 days) divided by
        // 86,400,000 gives 2.
        var validityPeriod: Long
        // A zero expirationTime always shows 0 days. A null one goes to the else branch, where
        // remainingTime is 0, so it also ends at 0 days and renewsOnText becomes "-".
        if (item.expirationTime == 0L) {
            holder.setText(
                R.id.validityPeriodText, StringUtils.getString(
                    R.string.me_mysubscription_card_sectiontitle_validity_period_content_day, 0
                )
            )
        } else {
            // A status of 2 skips the countdown and shows 0 days, whatever the expiration.
            if (item.status == null || item.status != 2) {
                // Remaining time until expiration in milliseconds
                val remainingTime =
                    if (item.expirationTime != null) (item.expirationTime
                        ?: 0L) - System.currentTimeMillis() else 0L
                // When the card has expired, or the time is null, validityPeriod is 0 and the
                // renewal date is replaced with "-".
                if (remainingTime > 0) {
                    validityPeriod = remainingTime / (1000 * 60 * 60 * 24)
                } else {
                    validityPeriod = 0;
                    holder.setText(R.id.renewsOnText, "-")
                }
                // Trial wording is used only when freeTrialFlag is 0 and time remains. In both
                // branches the singular string is chosen when validityPeriod is 1 or less. For
                // example, 30 hours left truncates to 1 and uses the day form.
                if (item.freeTrialFlag != null && item.freeTrialFlag == 0 && remainingTime > 0) {
                    if (validityPeriod > 1) {
                        holder.setText(
                            R.id.validityPeriodText, StringUtils.getString(
                                R.string.me_mysubscription_card_sectiontitle_validity_period_content_free_trial_days,
                                validityPeriod.toInt()
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.validityPeriodText, StringUtils.getString(
                                R.string.me_mysubscription_card_sectiontitle_validity_period_content_free_trial_day,
                                validityPeriod.toInt()
                            )
                        )
                    }
                } else {
                    if (validityPeriod > 1) {
                        holder.setText(
                            R.id.validityPeriodText, StringUtils.getString(
                                R.string.me_mysubscription_card_sectiontitle_validity_period_content_days,
                                validityPeriod.toInt()
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.validityPeriodText, StringUtils.getString(
                                R.string.me_mysubscription_card_sectiontitle_validity_period_content_day,
                                validityPeriod.toInt()
                            )
                        )
                    }
                }
            } else {
                holder.setText(
                    R.id.validityPeriodText, StringUtils.getString(
                        R.string.me_mysubscription_card_sectiontitle_validity_period_content_day, 0
                    )
                )
            }
        }
        // The plan text is color_fa7248 for status 0, 2, 4 or 5, and white for any other status or
        // null.
        holder.setTextColor(
            R.id.currentPlanText,
            if (item.status == null || item.status != 0) if (item.status == null || item.status != 2) if (item.status == null || item.status != 4) if (item.status == null || item.status != 5) ColorUtils.getColor(
                R.color.white
            ) else ColorUtils.getColor(R.color.color_fa7248) else ColorUtils.getColor(R.color.color_fa7248) else ColorUtils.getColor(
                R.color.color_fa7248
            ) else ColorUtils.getColor(R.color.color_fa7248)
        )
        // The validity text turns color_ffa400 only for status 3.
        holder.setTextColor(
            R.id.validityPeriodText,
            if (item.status == null || item.status != 3) ColorUtils.getColor(R.color.white) else ColorUtils.getColor(
                R.color.color_ffa400
            )
        )
        // verifyFlag counts only when status is 0. Because && binds tighter than ||, the frame
        // shows for status 0 with verifyFlag 3, or for status 4.
        val verifyFlag =
            if (item.status == null || item.status != 0) null else item.verifyFlag
        if (item.status != null && item.status == 0 && verifyFlag != null && verifyFlag == 3
            || item.status != null && item.status == 4
        ) {
            ViewUtil.visible(holder.getView<View>(R.id.errorLayout))
            // Status 4 gets the ff3d00 border. The other case that shows the frame, status 0 with
            // verifyFlag 3, gets the ffa400 border.
            holder.setBackgroundResource(
                R.id.errorLayout,
                if (item.status == null || item.status != 4) R.drawable.bg_border_ffa400_20_16 else R.drawable.bg_border_ff3d00_20_16
            )
        } else {
            ViewUtil.gone(holder.getView<View>(R.id.errorLayout))
        }
        // For status 2, 3 or 5 the renewal text is forced to "-", replacing any date written
        // earlier.
        if (item.status == null || item.status != 2) {
            if (item.status == null || item.status != 3) {
                if (item.status != null && item.status == 5) {
                    holder.setText(R.id.renewsOnText, "-")
                }
            } else {
                holder.setText(R.id.renewsOnText, "-")
            }
        } else {
            holder.setText(R.id.renewsOnText, "-")
        }
        // Status 1 or 4 gets me_mysubscription_card_button_name. Every other status, including
        // null, gets me_mysubscription_card_button_name_2.
        if (item.status == null || item.status != 1) {
            if (item.status == null || item.status != 4) {
                holder.setText(R.id.button, R.string.me_mysubscription_card_button_name_2)
            } else {
                holder.setText(R.id.button, R.string.me_mysubscription_card_button_name)
            }
        } else {
            holder.setText(R.id.button, R.string.me_mysubscription_card_button_name)
        }
    }

    /**
     * Returns whatever TimeUtils.instance.formatDate gives for the value passed in, and
     * renewsOnText shows it as it is.
     */
    fun formatTime(time: Long): String? {
        return (TimeUtils.instance.formatDate(time))
    }
}
