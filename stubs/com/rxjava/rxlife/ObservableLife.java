/*
 * Stand-in for RxLife's ObservableLife (com.rxjava.rxlife): subscribes like an Observable, and the
 * subscription is disposed when its scope ends.
 */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        if (scope.isEnded()) {
            return Disposable.disposed();
        }
        Disposable disposable = upstream.subscribe(onNext, onError, onComplete);
        scope.add(disposable);
        return disposable;
    }

    public void subscribe(Observer<? super T> observer) {
        if (scope.isEnded()) {
            return;
        }
        upstream.doOnSubscribe(scope::add).subscribe(observer);
    }
}
