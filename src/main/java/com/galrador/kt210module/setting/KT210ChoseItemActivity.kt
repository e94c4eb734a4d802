/*
 * Shows a single-choice list passed in through the intent and writes the chosen option to the
 * settings cache and to the device. The title, option list, option kind and starting index arrive
 * as extras under the companion keys. initData builds an adapter whose row checkbox is ticked when
 * the row position equals currentIndex. A tap stores the position in selectedIndex, applySelection
 * maps it to a setting value for the option kind and moves currentIndex, and a full rebind moves
 * the tick. Nothing is returned to the caller; the only results are cache writes and
 * KT210ControlModel calls.
 */
package com.galrador.kt210module.setting

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.BaseLifeActivity
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.mh200module.R
import com.galrador.mh200module.databinding.Kt210ModuleChoseItemBinding
import com.gyf.immersionbar.ImmersionBar

class KT210ChoseItemActivity :
    BaseLifeActivity<Kt210ModuleChoseItemBinding, ChoseItemViewModule>() {

    var titleText = ""
    /**
     * Option kind read from KEY_ITEM_TYPE; applySelection acts only for screen_timeout, temp_unit
     * and ambient_light, and any other value sends nothing.
     */
    var itemType:String? = ""
    var itemDates:ArrayList<String>? = null
    var adapter:BaseQuickAdapter<String,BaseViewHolder>? = null

    /**
     * Row shown as ticked; starts at KEY_CURRENT_INDEX (0 when missing) and follows each accepted
     * tap.
     */
    var currentIndex:Int = 0
    /**
     * Last tapped row, compared against currentIndex so that tapping the already ticked row sends
     * nothing.
     */
    var selectedIndex:Int = 0

    companion object{

        //标题
        const val KEY_TITLE = "title"
        //复用类型
        const val KEY_ITEM_TYPE = "item_type"
        //复用列表
        const val KEY_ITEM_DATES = "item_dates"
        //当前位置
        const val KEY_CURRENT_INDEX = "current_index"


    }

    /**
     * Created on first use, which is the first tap on a row other than the ticked one.
     */
    val mModel:KT210ControlModel by lazy {
        KT210ControlModel()
    }

    override fun createBinding(): Kt210ModuleChoseItemBinding = Kt210ModuleChoseItemBinding.inflate(layoutInflater)


    /**
     * A first back press finishes the screen; repeat events from a held key fall through to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()

        titleText = intent.extras?.getString(KEY_TITLE,"").toString()
        binding.titleBar.setup().setTitleText(titleText).setOnBackClickListener{ finish()}

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        itemType = intent.extras?.getString(KEY_ITEM_TYPE,"")
        currentIndex = intent.extras?.getInt(KEY_CURRENT_INDEX,0) ?:0

        itemDates = intent.extras?.getStringArrayList(KEY_ITEM_DATES)
        // An absent or empty list leaves the RecyclerView with no adapter, so the screen shows no
        // rows.
        itemDates?.let {
            if(it.isNotEmpty()){
                adapter = object :BaseQuickAdapter<String, BaseViewHolder>
                    (R.layout.kt210_recycle_item_setting_chose,it){
                    override fun convert(holder: BaseViewHolder, item: String) {
                        holder.setText(R.id.tvContent,item)
                        val cbItem = holder.getView<CheckBox>(R.id.cbItem)
                        // Ticks only the row at currentIndex; an index outside the list ticks no
                        // row.
                        cbItem.isChecked = holder.layoutPosition == currentIndex
                    }

                }

                binding.itemList.adapter = adapter
                binding.itemList.layoutManager = LinearLayoutManager(this)

                // Order matters: applySelection must update currentIndex before the full rebind,
                // or the tick would stay on the old row.
                adapter?.setOnItemClickListener { _, _, position ->
                    selectedIndex = position
                    applySelection()
                    this@KT210ChoseItemActivity.adapter?.notifyDataSetChanged()
                }

            }
        }

    }

    /**
     * Maps the tapped index to a setting. For example, with temp_unit, index 0 caches and sends 0
     * and any other index 1. With ambient_light, indices 0, 1 and 2 send 1, 2 and 0 without
     * caching, and a higher index sends nothing.
     */
    private fun applySelection() {
        if (selectedIndex == currentIndex) return
        currentIndex = selectedIndex
        if (itemType == "screen_timeout") {
            // Takes the value at the same index in KT210SettingActivity.screenTimeoutValues(),
            // caches it under screen_standby_time, then sends it to the device.
            CacheSettingUtils.putValue("screen_standby_time", KT210SettingActivity.screenTimeoutValues()[currentIndex])
            mModel.setScreenStandbyTime(KT210SettingActivity.screenTimeoutValues()[currentIndex])
        } else if (itemType == "temp_unit") {
            if (currentIndex == 0) {
                CacheSettingUtils.putValue("temp_unit", 0)
                mModel.setTempUnit(0)
            } else {
                CacheSettingUtils.putValue("temp_unit", 1)
                mModel.setTempUnit(1)
            }
        } else if (itemType == "ambient_light") {
            when (currentIndex) {
                0 -> mModel.setAmbientLight(1)
                1 -> mModel.setAmbientLight(2)
                2 -> mModel.setAmbientLight(0)
            }
        }
    }

}
