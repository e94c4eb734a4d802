package com.galrador.mainappchs.callback;

/**
 * Single-method callback reporting whether a BLE connection is up.
 */
public interface EcoBleCallBack {

    void onBLeConnectCallback(boolean isConnect);
}
