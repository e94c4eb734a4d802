/*
 * Base of the app's view models: an AndroidViewModel that knows its log tag and owns the RxJava
 * subscriptions it starts (addDisposable), which end when the view model is cleared.
 */
package com.galrador.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BaseLifeViewModel extends AndroidViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseLifeViewModel(@NonNull Application application) {
        super(application);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
