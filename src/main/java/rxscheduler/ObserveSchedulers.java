/*
 * The scheduler cloud replies are observed on: the main thread, where the view models update their
 * LiveData.
 */
package rxscheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class ObserveSchedulers {
    private ObserveSchedulers() {
    }

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
