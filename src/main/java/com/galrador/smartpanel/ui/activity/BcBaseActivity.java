/*
 * Base of the smart panel's screens: the screen's data-binding layout (getLayoutId) is its
 * content, bound to the view model of the second type argument; its handler delivers messages to
 * handleMessage. deviceBean (deviceListItemBean) is the panel the screen shows; binding is also
 * mBinding. onCreate runs the screen's hooks in order: initIntentData, initIntent, initVariables, beforeInitView, initView, bindListeners,
 * initListener, initObserver, onViewsReady, initData, onDataReady. getConnectionManager().connect()
 * brings up the panel's Bluetooth link when it is down. A screen
 * with @Subscribe methods is registered with EventBus while it lives. Heartbeats reach the screen's
 * device callback (getDeviceCallback); getPresenter().loadData() hands it the panel's last known
 * heartbeat. getBleHelper() sends the panel's setup commands over Bluetooth (mains, config, region,
 * EPS, charge limits, a power station's maximum current) and hands the panel's answers to the
 * device callback as acknowledgements (command = the command id); a confirmed current is kept in
 * DeviceDataStore and reported as changed data. device is the panel the screen was opened for
 * (under its third name), tag the screen's log tag. Older screens use the other names of the same
 * parts: mViewModel, mHandler, TAG, mDeviceListItemBean (read in readDeviceFromIntent), the hooks
 * loadData (after initData), bindClickListeners (after bindListeners), observeViewModel (after initObserver), getViewModelVariableId, and
 * getHeartbeatListener (the device callback); getDeviceManager().startHeartbeat() hands the screen
 * the panel's last heartbeat.
 */
package com.galrador.smartpanel.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;

import blecommand.CommandPacket;
import bletask.BleCallback;
import command.BleCommandFactory;
import event.CommandAck;
import protocol.MainsAck;
import razerdp.basepopup.BasePopupWindow;

import callback.DeviceCallback;
import paneldata.CommandFactory;
import paneldata.DeviceDataStore;

public abstract class BcBaseActivity<B extends ViewDataBinding, VM extends BaseLifeViewModel> extends AppCompatActivity implements Handler.Callback {
    protected final String logTag = getClass().getSimpleName();
    protected final String mDeviceTag = logTag;
    protected final String tag = logTag;
    protected final String TAG = logTag;
    private final long pageStartTime = System.currentTimeMillis();
    protected B binding;
    protected B mBinding;
    protected VM viewModel;
    protected VM mViewModel;
    protected DeviceListItemBean deviceBean;
    protected DeviceListItemBean deviceListItemBean;
    protected DeviceListItemBean device;
    protected DeviceListItemBean mDeviceListItemBean;
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    protected final Handler mHandler = handler;
    private final Presenter presenter = new Presenter();
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final StatusView statusView = new StatusView();
    private final BleHelper bleHelper = new BleHelper();

    public abstract int getLayoutId();

    /** The binding variable the view model is set to (0: every variable of the layout). */
    public int getVariableId() {
        return getViewModelVariableId();
    }

    public int getViewModelVariableId() {
        return initVariableId();
    }

    public int initVariableId() {
        return 0;
    }

    public int getPageType() {
        return 0;
    }

    public void initIntentData() {
    }

    public void initIntent() {
    }

    public void initVariables() {
    }

    public void beforeInitView() {
    }

    public void initView() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void initListener() {
    }

    public void initObserver() {
    }

    public void onViewsReady() {
    }

    public void initData() {
    }

    public void onDataReady() {
    }

    public void readDeviceFromIntent() {
    }

    public void loadData() {
    }

    public void observeViewModel() {
    }

    public DeviceCallback getHeartbeatListener() {
        return null;
    }

    public HeartbeatSource getDeviceManager() {
        return new HeartbeatSource();
    }

    public void showDebugToast(String text) {
        ToastUtils.showShort(text);
    }

    /** The screen's listener for the panel's heartbeats and acknowledgements. */
    public DeviceCallback getDeviceCallback() {
        return getHeartbeatListener();
    }

    /** A heartbeat fetched from the cloud: kept, and handed to the screen's device callback. */
    public void getHttpHeartBeat(BcHeartbeatBean event) {
        DeviceDataStore.getInstance().update(event);
        DeviceCallback callback = getDeviceCallback();
        if (callback != null) {
            callback.onHeartbeat(event);
        }
    }

    /** When the screen was created (ms), for page tracking. */
    public long getPageStartTime() {
        return pageStartTime;
    }

    public void hideLoading() {
        viewModel.postIdle();
    }

    public void showPopup(BasePopupWindow popup, int gravity) {
        popup.setPopupGravity(gravity);
        popup.showPopupWindow();
    }

