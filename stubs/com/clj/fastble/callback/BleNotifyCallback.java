// Stand-in for FastBle's BleNotifyCallback (com.clj.fastble.callback), which no registry serves:
// told whether notifications were enabled, then of each notified value.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
