/*
 * Fetches the specification list for the fragment and posts it to specLiveData. The repository
 * lookup is given only the extra flag.
 */
package com.galrador.mm100.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.common.DeviceInfoBean;

import repository.SpecRepository;

import java.util.List;

public class MM100SpecificationsItemViewModel extends BaseLifeViewModel {
    public SpecRepository specRepository;
    public MutableLiveData<List<DeviceInfoBean>> specLiveData = new MutableLiveData();


    public MM100SpecificationsItemViewModel(@NonNull Application application) {
        super(application);
        specRepository = new SpecRepository();
    }


    public void loadSpecs(int voltage, int model, boolean extra) {
        List<DeviceInfoBean> list = specRepository.getSpecList(extra);
        // postValue delivers the list to observers on the main thread, even when this runs on
        // another thread.
        specLiveData.postValue(list);
    }
}
