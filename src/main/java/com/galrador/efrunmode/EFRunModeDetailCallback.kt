/*
 * The source of a run-mode schedule that EFRunModeDetailActivity shows (its "model", named by the
 * RUN_MODEL_CLASS extra or held in GlobalRunModeModelCache): it is given the view model's LiveData
 * to post into, asked for the schedule, and asked to open the schedule's chart page.
 */
package com.galrador.efrunmode

import android.content.Context
import androidx.lifecycle.MutableLiveData

interface EFRunModeDetailCallback {
    fun bindVoidFlag(voidFlag: MutableLiveData<Boolean>)

    /** The raw schedule answer, turned into an EFRunModeIntelligentResult by the screen. */
    fun bindSchedule(schedule: MutableLiveData<Any?>)

    fun bindCtState(ctState: MutableLiveData<Boolean>)

    fun requestSchedule(sn: String)

    fun openLine(context: Context)
}
