/*
 * Stand-in for RxLife (com.rxjava.rxlife.RxLife; rxlife-rxjava3 is not served): ties an RxJava
 * chain to its owner. to(owner) makes the converter for Observable.to: the subscription is handed to
 * a Scope (a view model), or disposed when a LifecycleOwner is destroyed; toMain also delivers on
 * the main thread.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(Scope scope) {
        return upstream -> new ObservableLife<>(upstream, scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return to(lifecycleScope(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(Scope scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return toMain(lifecycleScope(owner));
    }

    /** A scope that disposes what it holds when the owner reaches ON_DESTROY. */
    private static Scope lifecycleScope(LifecycleOwner owner) {
        return new Scope() {
            @Override
            public void onScopeStart(Disposable d) {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    d.dispose();
                    return;
                }
                lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        d.dispose();
                    }
                });
            }

            @Override
            public void onScopeEnd() {
            }
        };
    }
}
