/*
 * The chosen battery's details, opened from the battery information page with the details it
 * holds ("batteryDetailInfoBean") and the device's time zone ("timezoneId"): its SN and use date.
 */
package com.galrador.efsafety

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.base.utils.DateTimeUtils
import com.galrador.efbatterysafety.R
import com.galrador.efsafety.bean.EFBatteryDetailInfoBean

class EFBatteryDetailInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.efactivity_battery_detail_info)
        val detail = intent.getParcelableExtra<EFBatteryDetailInfoBean>("batteryDetailInfoBean")
        findViewById<TextView>(R.id.tvDetailSn).text = detail?.sn ?: "-"
        val launch = detail?.fixBmsLaunchDate
        findViewById<TextView>(R.id.tvDetailUseDate).text = if (launch == null) "-" else
            DateTimeUtils.formatWithTimeZone(intent.getStringExtra("timezoneId"), 1, launch * 1000)
    }
}
