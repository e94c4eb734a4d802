/*
 * Base of the smart panel's screens: the screen's data-binding layout (getLayoutId) is its
 * content, bound to the view model of the second type argument; its handler delivers messages to
 * handleMessage. deviceBean (deviceListItemBean) is the panel the screen shows; binding is also
 * mBinding. onCreate runs the screen's hooks in order: initIntentData, initIntent, initVariables, beforeInitView, initView, bindListeners,
 * initListener, initObserver, onViewsReady, initData, onDataReady. getConnectionManager().connect()
 * brings up the panel's Bluetooth link when it is down. A screen
 * with @Subscribe methods is registered with EventBus while it lives. Heartbeats reach the screen's
 * device callback (getDeviceCallback); getPresenter().loadData() hands it the panel's last known
 * heartbeat.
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

import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import callback.DeviceCallback;
import paneldata.DeviceDataStore;

public abstract class BcBaseActivity<B extends ViewDataBinding, VM extends BaseLifeViewModel> extends AppCompatActivity implements Handler.Callback {
    protected final String logTag = getClass().getSimpleName();
    protected final String mDeviceTag = logTag;
    private final long pageStartTime = System.currentTimeMillis();
    protected B binding;
    protected B mBinding;
    protected VM viewModel;
    protected DeviceListItemBean deviceBean;
    protected DeviceListItemBean deviceListItemBean;
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Presenter presenter = new Presenter();
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final StatusView statusView = new StatusView();

    public abstract int getLayoutId();

    /** The binding variable the view model is set to (0: every variable of the layout). */
    public int getVariableId() {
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

    /** The screen's listener for the panel's heartbeats and acknowledgements. */
    public DeviceCallback getDeviceCallback() {
        return null;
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
        binding.setVariable(getVariableId(), viewModel);
        initIntentData();
        initIntent();
        initVariables();
        beforeInitView();
        initView();
        bindListeners();
        initListener();
        initObserver();
        onViewsReady();
        initData();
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
            DeviceListItemBean device = deviceBean != null ? deviceBean : deviceListItemBean;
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
}
