/*
 * Stand-in for RxLife for RxJava 3 (com.rxjava.rxlife), which no registry serves: binds an
 * Observable to a lifecycle. `.to(RxLife.to(owner))` gives an ObservableLife whose subscription is
 * disposed when the owner ends (a LifecycleOwner's ON_DESTROY, a ViewModel's onCleared);
 * toMain also delivers the items on the main thread.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

public final class RxLife {
    private RxLife() {
    }

    public static <T> RxConverter<T> to(LifecycleOwner owner) {
        return new RxConverter<>(Scope.of(owner), false);
    }

    public static <T> RxConverter<T> to(ViewModel owner) {
        return new RxConverter<>(Scope.of(owner), false);
    }

    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(Scope.of(owner), true);
    }

    public static <T> RxConverter<T> toMain(ViewModel owner) {
        return new RxConverter<>(Scope.of(owner), true);
    }
}
