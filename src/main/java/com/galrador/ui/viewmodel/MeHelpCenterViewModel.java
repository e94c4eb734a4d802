/*
 * Exposes the add-device list from a DeviceListRepository that the view model creates itself; the
 * call is synchronous and returns the repository's list directly.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.common.add.AddDeviceBean;
import com.galrador.common.helper.DeviceListRepository;

import java.util.List;

public class MeHelpCenterViewModel extends BaseLifeViewModel {
    public final DeviceListRepository deviceListRepository = new DeviceListRepository();
    public MeHelpCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public List<AddDeviceBean> getAddDeviceList() {
        return deviceListRepository.getAddDeviceList();
    }
}
