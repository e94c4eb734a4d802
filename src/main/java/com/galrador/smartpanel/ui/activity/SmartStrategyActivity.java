/*
 * Shows a device's smart strategies in a RecyclerView and lets the user delete, toggle, open or
 * add them, keeping the list in step with view-model data. launch passes the heartbeat and device
 * item as intent extras. initData either connects and loads strategies through the device
 * connection (connect mode 3) or parses the heartbeat taken from the intent. Delete and toggle
 * show loading and schedule a DEFAULT_STATE message after TIMEOUT_MS, so handleMessage can return
 * the view model to idle. The device callback feeds heartbeats and change notifications back into
 * the view model, and its strategyList observer rewrites the adapter data.
 */
package com.galrador.smartpanel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.ActSmartStrategyBinding;
import com.galrador.smartpanel.adapter.SmartStrategyAdapter;
import com.galrador.smartpanel.bean.SmartStrategyBean;
import com.galrador.smartpanel.ui.viewmodel.SmartStrategyViewModel;
import com.gyf.immersionbar.ImmersionBar;

import event.CommandAck;

import session.AppSession;

import config.AppConfig;

import binding.BindingIds;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.DeviceCallback;

public class SmartStrategyActivity extends BcBaseActivity<ActSmartStrategyBinding, SmartStrategyViewModel> {

    public SmartStrategyAdapter strategyAdapter;
    /**
     * What-code of the delayed timeout message; handleMessage maps it to viewModel.postIdle().
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Delay before the loading state is cleared after a delete or toggle, here 3000 ms.
     */
    public static final int TIMEOUT_MS = 3000;

    /**
     * Both extras are read back under the same keys: "deviceListItemBean" in initIntentData, and
     * "data" in initData when not in connect mode 3.
     */
    public static void launch(Context context, BcHeartbeatBean heartbeatBean, DeviceListItemBean deviceListItemBean) {
        Intent intent = new Intent(context, SmartStrategyActivity.class);
        intent.putExtra("data", heartbeatBean);
        intent.putExtra("deviceListItemBean", deviceListItemBean);
        context.startActivity(intent);
    }

    @Override
    public DeviceCallback getDeviceCallback() {
        return mDeviceCallback;
    }

    @Override
    public void initIntentData() {
        // Can be null if the activity was started without this extra; the child-click listener
        // then returns before doing anything.
        deviceListItemBean = getIntent().getParcelableExtra("deviceListItemBean");
    }

    @Override
    public int getVariableId() {
        return BindingIds.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_smart_strategy;
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        strategyAdapter = new SmartStrategyAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.rvStrategy.setAdapter(strategyAdapter);
        // Only these four registered child ids reach onItemChildClick; the plain item click
        // listener below only logs.
        strategyAdapter.addChildClickViewIds(R.id.btnDelete);
        strategyAdapter.addChildClickViewIds(R.id.open);
        strategyAdapter.addChildClickViewIds(R.id.iv_more);
        strategyAdapter.addChildClickViewIds(R.id.item_main);
        ImmersionBar.with(this).init();
    }

