/*
 * A screen's loading state (true while something it waits for is under way): postLoading and
 * postIdle set it from any thread. View models and screens each have one.
 */
package com.galrador.base;

import androidx.lifecycle.MutableLiveData;

public class Loader extends MutableLiveData<Boolean> {
    public Loader() {
        super(false);
    }

    public void postLoading() {
        postValue(true);
    }

    public void postIdle() {
        postValue(false);
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(getValue());
    }
}
