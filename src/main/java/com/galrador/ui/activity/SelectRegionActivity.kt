/*
 * Chooses the user's region: the regions the cloud serves, one row each; picking one returns it to
 * the caller (the activity result carries region, country_code, data_center_code,
 * data_center_domain and data_center_domain_backup) under getRequestCode.
 */
package com.galrador.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.base.http.BaseResponse
import com.galrador.bean.RegionBean
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import com.galrador.toolbar.EcoToolbar
import com.galrador.usermoudle.R
import io.reactivex.rxjava3.disposables.Disposable
import observer.ResponseObserver

class SelectRegionActivity : AppCompatActivity() {
    companion object {
        /** Whether the signed-in user changes the account's region (true) or picks one to sign in. */
        const val EXTRA_FROM_ACCOUNT = "fromAccount"
        private const val REQUEST_CODE = 0x2B

        /**
         * Callers compare onActivityResult's requestCode with this value to know the result came
         * from here.
         */
        fun getRequestCode(): Int = REQUEST_CODE

        @JvmStatic
        fun start(activity: Activity, fromAccount: Boolean) = startForResult(activity, fromAccount)

        @JvmStatic
        fun startForResult(activity: Activity, fromAccount: Boolean) {
            activity.startActivityForResult(
                Intent(activity, SelectRegionActivity::class.java).putExtra(EXTRA_FROM_ACCOUNT, fromAccount), REQUEST_CODE
            )
        }
    }

    /**
     * Held so that onDestroy can dispose the region request.
     */
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_region_list)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.select_country).showBack().setOnBackListener { finish() }
        val list = findViewById<LinearLayout>(R.id.llRegions)
        // Fetched once each time the screen is created. Rows are added in the order the cloud
        // returns the regions.
        ApiClient.getApi().getRegions()
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<List<RegionBean>>() {
                override fun onSubscribe(d: Disposable) {
                    request = d
                }

                override fun onSuccess(response: BaseResponse<List<RegionBean>>) {
                    // A null data list adds no rows and leaves the list empty.
                    response.data?.forEach { region -> list.addView(row(region)) }
                }
            })
    }

    /**
     * One row per region, showing its region name. A click builds the result from this region's
     * fields.
     */
    private fun row(region: RegionBean): TextView = TextView(this).apply {
        text = region.region
        textSize = 15f
        setPadding(48, 36, 48, 36)
        setOnClickListener {
            // Five extras under fixed keys that callers read by these names. Any of them is null
            // where the region lacks that field.
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("region", region.region)
                .putExtra("country_code", region.countryCode)
                .putExtra("data_center_code", region.dataCenterCode)
                .putExtra("data_center_domain", region.dataCenterDomain)
                .putExtra("data_center_domain_backup", region.dataCenterDomainBackup))
            // Finishing returns RESULT_OK with the extras. Leaving by back without a pick returns
            // RESULT_CANCELED with no data.
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing stops a response that arrives later from adding rows to this destroyed screen.
        request?.dispose()
        super.onDestroy()
    }
}
