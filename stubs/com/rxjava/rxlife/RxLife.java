/*
 * Stand-in for RxLife (rxlife-rxjava3, not served): ties an Observable's subscription to the life
 * of its owner. to(scope) (and toMain, which also delivers on the main thread) makes an
 * ObservableLife whose subscription ends with the scope: a LifecycleOwner when it is destroyed, a
 * BaseLifeViewModel when it is cleared, a View when it leaves its window. Called members only.
 */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(Object scope) {
        return upstream -> new ObservableLife<>(upstream, scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(Object scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }
}
