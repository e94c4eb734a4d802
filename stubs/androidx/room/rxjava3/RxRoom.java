/*
 * Stand-in for androidx.room:room-rxjava3's RxRoom (not on this Maven Central), the helper that
 * Room's generated DAO code calls for a query returning an RxJava 3 Flowable. createFlowable runs
 * the query on the database's query executor when subscribed and again each time one of the tables
 * changes (Room's InvalidationTracker), until the subscriber cancels.
 */
package androidx.room.rxjava3;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxRoom {
    private static final Object SIGNAL = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(SIGNAL);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(SIGNAL);
        }, BackpressureStrategy.LATEST);
        return changes.subscribeOn(Schedulers.from(database.getQueryExecutor()))
                .map(signal -> callable.call());
    }
}
