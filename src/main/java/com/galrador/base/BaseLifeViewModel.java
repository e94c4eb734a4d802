/*
 * Base of the app's view models: an AndroidViewModel that knows its log tag and owns the RxJava
 * subscriptions it starts (addDisposable, or RxLife's scope hand-on), which end when the view model
 * is cleared. postLoading / postIdle publish whether a request the screen waits on is running
 * (loadingState).
 */
package com.galrador.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.Scope;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BaseLifeViewModel extends AndroidViewModel implements Scope {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** true while a request the screen waits on runs. */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);

    public BaseLifeViewModel(@NonNull Application application) {
        super(application);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void postLoading() {
        loadingState.postValue(true);
    }

    public void postIdle() {
        loadingState.postValue(false);
    }

    @Override
    public void onScopeStart(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onScopeEnd() {
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
