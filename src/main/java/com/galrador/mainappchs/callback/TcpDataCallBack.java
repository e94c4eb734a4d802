package com.galrador.mainappchs.callback;

import com.galrador.mainappchs.bean.deviceevent.DeviceMessageBean;

import java.util.List;

/**
 * Callback that delivers a list of DeviceMessageBean objects in one call.
 */
public interface TcpDataCallBack {

    void onGetMessageBean(List<DeviceMessageBean> messageBeanList);
}
