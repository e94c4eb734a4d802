// Stand-in for FastBle's BleIndicateCallback (com.clj.fastble.callback), which no registry serves:
// told whether indications were enabled, then of each indicated value.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
