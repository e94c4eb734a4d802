// Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback), which no registry serves:
// told of each packet written (current of total) or of the failure.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
