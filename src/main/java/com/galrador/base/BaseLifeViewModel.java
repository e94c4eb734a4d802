/*
 * Base of the app's view models: an AndroidViewModel that knows its log tag and owns the RxJava
 * subscriptions it starts (addDisposable), which end when the view model is cleared. Its screen
 * shows a loading state while loadingLiveData holds true (postLoading, postIdle), and its error
 * view while errorLiveData holds true (postError, postSuccess).
 */
package com.galrador.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BaseLifeViewModel extends AndroidViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** True while the screen waits for an answer (a device's or the cloud's). */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);
    /** Whether the screen's last request failed (postError) or succeeded (postSuccess). */
    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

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
        loadingLiveData.postValue(true);
    }

    public void postIdle() {
        loadingLiveData.postValue(false);
    }

    public void postSuccess() {
        errorLiveData.postValue(false);
    }

    public void postError() {
        errorLiveData.postValue(true);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
