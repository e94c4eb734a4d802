/*
 * Base of the S1 and DC303 device screens: it inflates the screen's layout (getLayoutId) into the
 * binding of its first type argument, takes the view model of its second, and keeps the screen's
 * device (the Intent's "data" extra, or what the screen sets): the device becomes the session's
 * and the command helpers' target and its data is listened to (DeviceManager for an S1,
 * DcDataCenter for a DC303). onCreate runs the screen's hooks in order (initView, loadDeviceData,
 * initData, onDataBind, bindListeners, initListener, initClickListeners, observeViewModel,
 * initObserver, onPostInit, onPageCreate); each message the device sends calls the hook of its
 * kind, and the link's state calls onConnectionChanged. Screens read the same things under several
 * names (binding/viewBinding, viewModel/mViewModel, deviceBean()/deviceItem()/getDeviceBean(),
 * handler/handler()); handleMessage gets the messages posted to handler.
 */
package com.galrador.jtmodule.s1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager;
import com.galrador.jtmodule.dc.util.DcBleCmd;
import com.galrador.jtmodule.dc.util.DcMqttCmd;
import com.galrador.jtmodule.s1.util.S1Cmd;
import com.galrador.jtmodule.s1.util.S1MqttCmd;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import dccache.DcDataCenter;
import device.DeviceManager;
import device.DeviceModelChecker;
import parser.S1DataParser;
import razerdp.basepopup.BasePopupWindow;
import session.UserSession;

/**
 * Both type arguments are found by reflection on the class that extends this one directly. A
 * screen must therefore name concrete classes there, and VB must offer a static bind(View).
 * Listeners on DeviceManager, DcDataCenter and MultiDeviceConnectManager are added in onCreate and
 * removed in onDestroy. Each one compares the serial it receives with the screen's device, so only
 * that device reaches the hooks. The device from the Intent is set before any hook runs, so hooks
 * can read deviceSn() and use the command helpers already pointed at it.
 */
