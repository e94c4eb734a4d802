/*
 * Base of the device detail pages' view models (a device's dashboard, settings, inputs, logs): a
 * BaseLifeViewModel, with its loading state and subscriptions, that the device pages share.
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
