/*
 * The kinds of device the app can add (its device modules), from the app's own list
 * (R.array.add_device_list, entries "name|product type|model").
 */
package com.galrador.common.helper;

import com.galrador.base.AppContext;
import com.galrador.common.R;
import com.galrador.common.bean.device.common.add.AddDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceListRepository {

    public List<AddDeviceBean> getAddDeviceList() {
        List<AddDeviceBean> list = new ArrayList<>();
        for (String entry : AppContext.getApp().getResources().getStringArray(R.array.add_device_list)) {
            String[] parts = entry.split("\\|");
            if (parts.length == 3) {
                list.add(new AddDeviceBean(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
        }
        return list;
    }
}
