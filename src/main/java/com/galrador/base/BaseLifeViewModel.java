/*
 * Base of the app's view models: an AndroidViewModel that knows its log tag and owns the RxJava
 * subscriptions it starts (addDisposable), which end when the view model is cleared. postLoading and
 * postIdle say whether it is waiting for an answer (loading), for its screen to show.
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
    /** True while the view model waits for an answer. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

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
        loading.postValue(true);
    }

    public void postIdle() {
        loading.postValue(false);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
