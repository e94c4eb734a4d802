package com.galrador.mainappchs.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Abstract hooks for BLE scanning: scan start with a flag, each FastBle BleDevice found, and a
 * device list.
 */
public abstract class EcoBleScanCallBack {

    public abstract void onStartScan(boolean b);

    public abstract void onScanBleDeviceList(List<BleDevice> bleDeviceList);

    public abstract void onScaningDevices(BleDevice bleDevice);
}
