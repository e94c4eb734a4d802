/*
 * Stand-in for RxLife's scope (com.rxjava.rxlife): the disposables bound to one owner, disposed
 * when the owner ends (a LifecycleOwner reaching ON_DESTROY, a ViewModel being cleared).
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

final class Scope {
    private final CompositeDisposable disposables = new CompositeDisposable();

    static Scope of(LifecycleOwner owner) {
        Scope scope = new Scope();
        Runnable observe = () -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                scope.end();
                return;
            }
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner source) {
                    scope.end();
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            new Handler(Looper.getMainLooper()).post(observe);
        }
        return scope;
    }

    static Scope of(ViewModel owner) {
        Scope scope = new Scope();
        owner.addCloseable((AutoCloseable) scope::end);
        return scope;
    }

    void add(Disposable disposable) {
        disposables.add(disposable);
    }

    boolean isEnded() {
        return disposables.isDisposed();
    }

    void end() {
        disposables.dispose();
    }
}
