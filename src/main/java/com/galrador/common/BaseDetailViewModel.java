/*
 * Base of the device detail and setting view models (the open device's pages): a BaseLifeViewModel,
 * with its loading state and subscriptions.
 */
package com.galrador.common;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galrador.base.BaseLifeViewModel;

public class BaseDetailViewModel extends BaseLifeViewModel {
    public BaseDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
