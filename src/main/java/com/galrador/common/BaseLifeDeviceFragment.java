/*
 * Base of the fragments that show one device inside a page (a space's device tab): on top of
 * BaseLifeFragment it keeps the device (deviceItemBean), runs initPrepare before initViews and
 * initData after it, hands each message of the device's parser (getDataParse) to
 * handleDeviceMessage as what = 100 + the message's type, tells onConnectChanged when the
 * device's link changes (MultiDeviceConnectManager), and gives the page a main-thread handler
 * (mHandler) whose messages reach handleMessage.
 */
package com.galrador.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import com.galrador.base.BaseLifeFragment;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean;
import com.galrador.corebiz.databus.bean.ConnectStatus;
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager;

import dataparse.DataParse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseLifeDeviceFragment<VB extends ViewBinding, VM extends ViewModel>
        extends BaseLifeFragment<VB, VM> implements Handler.Callback {
    /** Device messages reach handleDeviceMessage with this added to their type. */
    public static final int DEVICE_MESSAGE_OFFSET = 100;
    protected Context mContext;
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);
    protected DeviceListItemBean deviceItemBean;
    private DataParse dataParse;
    private final Function1<Integer, Unit> parseListener = type -> {
        mHandler.post(() -> handleDeviceMessage(Message.obtain(mHandler, DEVICE_MESSAGE_OFFSET + type)));
        return Unit.INSTANCE;
    };
    private final MultiDeviceConnectManager.Listener connectListener = (sn, status) -> {
        if (deviceItemBean != null && sn.equals(deviceItemBean.getSn())) {
            mHandler.post(() -> {
                if (getView() != null) onConnectChanged(status);
            });
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initPrepare();
        super.onViewCreated(view, savedInstanceState);
        dataParse = getDataParse();
        if (dataParse != null) {
            dataParse.addListener(parseListener);
        }
        MultiDeviceConnectManager.addListener(connectListener);
        initData();
    }

    @Override
    public void onDestroyView() {
        if (dataParse != null) {
            dataParse.removeListener(parseListener);
        }
        MultiDeviceConnectManager.removeListener(connectListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public Handler getMHandler() {
        return mHandler;
    }

    public DeviceListItemBean getDeviceItemBean() {
        return deviceItemBean;
    }

    public void setDeviceItemBean(DeviceListItemBean bean) {
        deviceItemBean = bean;
    }

    /** The device as the link manager knows it; null for none. */
    public BleDeviceItemBean getBleDeviceItemBean() {
        return null;
    }

    /** The parser of the device's messages; null for a page that hears none. */
    public DataParse getDataParse() {
        return null;
    }

    /** The name under which the page's taps are tracked. */
    public String getCurrentPageButtonName() {
        return "";
    }

    public ConnectStatus getConnectStatus() {
        return MultiDeviceConnectManager.getConnectStatus(deviceItemBean == null ? null : deviceItemBean.getSn());
    }

    public boolean isCurFragmentVisible() {
        return isResumed() && !isHidden();
    }

    /** Reads the page's arguments; runs before initViews. */
    public void initPrepare() {
    }

    /** The device becomes known to the link manager, which then follows its links. */
    public void initPageData() {
        MultiDeviceConnectManager.register(getBleDeviceItemBean());
    }

    /** Runs once the views and the view model are there. */
    public void initData() {
    }

    /** A message of the device (what = DEVICE_MESSAGE_OFFSET + its type); true when handled. */
    public boolean handleDeviceMessage(@Nullable Message msg) {
        return false;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    /** The device's link went up or down. */
    public void onConnectChanged(@NonNull ConnectStatus connectStatus) {
    }

    /** The page's content changed; a parent holding it may lay it out anew. */
    public void notifyChildFragmentUpdateData() {
    }
}
