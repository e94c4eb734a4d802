/*
 * The device time-zone page: "set automatically" (the phone's zone) or one zone from the list,
 * starting from the setting the caller passes (extra "timezone", EFMapTimeZoneInfoBean); save hands
 * the choice to prepareSave (its UTC offset in hours x 100, the zone id, auto, the chosen zone),
 * which a device's page implements; closePage leaves.
 */
package com.galrador.efmap

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.efmap.bean.EFMapTimeZoneBean
import com.galrador.efmap.bean.EFMapTimeZoneInfoBean
import java.util.TimeZone

/**
 * Abstract: a subclass supplies prepareSave, and this class never calls closePage itself, so
 * leaving the page after a save is up to the subclass.
 */
abstract class EFBaseTimeZoneSetActivity : AppCompatActivity() {
    /**
     * Null until a row is tapped or the passed timezoneId matches a listed id; checking auto does
     * not clear it, so unchecking auto later saves this zone again.
     */
    private var selected: EFMapTimeZoneBean? = null
    private lateinit var autoBox: CheckBox

    abstract fun prepareSave(timeZone: Int, timezoneId: String, auto: Boolean, timeZoneBean: EFMapTimeZoneBean?)

    fun closePage() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.device_dc_general_item_timezone)
        val info = intent.getSerializableExtra("timezone") as? EFMapTimeZoneInfoBean
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        autoBox = CheckBox(this).apply {
            setText(R.string.efmap_timezone_auto)
            // Compared with true so that a missing or wrongly typed "timezone" extra, which leaves
            // info null, starts with auto unchecked.
            isChecked = info?.isAuto == true
        }
        page.addView(autoBox)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Only region ids are listed: "Europe/Berlin" stays, while "UTC" and "Etc/GMT+5" are
        // dropped, so a passed id like "UTC" preselects no row.
        val zones = TimeZone.getAvailableIDs().filter { it.contains('/') && !it.startsWith("Etc/") }
        zones.forEach { id ->
            val zone = EFMapTimeZoneBean(id, offsetOf(id))
            if (id == info?.timezoneId) selected = zone
            list.addView(TextView(this).apply {
                text = id
                tag = id
                setPadding(40, 24, 40, 24)
                setOnClickListener {
                    selected = zone
                    // Tapping a row turns auto off, so the next save sends this zone rather than
                    // the phone's.
                    autoBox.isChecked = false
                    mark(list)
                }
            })
        }
        // Runs once after every row exists, so the preselected zone is highlighted on opening.
        mark(list)
        page.addView(Button(this).apply {
            setText(R.string.button_set_1)
            setOnClickListener { save() }
        })
        page.addView(ScrollView(this).apply { addView(list) })
        setContentView(page)
    }

    private fun mark(list: LinearLayout) {
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i) as TextView
            // row.tag holds the id set in onCreate; with selected null no row matches, so all rows
            // stay dark.
            row.setTextColor(if (row.tag == selected?.timezoneId) Color.parseColor("#396FE5") else Color.parseColor("#222222"))
        }
    }

    private fun save() {
        if (autoBox.isChecked) {
            val id = TimeZone.getDefault().id
            // The auto branch reads the phone's zone at save time, not when the page opened, and
            // passes no bean.
            prepareSave(offsetOf(id), id, true, null)
        } else {
            // With auto unchecked and no zone chosen, save returns without calling prepareSave.
            val zone = selected ?: return
            prepareSave(zone.utcOffset, zone.timezoneId, false, zone)
        }
    }

    /**
     * rawOffset is in milliseconds and ignores daylight saving; dividing by 36000 gives hours x
     * 100, e.g. UTC-5 is -18000000 / 36000 = -500 and UTC+5:30 is 19800000 / 36000 = 550.
     */
    private fun offsetOf(id: String): Int = TimeZone.getTimeZone(id).rawOffset / 36000
}