    public BleHelper getBleHelper() {
        return bleHelper;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding = binding;
        binding.setLifecycleOwner(this);
        Class<?> type = getClass();
        while (type.getSuperclass() != BcBaseActivity.class) {
            type = type.getSuperclass();
        }
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[1];
        viewModel = new ViewModelProvider(this).get(vmClass);
        mViewModel = viewModel;
        binding.setVariable(getVariableId(), viewModel);
        initIntentData();
        initIntent();
        readDeviceFromIntent();
        initVariables();
        beforeInitView();
        initView();
        bindListeners();
        bindClickListeners();
        initListener();
        initObserver();
        observeViewModel();
        onViewsReady();
        initData();
        loadData();
        onDataReady();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** The panel's Bluetooth link. */
    public class ConnectionManager {
        public void connect() {
            DeviceListItemBean device = deviceBean != null ? deviceBean : deviceListItemBean != null ? deviceListItemBean : BcBaseActivity.this.device != null ? BcBaseActivity.this.device : mDeviceListItemBean;
            if (device != null && !EFBleManager.instance.isConnected(device.getBleAddress())) {
                EFBleManager.instance.connect(device.getBleAddress(), new EcoProtocol(), null);
            }
        }
    }

    /** The screen's loading state. */
    public class StatusView {
        public void hide() {
            hideLoading();
        }
    }

    /** Loads the panel's data into the screen. */
    public class Presenter {
        public void loadData() {
            BcHeartbeatBean heartbeat = DeviceDataStore.getInstance().getHeartbeat();
            DeviceCallback callback = getDeviceCallback();
            if (heartbeat != null && callback != null) {
                callback.onHeartbeat(heartbeat);
            }
        }
    }

    /** Starts handing the panel's heartbeats to the screen, beginning with the last one known. */
    public class HeartbeatSource {
        public void startHeartbeat() {
            presenter.loadData();
        }
    }

    /** The panel's setup commands over Bluetooth; each answer reaches the screen's device callback. */
    public class BleHelper {
        public void connect() {
            connectionManager.connect();
        }

        public void sendConfig(String bleAddress, int type) {
            send(bleAddress, BleCommandFactory.command(BleCommandFactory.CMD_SET_CONFIG, new byte[]{(byte) type}), null);
        }

        public void setRegion(String bleAddress, String country, String state) {
            byte[] countryBytes = (country == null ? "" : country).getBytes(StandardCharsets.UTF_8);
            byte[] stateBytes = (state == null ? "" : state).getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[countryBytes.length + stateBytes.length + 2];
            System.arraycopy(countryBytes, 0, payload, 0, countryBytes.length);
            System.arraycopy(stateBytes, 0, payload, countryBytes.length + 1, stateBytes.length);
            send(bleAddress, BleCommandFactory.command(BleCommandFactory.CMD_SET_REGION, payload), null);
        }

        public void setEpsMode(String bleAddress, boolean on) {
            send(bleAddress, BleCommandFactory.command(BleCommandFactory.CMD_SET_EPS, new byte[]{(byte) (on ? 1 : 0)}), null);
        }

        public void setChargeLimits(String bleAddress, int chargeLimit, int dischargeLevel) {
            send(bleAddress, BleCommandFactory.command(BleCommandFactory.CMD_SET_CHARGE_LIMITS, new byte[]{(byte) chargeLimit, (byte) dischargeLevel}), null);
        }

        /** A power station's maximum current is its channel's current rating. */
        public void setMaxCurrent(String bleAddress, int channel, int current) {
            send(bleAddress, BleCommandFactory.getInstance().buildSetCurrent(channel, current), () -> {
                DeviceDataStore.getInstance().setChannelCurrent(channel, current);
                DeviceCallback callback = getDeviceCallback();
                if (callback != null) {
                    callback.onDataChanged();
                }
            });
        }

        /** The answer is the result byte, then the voltage (low, high byte) and frequency measured. */
        public void setMains(DeviceListItemBean device, int voltage, int frequency) {
            BleCommand command = BleCommandFactory.command(BleCommandFactory.CMD_SET_MAINS, new byte[]{(byte) voltage, (byte) (voltage >> 8), (byte) frequency});
            EFBleManager.Companion.sendCommand(device.getBleAddress(), new BleCallback<>(command, (code, reply) -> {
                DeviceCallback callback = getDeviceCallback();
                if (code != BleCallback.CODE_SUCCESS || reply == null || callback == null) {
                    return;
                }
                byte[] p = reply.getPayload();
                int result = p.length > 0 ? p[0] : 0;
                int measuredVoltage = p.length > 2 ? (p[1] & 0xFF) | (p[2] & 0xFF) << 8 : voltage;
                int measuredFrequency = p.length > 3 ? p[3] & 0xFF : frequency;
                callback.onMainsAck(new MainsAck(result, measuredVoltage, measuredFrequency));
            }));
        }

        private void send(String bleAddress, BleCommand command, Runnable onDone) {
            EFBleManager.Companion.sendCommand(bleAddress, new BleCallback<>(command, (code, reply) -> {
                DeviceCallback callback = getDeviceCallback();
                if (code != BleCallback.CODE_SUCCESS || reply == null) {
                    return;
                }
                CommandAck ack = CommandFactory.createAck(reply, command.getCmdId() & 0xFF);
                if (ack.getResult() == 0 && onDone != null) {
                    onDone.run();
                }
                if (callback != null) {
                    callback.onAck(ack);
                }
            }));
        }
    }
}
