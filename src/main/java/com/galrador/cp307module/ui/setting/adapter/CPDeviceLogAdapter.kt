/*
 * Binds a sectioned list of device operation log entries as a timeline. Header rows show a scene
 * name. Item rows show time, an operation title, a result text and before and after state icons.
 * convert first picks connector lines from the neighbouring entries in data. It then maps
 * operation type and detail to a title, and the before and after codes to drawables through
 * setBeforeAfterIcons and setAfterIcon.
 */
package com.galrador.cp307module.ui.setting.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.LogContentDataBean

class CPDeviceLogAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<LogContentDataBean>?) :
    BaseSectionQuickAdapter<LogContentDataBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    /**
     * Only an operateResult equal to this value counts as success.
     */
    private var successResult = 0
    private val operateTypeAdd = 1
    private val operateTypeSet = 2
    /**
     * Under an add operation only details 1 and 2 are tested. Every other value, 3 included, gets
     * the pause-charge title.
     */
    private val detailAddThenCharge = 1
    private val detailAddThenStop = 2
    private val detailPauseCharge = 3
    private val beforeCodeOneAlt = 1
    /**
     * Before and after codes share one mapping: 1 to cp307_log_5, 2 to cp307_log_2, 3 to
     * cp307_log_4 and 5 to cp307_log_1.
     */
    private val beforeCodeOne = 1
    private val beforeCodeTwo = 2
    private val beforeCodeThree = 3
    private val beforeCodeFive = 5
    private val afterCodeOne = 1
    private val afterCodeTwo = 2
    private val afterCodeThree = 3
    private val afterCodeFive = 5

    init {
        // Binds view types -99 and -100 to the header and timeline item layouts, which
        // convertHeader and convert fill.
        addItemType(-99, R.layout.cp_device_activity_log_rv_header)
        addItemType(-100, R.layout.cp307_log_rv_item)
    }

    override fun convert(holder: BaseViewHolder, item: LogContentDataBean) {
        // With data as header, A, B, header, C: A hides vLineTop because a header precedes it. B
        // shows vLine and hides vLineBottom because a header follows. C, the last entry, loses
        // both lower lines.
        val index = holder.absoluteAdapterPosition
        val upPosition = index - 1
        if (upPosition >= 0) {
            holder.setGone(R.id.vLineTop, data[upPosition].isHeader)
        }

        val downPosition = index + 1
        if (downPosition <= data.size - 1) {
            holder.setVisible(R.id.vLine, data[downPosition].isHeader)
            holder.setGone(R.id.vLineBottom, data[downPosition].isHeader)
        }

        // The last entry has no successor, so both lower lines go regardless of the checks above.
        if (index == data.size - 1) {
            holder.setGone(R.id.vLineBottom, true)
            holder.setGone(R.id.vLine, true)
        }
        holder.getView<TextView>(R.id.time).text = item.executeTimeHHMM
        holder.getView<TextView>(R.id.title).text = item.sceneName
        val startExeIv = holder.getView<ImageView>(R.id.startExeIv)
        val exeIv = holder.getView<ImageView>(R.id.exeIv)
        val exeResultIv = holder.getView<ImageView>(R.id.exeResultIv)
        val stateIv = holder.getView<ImageView>(R.id.stateIv)
        val status = holder.getView<TextView>(R.id.status)
        // A null type gives an empty title and hides the icons. A null detail under an
        // add gives the pause-charge title.
        val operateType = item.operateType?.toInt()
        val operateDetail = item.operateDetail?.toInt()
        val valueBeforeOperate = item.valueBeforeOperate
        val valueAfterOperate = item.valueAfterOperate
        val titleResStr = when (operateType) {
            operateTypeAdd -> {
                when (operateDetail) {
                    detailAddThenCharge -> {
                        StringUtils.getString(R.string.cp_task_add_then_charge)
                    }
                    detailAddThenStop -> {
                        StringUtils.getString(R.string.cp_task_add_then_stop)
                    }
                    else -> {
                        StringUtils.getString(R.string.device_ac305_pause_charge)
                    }
                }.also {
                    setIconsVisible(startExeIv, exeIv, exeResultIv, true)
                    setBeforeAfterIcons(startExeIv, exeResultIv, valueBeforeOperate, valueAfterOperate)
                    stateIv.visibility = View.VISIBLE
                    setAfterIcon(stateIv, valueAfterOperate)
                }
            }
            operateTypeSet -> {
                StringUtils.getString(R.string.cp_set_log_success_d).also {
                    setIconsVisible(startExeIv, exeIv, exeResultIv, true)
                    setBeforeAfterIcons(startExeIv, exeResultIv, valueBeforeOperate, valueAfterOperate)
                    stateIv.visibility = View.VISIBLE
                    setAfterIcon(stateIv, valueAfterOperate)
                }
            }
            else -> {
                setIconsVisible(startExeIv, exeIv, exeResultIv, false)
                stateIv.visibility = View.GONE
                ""
            }

        }
        // Example: operateResult 0 shows the success text in the dimmed colour, and 1 or -1 show
        // the failure text in the other colour.
        val result = if (item.operateResult == successResult) {
            context.getString(R.string.cp_set_log_success).also {
                status.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_65))
            }
        } else {
            context.getString(R.string.cp_set_log_fail).also {
                status.setTextColor(ContextCompat.getColor(context, R.color.color_ffff3D00))
            }
        }
        holder.setText(R.id.status, result)
        // Replaces the sceneName written into title above, so the row shows the operation title,
        // which is empty for an unknown type.
        holder.setText(R.id.title, titleResStr)
    }

    fun setIconsVisible(startExeIv: ImageView, exeIv: ImageView, exeResultIv: ImageView, isShow: Boolean) {
        if (isShow) {
            startExeIv.visibility = View.VISIBLE
            exeIv.visibility = View.VISIBLE
            exeResultIv.visibility = View.VISIBLE
        } else {
            startExeIv.visibility = View.GONE
            exeIv.visibility = View.GONE
            exeResultIv.visibility = View.GONE
        }
    }

    /**
     * Uses the same mapping as the after icon, and a code outside 1, 2, 3 and 5 clears the
     * image.
     */
    fun setAfterIcon(imageView: ImageView, after: Int) {
        when (after) {
            afterCodeOne -> {
                imageView.setImageResource(R.drawable.cp307_log_5)
            }
            afterCodeTwo -> {
                imageView.setImageResource(R.drawable.cp307_log_2)
            }
            afterCodeThree -> {
                imageView.setImageResource(R.drawable.cp307_log_4)
            }
            afterCodeFive -> {
                imageView.setImageResource(R.drawable.cp307_log_1)
            }
            else -> imageView.setImageDrawable(null)
        }
    }

    /**
     * Codes outside the mapping clear the image. For example, before 4 and after 2 leave
     * startExeIv empty and give exeResultIv cp307_log_2.
     */
    fun setBeforeAfterIcons(startExeIv: ImageView, exeResultIv: ImageView, before: Int, after: Int) {
        when (before) {
            beforeCodeOne -> {
                startExeIv.setImageResource(R.drawable.cp307_log_5)
            }
            beforeCodeTwo -> {
                startExeIv.setImageResource(R.drawable.cp307_log_2)
            }
            beforeCodeThree -> {
                startExeIv.setImageResource(R.drawable.cp307_log_4)
            }
            beforeCodeFive -> {
                startExeIv.setImageResource(R.drawable.cp307_log_1)
            }
            else -> startExeIv.setImageDrawable(null)
        }
        when (after) {
            afterCodeOne -> {
                exeResultIv.setImageResource(R.drawable.cp307_log_5)
            }
            afterCodeTwo -> {
                exeResultIv.setImageResource(R.drawable.cp307_log_2)
            }
            afterCodeThree -> {
                exeResultIv.setImageResource(R.drawable.cp307_log_4)
            }
            afterCodeFive -> {
                exeResultIv.setImageResource(R.drawable.cp307_log_1)
            }
            else -> exeResultIv.setImageDrawable(null)
        }
    }

    /**
     * Header rows show only the entry's sceneName, in indexTv.
     */
    override fun convertHeader(helper: BaseViewHolder, item: LogContentDataBean) {
        helper.getView<TextView>(R.id.indexTv).text = item.sceneName
    }

}
