/*
 * Shows a device's message list in one of two modes, chosen by the current control type. Under TCP
 * control, a task on the main handler reposts itself and fetches the system log over the device
 * connection, then rebuilds the adapter each time. Otherwise the screen calls the HTTP API: it
 * first loads the event catalogue, caching it in SPUtils under SP_EVENT_STR, and then loads a page
 * of device events for the serial number from the launching intent. The catalogue in
 * deviceEventBeanList is shared with the row adapter, which uses it to turn message ids into
 * localized text. Pull-to-refresh, the two tab buttons and load-more all re-enter these same
 * request chains, either resetting page or advancing it.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.NewBaseRecyclerViewAdapter;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.TcpInfoEvent;
import com.galrador.mainappchs.bean.deviceevent.DeviceEventBean;
import com.galrador.mainappchs.bean.deviceevent.DeviceMessageBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.callback.TcpDataCallBack;
import com.galrador.mainappchs.global.AppConstants;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.CustomLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists device messages, switching between a TCP polling path and a paged HTTP path.
 */
public class MessageActivity extends BaseActivity {

    private static final String TAG = MessageActivity.class.getCanonicalName();

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.bt_iotmessage)
    Button btIotmessage;
    @BindView(R.id.bt_tcpmessage)
    Button btTcpmessage;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    @BindView(R.id.sr_devicemessage)
    SmartRefreshLayout srDevicemessage;
    @BindView(R.id.ll_debuglog_layout)
    LinearLayout llDebuglogLayout;
    /**
     * Event catalogue, filled from the server or from the SP_EVENT_STR cache; while it is null,
     * rows show only the raw message id.
     */
    private List<DeviceEventBean> deviceEventBeanList;

    /**
     * Holds only the latest page or log batch and is replaced on every response, so it never
     * accumulates earlier pages.
     */
    private List<DeviceMessageBean> deviceMessageList;
    private DeviceMessageAdapter deviceMessageAdapter;

    /**
     * Page size sent with every HTTP event request; page starts at 0 by default and is reset to 0
     * by refresh and by the tab buttons.
     */
    private final int PAGE_SIZE = 20;
    // 初始页码
    private int page;

    /**
     * Exists only after initAdapter has run; it shows loading text before the first HTTP request
     * and no_data after each one completes.
     */
    private TextView tv_empty_data;

    /**
     * Current query scope, SERVER or DEVICE, reused by pull-to-refresh and load-more so they stay
     * on the selected tab.
     */
    private String queryStr;
    private String sn;

    /**
     * Query strings pair with type codes: server events use 2 and device events use 1.
     */
    private final static String SERVER = "server";
    private final static int SERVER_TYPE = 2;
    private final static String DEVICE = "device";
    private final static int DEVICE_TYPE = 1;
    /**
     * The adapter formats createdAt as a date only when this equals SERVER_TYPE.
     */
    private int query_Type;
    /**
     * Used only to schedule task; handleMessage adds no behaviour of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Polling loop for the TCP path, started by initData and stopped in onDestroy.
     */
    private Runnable task = new Runnable() {
        public void run() {
            // Reschedules itself before doing any work, so the loop keeps repeating every 1000 *
            // 8000 / 1000 = 8000 ms whatever the control type; only the refresh below depends on
            // TCP control.
            handler.postDelayed(this, 1000 * 8000 / 1000);

            if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.TCP_CONTROL) {
                initTcpMessageRefresh();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the polling loop so the task cannot run after the activity is gone.
        handler.removeCallbacks(task);
        //取消订阅，避免内存泄漏
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the layout, binds the views and registers for EventBus before the data and view setup
     * hooks run.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);

        // Passed unchanged to getDeviceEvent as the device serial number.
        sn = getIntent().getStringExtra("sn");

    }

    /**
     * Runs on the main thread; a TcpInfoEvent whose message equals 400 shows the disconnect toast,
     * closes this screen and opens MainActivity, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTpEvent(TcpInfoEvent event) {
        if (event.getMessage() == AppConstants.TCP_MESSAGE_DISCONNECT) {
            ToastUtils.showShort(getString(R.string.device_tcp_disconnect));

            //跳转回主页
            finish();
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    /**
     * Picks the load path from the control type; pull-to-refresh and the device tab also call this
     * again under TCP control.
     */
    @Override
    protected void initData() {
        if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.TCP_CONTROL) {
            // keep a single polling loop running
            handler.removeCallbacks(task);
            // post rather than postDelayed, so the first refresh runs at once; the removeCallbacks
            // just above keeps repeated calls from stacking loops.
            handler.post(task);
        } else {
            // Starts on the server tab; 2 equals SERVER_TYPE.
            query_Type = 2;
            queryStr = SERVER;
            initPermission();
            // Must run before the next line, because it is what creates tv_empty_data.
            initAdapter();
            tv_empty_data.setText(getString(R.string.header_loading));
            initMessageData(SERVER, false);
        }
    }

    /**
     * Shows the tab bar only when the permission data contains debugLogs and its
     * debugDeviceData.enable is 1, and also stores enable under debugDeviceData; a nonzero code or
     * an error leaves the visibility unchanged.
     */
    private void initPermission() {
        OkhttpManager.getInstance(getApplicationContext()).getUserPermissons(new EcoStringCallBack(){
            @Override
            public void onSuccess(Response response) {
                String s = response.body().toString();
                JSONObject jsonObject = JSON.parseObject(s);
                int code = jsonObject.getInteger("code");
                if(code == 0){
                    //调用成功
                    String data = JSON.parseObject(s).getString("data");
                    // Plain substring test on the raw data string; for example, data holding
                    // debugLogs with debugDeviceData {"enable":0} hides the layout, while enable 1
                    // shows it.
                    if (data.contains("debugLogs")){
                        JSONObject debugLogs = JSON.parseObject(data);
                        String debugDeviceData = debugLogs.getString("debugDeviceData");
                        int enable = JSON.parseObject(debugDeviceData).getInteger("enable");
                        SPUtils.getInstance().put("debugDeviceData",enable);
                        llDebuglogLayout.setVisibility(enable == 1 ? View.VISIBLE : View.GONE);

                    }else {
                        llDebuglogLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response response) {
            }
        });
    }

    /**
     * Hides the tab bar, then requests the system log from the device config; the callback reads
     * the catalogue from the SP_EVENT_STR cache, so descriptions resolve without the HTTP
     * catalogue request.
     */
    private void initTcpMessageRefresh() {
        //连接协议后隐藏DeviceMessage和apppMessage选择栏
        llDebuglogLayout.setVisibility(View.GONE);
        DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().getSystemLogList(new TcpDataCallBack() {

            @Override
            public void onGetMessageBean(List<DeviceMessageBean> DeviceMessageBeans) {
                LogUtils.d(TAG, "onGetMessageBean", DeviceMessageBeans.size());
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_EVENT_STR"))) {
                    String eventData = SPUtils.getInstance().getString("SP_EVENT_STR");
                    deviceEventBeanList = JSONArray.parseArray(eventData, DeviceEventBean.class);
                }
                deviceMessageList = DeviceMessageBeans;
                // Builds the adapter and empty view only on the first poll; load-more stays off
                // because the control type is not HTTP here.
                if (deviceMessageAdapter == null) {
                    initAdapter();
                }
                deviceMessageAdapter.setNewData(deviceMessageList);
            }
        });
    }

    /**
     * Two-step chain: fetches the event catalogue, caches it, then requests event page number
     * page; a nonzero code or an error still requests the page, keeping the previous catalogue.
     */
    private void initMessageData(String queryStr, boolean isrefresh) {
        OkhttpManager.getInstance(this).getSystemEvent(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                int code = jsonObject.getInteger("code");
                if (code == 0) {
                    LogUtils.d(TAG, response.body().toString());
                    String s = JSON.parseObject(response.body().toString()).getString("data");
                    SPUtils.getInstance().put("SP_EVENT_STR", s);
                    deviceEventBeanList = JSONArray.parseArray(s, DeviceEventBean.class);
                    // Reads the field page rather than taking an argument, so callers set it to 0
                    // before a refresh.
                    getMessageData(page, queryStr, isrefresh);
                } else {
                    // Rows fall back to the previous catalogue or the bare message id.
                    getMessageData(page, queryStr, isrefresh);
                }
            }

            @Override
            public void onError(Response response) {
                getMessageData(page, queryStr, isrefresh);
            }
        });
    }

    /**
     * Requests one page of device events for sn and hands the result to the adapter's paging
     * helper.
     */
    private void getMessageData(int currentPage, String queryStr, boolean isrefresh) {
        OkhttpManager.getInstance(this).getDeviceEvent(sn, queryStr, currentPage, PAGE_SIZE, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                LogUtils.d(TAG, "getMessageData", "QUERYSTR==" + queryStr, response.body().toString());
                JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                int code = jsonObject.getInteger("code");

                // Any nonzero code clears the adapter's data, which leaves the empty view showing.
                if (code != 0) {
                    deviceMessageList = null;
                    deviceMessageAdapter.setNewData(deviceMessageList);
                } else {
                    String items = JSON.parseObject(response.body().toString()).getJSONObject("data").getString("items");
                    deviceMessageList = JSONArray.parseArray(items, DeviceMessageBean.class);
                    // The returned value becomes page, which the load-more listener then passes to
                    // the next request.
                    page = deviceMessageAdapter.loadMoreData(page, PAGE_SIZE, isrefresh, deviceMessageList);
                }
            }

            @Override
            public void onFinish() {
                // When the request completes, this stops the refresh indicator and changes the
                // empty text from loading to no_data.
                srDevicemessage.finishRefresh();
                tv_empty_data.setText(getString(R.string.no_data));
                super.onFinish();
            }

            @Override
            public void onError(Response response) {
            }
        });
    }

    /**
     * Sets the title, hides the add icon, gives the list a vertical layout and wires
     * pull-to-refresh.
     */
    @Override
    protected void initViews() {
        tvTopbartitle.setText(getString(R.string.message));
        ivActionbaradd.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMessage.setLayoutManager(layoutManager);
        srDevicemessage.setOnRefreshListener(refreshLayout -> {
            if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL) {
                // Refresh goes back to the first page of the current tab, passing isrefresh true
                // to loadMoreData.
                page = 0;
                initMessageData(queryStr, true);
            } else {
                initData();
                // The TCP request is asynchronous, so the indicator stops at once instead of
                // waiting for data.
                srDevicemessage.finishRefresh();
            }

        });
    }

    /**
     * Creates a new adapter with its own empty view, then attaches it to the list; paging is
     * enabled only under HTTP control.
     */
    private void initAdapter() {
        View emptyDataView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_emptydata_list, null);
        tv_empty_data = emptyDataView.findViewById(R.id.tv_empty_data);

        deviceMessageAdapter = new DeviceMessageAdapter(R.layout.layout_items_message);
        deviceMessageAdapter.setEmptyView(emptyDataView);
        rvMessage.setAdapter(deviceMessageAdapter);
        if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL) {
            deviceMessageAdapter.getLoadMoreModule().setEnableLoadMore(true);
            deviceMessageAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            deviceMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LogUtils.d(TAG, "currentPage==" + page);
                    // Checked again because the control type may change after the listener is
                    // installed.
                    if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL)
                        getMessageData(page, queryStr, false);

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back closes the screen; the two buttons select the server or device scope.
     */
    @OnClick({R.id.bt_iotmessage, R.id.bt_tcpmessage, R.id.iv_actionbarback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbarback:
                finish();
                break;
            case R.id.bt_iotmessage:
                // Switching to the server tab restarts at page 0 and reloads the catalogue before
                // the events.
                page = 0;
                queryStr = SERVER;
                query_Type = SERVER_TYPE;

                initMessageData(SERVER, true);
                break;
            case R.id.bt_tcpmessage:
                if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL) {
                    LogUtils.d(TAG, "bt_tcpmessage");
                    page = 0;
                    queryStr = DEVICE;
                    query_Type = DEVICE_TYPE;
                    initMessageData(DEVICE, true);
                } else {
                    // Under TCP control the device tab only restarts the polling loop.
                    initData();
                }

                break;
            default:
                break;

        }
    }

    /**
     * Binds one message row: the error code in hex, a time and a description looked up in the
     * catalogue.
     */
    private class DeviceMessageAdapter extends NewBaseRecyclerViewAdapter<DeviceMessageBean, BaseViewHolder> {

        public DeviceMessageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceMessageBean item) {
            // Example: an err_code of 26 displays as "0X1a", since toHexString gives lowercase
            // digits.
            helper.setText(R.id.tv_message_ec, "0X" + Integer.toHexString(item.getErr_code()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            TextView tvDescText = helper.getView(R.id.tv_messages_desc);
            helper.setText(R.id.tv_message_time, "");
            // Under TCP control this shows getCreatedAtInt as a raw number; under HTTP control
            // only the server tab formats createdAt as yyyy/MM/dd HH:mm, and the device tab sets
            // no time here.
            if (item.getCreatedAt() != null) {
                if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.TCP_CONTROL) {
                    helper.setText(R.id.tv_message_time, "" + item.getCreatedAtInt());
                } else {
                    if (query_Type == SERVER_TYPE) {
                        LogUtils.d(TAG, "convert", "SERVER");
                        helper.setText(R.id.tv_message_time, "" + sdf.format(item.getCreatedAt()));
                    }
                }

            } else {
                // Without createdAt, a nonzero timestamp is shown as a raw number and zero sets no
                // time.
                if (item.getTimestamp() != 0) {
                    helper.setText(R.id.tv_message_time, "" + item.getTimestamp());
                }
            }
            // With no catalogue, the bare message id stands in for the description.
            if (deviceEventBeanList == null) {
                tvDescText.setText("" + item.getMsgId());

                return;
            }

            String language = SPUtils.getInstance().getString("SP_LANGUAGE");
            // Scans the whole catalogue: if several entries share the msgId the last one wins, and
            // if none match, the bare message id stays as the description.
            tvDescText.setText("" + item.getMsgId());
            for (DeviceEventBean deviceEventBean : deviceEventBeanList) {
                if (deviceEventBean.getMsgId() == item.getMsgId()) {
                    // "auto" follows the device locale: zh and en pick their own text, and any
                    // other language falls back to Japanese.
                    if (language.equals("auto")) {
                        if (LanguageUtils.getAppContextLanguage().getLanguage().equals("zh"))
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getZh());
                        else if (LanguageUtils.getAppContextLanguage().getLanguage().equals("en"))
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getEn());
                        else
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getJa());
                    } else {
                        if (language.equals("zh")) {
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getZh());
                        } else if (language.equals("en")) {
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getEn());
                        } else {
                            helper.setText(R.id.tv_messages_desc, deviceEventBean.getDesc().getJa());
                        }
                    }

                }
            }
        }

    }
}
