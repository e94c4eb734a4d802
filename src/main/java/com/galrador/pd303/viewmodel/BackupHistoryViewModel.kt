/*
 * The panel's backup history, page by page from the cloud: each page's periods are added to the
 * ones already read and historyCountLiveData gets the new count.
 */
package com.galrador.pd303.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.pd303.bean.BackupHistoryItem
import com.google.gson.JsonObject
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The periods read so far build up in items across every successful loadHistory call and are never
 * cleared here, so reading a page again adds its periods a second time.
 */
class BackupHistoryViewModel(application: Application) : BaseLifeViewModel(application) {

    /** {"total", "content": [{"startTime", "endTime"}]}, times in epoch milliseconds. */
    interface BackupHistoryApi {
        @GET("app/device/panel/backup-history")
        fun getBackupHistory(@Query("sn") sn: String, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<JsonObject>>
    }

    val historyCountLiveData = MutableLiveData<Int>()
    private val items = mutableListOf<BackupHistoryItem>()

    fun loadHistory(page: Int, sn: String) {
        // Each call asks for exactly one page of at most 20 periods. The page number is passed on
        // unchanged, so the caller keeps track of which page comes next.
        ApiManager.create(BackupHistoryApi::class.java).getBackupHistory(sn, page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe({ response ->
                val content = response.data?.getAsJsonArray("content")
                // An unsuccessful response or one without a content array leaves items and the
                // count untouched. Only a failure of the request itself reaches postError.
                if (response.isSuccess && content != null) {
                    content.forEach {
                        val period = it.asJsonObject
                        // Both times arrive as epoch milliseconds and are turned into one display
                        // row each.
                        items.add(toItem(period.get("startTime").asLong, period.get("endTime").asLong))
                    }
                    // This posts the total number of periods held, not the size of this page; for
                    // example, two full pages give 40.
                    historyCountLiveData.value = items.size
                }
            }, { postError() })
    }

    /**
     * Callers get a snapshot copy, so later page loads or their own edits don't change each
     * other's lists.
     */
    fun getHistoryItems(): List<BackupHistoryItem> = items.toList()

    private fun toItem(start: Long, end: Long): BackupHistoryItem {
        // Both formats use the phone's default time zone. Locale.US keeps the digits in ASCII.
        val day = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        val clock = SimpleDateFormat("HH:mm", Locale.US)
        // Formatting each time to a date and parsing it back cuts it to local midnight, so this
        // counts the day boundaries crossed. For example, 23:30 to 00:30 on the next day gives 1,
        // while 08:00 to 20:00 on the same day gives 0.
        val days = TimeUnit.MILLISECONDS.toDays(day.parse(day.format(Date(end)))!!.time - day.parse(day.format(Date(start)))!!.time)
        // The fields are the start date, "HH:mm-HH:mm", the duration in whole minutes as text, and
        // the day span; for example, 23:30 to 00:30 gives "23:30-00:30", "60" and 1.
        return BackupHistoryItem(
            day.format(Date(start)), clock.format(Date(start)) + "-" + clock.format(Date(end)),
            TimeUnit.MILLISECONDS.toMinutes(end - start).toString(), days.toInt()
        )
    }
}