public abstract class S1BaseActivity<VB extends ViewBinding, VM extends ViewModel> extends AppCompatActivity
        implements Handler.Callback {
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;
    protected VB binding;
    protected VB viewBinding;
    protected VM viewModel;
    protected VM mViewModel;
    protected Handler handler;
    private DeviceListItemBean deviceBean;
    /**
     * The serial is compared when each message arrives, so a later setDeviceBean retargets all
     * three listeners without registering them again.
     */
    private final DeviceManager.Listener s1Listener = (sn, type) -> {
        if (sn.equals(deviceSn())) onDeviceMessage(type);
    };
    private final DcDataCenter.Listener dcListener = (sn, type) -> {
        if (sn.equals(deviceSn())) onDeviceMessage(type);
    };
    private final MultiDeviceConnectManager.Listener connectListener = (sn, status) -> {
        if (sn.equals(deviceSn())) onConnectionChanged(status.isConnected());
    };

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the main looper with this activity as its callback, so posted messages reach
        // handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        View root = LayoutInflater.from(this).inflate(getLayoutId(), null);
        // Done before any hook runs, so binding and viewBinding are set in all of them.
        binding = bind(root);
        viewBinding = binding;
        setContentView(root);
        // typeArgument gives null when the second argument is not a plain class, and then
        // viewModel and mViewModel stay null.
        Class<VM> vmClass = typeArgument(1);
        if (vmClass != null) {
            viewModel = new ViewModelProvider(this).get(vmClass);
            mViewModel = viewModel;
        }
        DeviceListItemBean extra = getIntent().getParcelableExtra("data");
        if (extra != null) {
            setDeviceBean(extra);
        }
        // Registered before the hooks run, so data that arrives while they run is still delivered.
        DeviceManager.INSTANCE.addListener(s1Listener);
        DcDataCenter.INSTANCE.addListener(dcListener);
        MultiDeviceConnectManager.addListener(connectListener);
        // The hooks run in this fixed order, after the binding, the view model and the Intent's
        // device are in place.
        initView();
        loadDeviceData();
        initData();
        onDataBind();
        bindListeners();
        initListener();
        initClickListeners();
        observeViewModel();
        initObserver();
        onPostInit();
        onPageCreate();
    }

    @SuppressWarnings("unchecked")
    private VB bind(View root) {
        Class<VB> vbClass = typeArgument(0);
        try {
            // Calls the binding class's static bind(View). A missing or failing method becomes an
            // IllegalStateException that keeps the cause.
            return (VB) vbClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + vbClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Class<T> typeArgument(int index) {
        Class<?> type = getClass();
        // Climbs to the class whose direct superclass is S1BaseActivity, because only that
        // declaration carries the concrete arguments; deeper subclasses inherit them. It gives
        // null when no such class exists or that superclass is raw.
        while (type != null && type.getSuperclass() != S1BaseActivity.class) {
            type = type.getSuperclass();
        }
        if (type == null || !(type.getGenericSuperclass() instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[index];
        // An argument that is itself parameterized, such as List<String>, is a ParameterizedType
        // rather than a Class, and gives null.
        return argument instanceof Class ? (Class<T>) argument : null;
    }

    /** The device's message of this kind (S1DataParser's and DcDataParser's types) calls its hook. */
    private void onDeviceMessage(int type) {
        // EMS messages call two hooks, onEmsChanged and then onDeviceDataUpdated. The plug list
        // and the plug ack both call refreshData. Any kind not listed calls onDeviceDataUpdated
        // and then onDataRefreshed.
        switch (type) {
            case S1DataParser.TYPE_EMS:
                onEmsChanged();
                onDeviceDataUpdated();
                break;
            case S1DataParser.TYPE_TIMER_ACK:
                onTimeTaskAckReceived();
                break;
            case S1DataParser.TYPE_FEED_ACK:
                onFeedTaskAckReceived();
                break;
            case S1DataParser.TYPE_TIMER_DETAIL:
                onTimeTaskDetailReceived();
                break;
            case S1DataParser.TYPE_FEED_DETAIL:
                onFeedTaskDetailReceived();
                break;
            case S1DataParser.TYPE_CHG_DSG_ACK:
                onRetryPendingAck();
                break;
            case S1DataParser.TYPE_PARAM_ACK:
                refreshSettingList();
                break;
            case S1DataParser.TYPE_PLUGS:
            case S1DataParser.TYPE_PLUG_ACK:
                refreshData();
                break;
            default:
                onDeviceDataUpdated();
                onDataRefreshed();
                break;
        }
    }

    // The device.

    public DeviceListItemBean getDeviceBean() {
        return deviceBean;
    }

    public DeviceListItemBean deviceBean() {
        return deviceBean;
    }

    public DeviceListItemBean deviceItem() {
        return deviceBean;
    }

    public String deviceSn() {
        // Never null: a missing device or serial gives an empty string.
        return deviceBean == null || deviceBean.getSn() == null ? "" : deviceBean.getSn();
    }

    public void saveDeviceBean(DeviceListItemBean bean) {
        setDeviceBean(bean);
    }

    /** The screen's device: the session's, the command helpers' target, and the device listened to. */
    public void setDeviceBean(DeviceListItemBean bean) {
        // The field is stored even when the device is null. A null device skips the session and
        // helper updates, so those keep pointing at the previous device.
        deviceBean = bean;
        if (bean == null) {
            return;
        }
        // A null serial or BLE address becomes an empty string before it reaches the helpers.
        String sn = bean.getSn() == null ? "" : bean.getSn();
        String mac = bean.getBleAddress() == null ? "" : bean.getBleAddress();
        UserSession.getInstance().updateDevice(bean);
        UserSession.getInstance().setConnected(bean.isConnected());
        // The S1 and DC303 helpers are both pointed at the device whatever its model, so a screen
        // can use either set.
        S1Cmd.setBleAddress(mac);
        S1MqttCmd.setDeviceSn(sn);
        DcBleCmd.setBleAddress(mac);
        DcMqttCmd.setDeviceSn(sn);
        // Only the data source of the device's series is started: DcDataCenter for DC303 models
        // and DeviceManager for all others.
        if (DeviceModelChecker.isDC303Series(bean.getProductType())) {
            DcDataCenter.INSTANCE.setCurrentSn(sn);
        } else {
            DeviceManager.startListen(sn);
        }
    }

    // What the screens share.

    public Handler handler() {
        return handler;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false passes the message on to the Handler's own handling; screens override
        // this to consume their messages.
        return false;
    }

    public void showPopup(BasePopupWindow popup, int gravity) {
        // Gravity is set before the popup is shown, so it applies to this showing.
        popup.setPopupGravity(gravity);
        popup.showPopupWindow();
    }

    public void navigateTo(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public int getHeaderLayoutId() {
        return 0;
    }

    public int getHeaderType() {
        return 0;
    }

    public int getTitleResId() {
        return 0;
    }

    public int getVariableId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeReload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopPage();
    }

    @Override
    protected void onDestroy() {
        // Pending posts are dropped first so none runs once the screen is gone. Listeners are
        // removed before the page hooks run.
        handler.removeCallbacksAndMessages(null);
        DeviceManager.INSTANCE.removeListener(s1Listener);
        DcDataCenter.INSTANCE.removeListener(dcListener);
        MultiDeviceConnectManager.removeListener(connectListener);
        onPageFinish();
        onPageDestroy();
        super.onDestroy();
    }

    // The screens' hooks, in the order onCreate runs them.

    public void initView() {
    }

    public void loadDeviceData() {
    }

    public void initData() {
    }

    public void onDataBind() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    public void initClickListeners() {
    }

    public void observeViewModel() {
    }

    public void initObserver() {
    }

    public void onPostInit() {
    }

    public void onPageCreate() {
    }

    // Hooks of the device's messages and link.

    public void onEmsChanged() {
    }

    public void onDeviceDataUpdated() {
    }

    public void onDataRefreshed() {
    }

    public void refreshData() {
    }

    public void refreshSettingList() {
    }

    public void onRetryPendingAck() {
    }

    public void onTimeTaskAckReceived() {
    }

    public void onFeedTaskAckReceived() {
    }

    public void onTimeTaskDetailReceived() {
    }

    public void onFeedTaskDetailReceived() {
    }

    /** The link to the device went up or down (BLE or MQTT). */
    public void onConnectionChanged(boolean connected) {
        // The screen's copy of the device records the link state before onReconnect runs. A lost
        // link only clears the flag and calls no hook here.
        if (deviceBean != null) {
            deviceBean.setConnected(connected);
        }
        if (connected) {
            onReconnect();
        }
    }

    public void onReconnect() {
    }

    public void onDeviceLost() {
    }

    // Hooks of the screen's own life.

    public void onResumeReload() {
    }

    public void onStopPage() {
    }

    public void onPageHidden() {
    }

    public void hidePage() {
        onPageHidden();
    }

    public void pauseTasks() {
    }

    public void onPageFinish() {
    }

    public void onPageDestroy() {
    }
}
