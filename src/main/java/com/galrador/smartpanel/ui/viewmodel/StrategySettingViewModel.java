/*
 * The built-in strategy page's model (its page binds no values yet).
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galrador.common.BaseDetailViewModel;

public class StrategySettingViewModel extends BaseDetailViewModel {
    public StrategySettingViewModel(@NonNull Application application) {
        super(application);
    }
}
