package com.galrador.mainappchs.callback;

/**
 * Sub-interface that redeclares the inherited connect method and adds nothing.
 */
public interface EcoBleConnectCallBack extends EcoBleCallBack {

    @Override
    void onBLeConnectCallback(boolean isConnect);
}