    @Override
    public void initListener() {
        super.initListener();
        strategyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LogUtils.debug("onItemClick:" + position);
            }
        });
        strategyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                LogUtils.debug("setOnItemChildClickListener:" + position);
                // Every child action needs the device item, for its BLE address or to forward it,
                // so clicks are ignored without it.
                if(deviceListItemBean==null)return;
                int id = view.getId();
                if (id == R.id.btnDelete) {
                    viewModel.postLoading();
                    // Timeout fallback: DEFAULT_STATE fires after 3000 ms and handleMessage calls
                    // postIdle, so loading is cleared even without a reply.
                    handler.sendEmptyMessageDelayed(DEFAULT_STATE, TIMEOUT_MS);
                    // The bean is read before the row is removed below; reversing the order would
                    // send the bean that slid into this position.
                    viewModel.deleteStrategy(deviceListItemBean.getBleAddress(), strategyAdapter.getData().get(position));
                    // The row is dropped locally at once rather than after a device reply; any
                    // later strategyList emission replaces the whole list anyway.
                    strategyAdapter.getData().remove(position);
                    strategyAdapter.notifyItemRemoved(position);
                } else if (id == R.id.open) {
                    if (AppSession.getInstance().isLoggedIn()) {
                        // Tracking value is "0" when logged out, otherwise "1" in debug builds and
                        // "2" in others; the tab and add events use the same rule.
                        TrackingManager.getInstance().trackEvent("automation_btn", AppConfig.isDebug ? "1" : "2");
                    } else {
                        TrackingManager.getInstance().trackEvent("automation_btn", "0");
                    }
                    if (deviceListItemBean != null) {
                        viewModel.postLoading();
                        handler.sendEmptyMessageDelayed(DEFAULT_STATE, TIMEOUT_MS);
                        viewModel.toggleStrategy(deviceListItemBean.getBleAddress(), strategyAdapter.getData().get(position));
                    } else {
                        LogUtils.warn(mDeviceTag, "initListener mDeviceListItemBean null");
                    }

                } else if (id == R.id.item_main || id == R.id.iv_more) {
                    if (AppSession.getInstance().isLoggedIn()) {
                        TrackingManager.getInstance().trackEvent("automation_tab", AppConfig.isDebug ? "1" : "2");
                    } else {
                        TrackingManager.getInstance().trackEvent("automation_tab", "0");
                    }
                    LogUtils.debug("item_main:" + position);
                    // Row 0 opens StrategySettingActivity without an index; any other row opens
                    // the timer editor with that row's index and type.
                    if (position == 0) {
                        StrategySettingActivity.start(SmartStrategyActivity.this, viewModel.heartbeatBean, deviceListItemBean);
                    } else {
                        SmartStrategyBean smartStrategyBean = strategyAdapter.getData().get(position);
                        LogUtils.debug("timer:" + smartStrategyBean.getIndex());
                        TimerStrategySettingActivity.start(SmartStrategyActivity.this, smartStrategyBean.getIndex(), smartStrategyBean.getType(), viewModel.heartbeatBean, deviceListItemBean);
                    }
                }
            }
        });
        mBinding.btnAdd.setOnClickListener(this::onAddClick);
        mBinding.ivBack.setOnClickListener(this::onBackClick);

    }

    @Override
    public void initObserver() {
        super.initObserver();
        viewModel.strategyList.observe(this, new Observer<List<SmartStrategyBean>>() {
            @Override
            public void onChanged(List<SmartStrategyBean> smartStrategyBeans) {
                // Class-level lock guards the adapter data update
                synchronized (SmartStrategyActivity.class) {
                    strategyAdapter.getData().clear();
                    strategyAdapter.notifyDataSetChanged();
                    strategyAdapter.addData(smartStrategyBeans);
                    // Count is shown against the cap of 21 that onAddClick also enforces, e.g. 5
                    // strategies shows "5/21".
                    mBinding.tvCount.setText(smartStrategyBeans.size() + "/21");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // In connect mode 3 strategies come through the live connection and the callback is
        // registered; in other modes only the heartbeat passed to launch is parsed.
        if (AppSession.getInstance().getConnectMode() == 3) {
            getConnectionManager().connect();
            viewModel.setDeviceCallback(mDeviceCallback);
            viewModel.loadStrategies();
        } else {
            BcHeartbeatBean heartbeatBean = (BcHeartbeatBean) getIntent().getSerializableExtra("data");
            viewModel.parseHeartbeat(heartbeatBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Strategies are re-read on every return in connect mode 3, e.g. after coming back from a
        // setting screen, so the list shows what the device now holds.
        if (AppSession.getInstance().getConnectMode() == 3) {
            viewModel.refreshStrategies();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingManager.getInstance().trackPageEnd("automation_list", getPageStartTime());
    }

    public final DeviceCallback mDeviceCallback = new DeviceCallback() {
        // The weak reference keeps the callback from holding the activity; each handler checks
        // get() for null before acting.
        public WeakReference<SmartStrategyActivity> weakActivity = new WeakReference<>(SmartStrategyActivity.this);

        @Override
        public void onHeartbeat(BcHeartbeatBean data) {
            if (weakActivity.get() != null) {
                // This class's handleMessage does nothing with 101 itself; only
                // super.handleMessage can act on it.
                weakActivity.get().handler.sendEmptyMessage(101);
                weakActivity.get().viewModel.parseHeartbeat(data);
            }
        }

        @Override
        public void onDataChanged() {
            if (weakActivity.get() != null) {
                weakActivity.get().viewModel.refreshStrategies();
            }
        }

        @Override
        public void onConnected() {
            if (weakActivity.get() != null) {
                boolean timeoutPending = weakActivity.get().handler.hasMessages(DEFAULT_STATE);
                // Clears every pending message on the handler; a DEFAULT_STATE timeout scheduled
                // by a delete or toggle is scheduled again.
                weakActivity.get().handler.removeCallbacksAndMessages(null);
                weakActivity.get().handler.sendEmptyMessage(101);
                if (timeoutPending) {
                    weakActivity.get().handler.sendEmptyMessageDelayed(DEFAULT_STATE, TIMEOUT_MS);
                }
                weakActivity.get().viewModel.refreshStrategies();
            }
        }

        @Override
        public void onCommandAck(CommandAck ack) {
            // Only acks for commands 81 and 82 send message 101; all other acks are ignored here.
            if (ack.getCmd() == 82 || ack.getCmd() == 81) {
                if (weakActivity.get() != null) {
                    weakActivity.get().handler.sendEmptyMessage(101);
                }
            }
        }
    };

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The superclass gets the message first; if it consumes it, DEFAULT_STATE handling is
        // skipped.
        if (super.handleMessage(msg)) return true;
        if (msg.what == DEFAULT_STATE) {
            viewModel.postIdle();
        }
        return false;
    }

    private void onAddClick(View view) {
        if (AppSession.getInstance().isLoggedIn()) {
            TrackingManager.getInstance().trackEvent("automation_add", AppConfig.isDebug ? "1" : "2");
        } else {
            TrackingManager.getInstance().trackEvent("automation_add", "0");
        }
        int size = strategyAdapter.getData().size();
        // At the cap of 21 the click does nothing beyond tracking.
        if (size == 21) return;
        // Passes -1 for both index and type instead of an existing row's values.
        TimerStrategySettingActivity.start(this, -1, -1, viewModel.heartbeatBean, deviceListItemBean);
    }

    private void onBackClick(View view) {
        finish();
    }
}
