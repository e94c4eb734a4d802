/*
 * The schedulers the app's cloud calls hand their results on with: observeScheduler is the main
 * thread, where the screens' callbacks run.
 */
package scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

object AppSchedulers {
    @JvmStatic
    fun observeScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
