// Stand-in for FastBle's BleScanAndConnectCallback (com.clj.fastble.callback), which no registry
// serves: told of a scan (each device, then the first one found) and of the connection to that
// device.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(BleDevice scanResult);
}
