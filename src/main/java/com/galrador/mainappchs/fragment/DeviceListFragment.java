/*
 * Shows the user's devices in a list and refreshes it every five seconds while the fragment is
 * started. Each refresh runs on a new background thread: if the phone's Wi-Fi IP contains
 * "192.168.4.", a LAN discovery request is sent and the list is later filled from
 * TcpDeviceBeanEvent messages delivered through EventBus; otherwise the bound devices are fetched
 * over HTTP. Both paths replace ecoDeviceBeanList and hand it to RemoteDeviceAdapter, which draws
 * remote entries (connect type 0) with online status and a delete button, and LAN entries (connect
 * type 1) with Wi-Fi details. Tapping an entry stores it in CurrentDeviceStatusHelper, picks TCP
 * or HTTP control and opens ControlActivity; HTTP devices are first checked for an upgrade state.
 * onStart registers the subscriber and starts polling, and onStop undoes both.
 */
package com.galrador.mainappchs.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.AddDeviceActivity;
import com.galrador.mainappchs.activity.ChosseWifiActivity;
import com.galrador.mainappchs.activity.ControlActivity;
import com.galrador.mainappchs.activity.UpdateActivity;
import com.galrador.mainappchs.activity.UpgradeResultActivity;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.bean.DeviceBean;
import com.galrador.mainappchs.bean.RemoteDeviceStatusBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.callback.RootEcoStringCallback;
import com.galrador.mainappchs.eventBean.TcpDeviceBeanEvent;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.manager.RemoteConfigHelper;
import com.galrador.mainappchs.manager.TCPConfigHelper;
import com.galrador.mainappchs.manager.TcpManager;
import com.galrador.mainappchs.utils.DeviceInfoUtils;
import com.galrador.mainappchs.utils.SendAndReceiveUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends SimpleImmersionFragment implements View.OnClickListener {
    /**
     * Log tag passed to every LogUtils call in this fragment.
     */
    private String TAG = DeviceListFragment.class.getCanonicalName();
    private View view;
    private ImageView iv_Add;

    @BindView(R.id.rv_deviceslist)
    RecyclerView rvDeviceslist;


    /**
     * Rebuilt by initDeleteDialog on every delete tap, so it always names the device that was
     * tapped.
     */
    private DialogPlus delete_dialog;
    /**
     * Set on each delete tap; the confirm handler uses the sn captured when the dialog was built,
     * not this field.
     */
    private String delete_sn;
    private RemoteDeviceAdapter remoteDeviceAdapter;
    private Thread thread;


    /**
     * List the adapter is showing. Refreshes replace it with a new list instead of changing it in
     * place, and item clicks index into it by adapter position, so it must stay the same list last
     * given to setNewData.
     */
    private ArrayList<DeviceBean> ecoDeviceBeanList;
    @BindView(R.id.sr_remotedevices)
    SmartRefreshLayout srRemotedevices;

    /**
     * Filled from the most recent TCP event and shared by every TCP row drawn by the adapter.
     */
    private String wifi_version;//wifi版本
    /**
     * Stored with surrounding parentheses so the row can show it as is.
     */
    private String wifiAddress;//wifi地址
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;

    /**
     * Host read by getIotAddress; while empty, TCP rows fall back to the stored SP_BASE_IP_WIFI
     * value.
     */
    private String wifi_iot_address;//IOT地址

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_remotedevices, container, false);
        // Binding must come before initView, which uses the bound ivBluetooth and srRemotedevices.
        ButterKnife.bind(this, view);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // initView creates remoteDeviceAdapter, so it has to run before initOnClick attaches
        // listeners to it.
        initView();
        initTopBar();
        // First load of the list; onStart loads again each time the fragment becomes visible.
        switchLanData();


        initOnClick();

        return view;
    }


    @Override
    public void onStart() {
        // The task posted below also calls switchLanData on its first run, so a start triggers two
        // loads.
        switchLanData();
        // Registration lets onTcpEvent receive LAN results; it is paired with unregister in
        // onStop.
        EventBus.getDefault().register(this);
        getUSerPermissions();

        // Posting with no delay runs the polling task at once; it then reschedules itself every
        // 5000 ms.
        handler.post(task);
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Clearing the list means the next start shows an empty list until fresh data arrives.
        ArrayList<DeviceBean> deviceList = new ArrayList<DeviceBean>();
        ecoDeviceBeanList = deviceList;
        remoteDeviceAdapter.setNewData(deviceList);
        EventBus.getDefault().unregister(this);

        // Stops the polling loop; without this the task would keep reposting itself after the
        // fragment is hidden.
        handler.removeCallbacks(task);
    }


    private void initOnClick() {
        // Only the two child views registered in the adapter's constructor reach this listener.
        remoteDeviceAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDelete://删除
                        LogUtils.d(TAG, "btnDelete");
                        // The dialog is built for this row's sn before show is called.
                        initDeleteDialog(ecoDeviceBeanList.get(position).getSn());
                        delete_sn = ecoDeviceBeanList.get(position).getSn();
                        delete_dialog.show();
                        break;

                    case R.id.rl_itemcontent:
                        // The intent is prepared here but, for HTTP devices, only started after
                        // the status check below succeeds.
                        Intent intent = new Intent(getActivity(), ControlActivity.class);
                        intent.putExtra("devicesn", ecoDeviceBeanList.get(position).getSn());
                        intent.putExtra("deviceName", ecoDeviceBeanList.get(position).getDeviceName());

                        // Connect type 1 is given only by onTcpEvent and type 0 only by
                        // getAllDevicesByRemote.
                        if (ecoDeviceBeanList.get(position).getConnectType() == 1) {//设备为TCP遥控
                            CurrentDeviceStatusHelper.getInstance(getContext()).setControlType(ControlType.TCP_CONTROL);//TCP遥控
                            DeviceConfigFactory.getInstance(getContext()).createConfigHelper(TCPConfigHelper.class);
                            // Binds this process's traffic to Wi-Fi before the TCP connection is
                            // opened.
                            stayOnWifi(BaseApplication.getInstance());
                            TcpManager.getInstance(getContext()).startConnect();
                        } else {//设备为远程遥控
                            CurrentDeviceStatusHelper.getInstance(getContext()).setControlType(ControlType.HTTP_CONTROL);//REST API遥控
                            DeviceConfigFactory.getInstance(getContext()).createConfigHelper(RemoteConfigHelper.class);
                        }

                        // The current device must be stored before the request below, because the
                        // upgrade check compares SP_UPGRADE_SN with getCurrentSn.
                        CurrentDeviceStatusHelper.getInstance(getContext()).setCurrentSn(ecoDeviceBeanList.get(position).getSn());//设置当前控制的设备
                        CurrentDeviceStatusHelper.getInstance(getContext()).setCustom_deviceName(ecoDeviceBeanList.get(position).getDeviceName());//设置当前设备的自定义名称

                        CurrentDeviceStatusHelper.getInstance(getContext()).setCurrentModel(ecoDeviceBeanList.get(position).getModel());
                        CurrentDeviceStatusHelper.getInstance(getContext()).setCurrentProductType(ecoDeviceBeanList.get(position).getProductType());
                        if (CurrentDeviceStatusHelper.getInstance(getContext()).getControlType() == ControlType.HTTP_CONTROL) {
                            LogUtils.d(TAG, "HTTP_CONTROL");
                            OkhttpManager.getInstance(getContext()).getDeviceData(ecoDeviceBeanList.get(position).getSn(), new EcoStringCallBack() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtils.d(TAG, response.body().toString());
                                    // A code other than 0 shows the server's message and opens
                                    // nothing.
                                    int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                                    String message = JSONObject.parseObject(response.body().toString()).getString("message");

                                    if (code != 0) {
                                        // The callback can arrive after the fragment is detached,
                                        // so the toast and activity starts are guarded by isAdded.
                                        if (isAdded()) {
                                            ToastUtils.showShort(message);
                                        }
                                        return;
                                    }

                                    String s = JSONObject.parseObject(response.body().toString()).getString("data");


                                    try {
                                        RemoteDeviceStatusBean remoteDeviceStatusBean = JSONObject.parseObject(s, RemoteDeviceStatusBean.class);
                                        if (remoteDeviceStatusBean == null) {
                                            return;
                                        }
                                        // Any non-null upgradeState sends the user to
                                        // UpdateActivity instead of the control screen.
                                        if (remoteDeviceStatusBean.getUpgradeState() != null) {
                                            if (isAdded())
                                                ActivityUtils.startActivity(UpdateActivity.class);
                                            return;
                                        }

                                        if (isAdded()) {
                                            // A confirmed upgrade stored for this same sn opens
                                            // UpgradeResultActivity; any other case opens
                                            // ControlActivity.
                                            if (SPUtils.getInstance().getBoolean("SP_UPGRADE_CONFIRM") && SPUtils.getInstance().getString("SP_UPGRADE_SN").equals(CurrentDeviceStatusHelper.getInstance(getContext()).getCurrentSn())) {
                                                ActivityUtils.startActivity(UpgradeResultActivity.class);
                                            } else {

                                                startActivity(intent);
                                            }
                                        }


                                    } catch (Exception e) {
                                        // A parse failure is only logged, so the tap then opens
                                        // nothing.
                                        LogUtils.e(TAG, e);
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // Error handling is left to EcoStringCallBack; no screen is
                                    // opened.
                                    super.onError(response);
                                }
                            });
                        } else {
                            // TCP devices open the control screen at once, without the HTTP status
                            // check.
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }


    private void initTopBar() {
        FrameLayout topbar = view.findViewById(R.id.topbar_devices);
        iv_Add = topbar.findViewById(R.id.iv_actionbaradd);
        ImageView iv_back = view.findViewById(R.id.iv_actionbarback);
        // The back button is hidden here; only the add icon gets a click listener, handled in
        // onClick.
        iv_back.setVisibility(View.GONE);
        iv_Add.setOnClickListener(this);

    }

    private void initDeleteDialog(String sn) {
        // The device sn is inserted into the delete_device format string for the dialog text.
        String deleteDevice = String.format(getString(R.string.delete_device), sn);
        delete_dialog = DialogManager.getInstance(getContext()).createConfirmDialog(getContext(), getString(R.string.unbind_devices), deleteDevice);
        Button confirm = (Button) delete_dialog.findViewById(R.id.bt_cdialog_yes);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the unbind request is sent, so a slow reply does not
                // keep it open.
                delete_dialog.dismiss();
                OkhttpManager.getInstance(getContext()).unBindDevices(sn, new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().toString() != null) {
                            // Only code 0 reloads the list; any other code leaves the device
                            // shown.
                            if (JSON.parseObject(response.body().toString()).getInteger("code") == 0) {
                                switchLanData();
                            }

                        }
                    }
                });
            }
        });
    }


    private void initView() {
        // The Bluetooth icon is hidden, though it still gets a click listener at the end of this
        // method.
        ivBluetooth.setVisibility(View.GONE);
        // Looks up the same view that the bound rvDeviceslist field refers to.
        RecyclerView rvDeviceslist = view.findViewById(R.id.rv_deviceslist);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        linearlayoutmanager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceslist.setLayoutManager(linearlayoutmanager);

        srRemotedevices.setEnableRefresh(true);
        srRemotedevices.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // switchLanData runs on another thread, so finishRefresh ends the spinner at once,
                // before new data arrives.
                switchLanData();
                srRemotedevices.finishRefresh();
            }
        });

        // Starts with whatever ecoDeviceBeanList holds now; later loads swap it in through
        // setNewData.
        remoteDeviceAdapter = new RemoteDeviceAdapter(R.layout.layout_item_devices, ecoDeviceBeanList);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list, null);
        // Shown by the adapter whenever the list has no entries.
        remoteDeviceAdapter.setEmptyView(emptyView);
        rvDeviceslist.setAdapter(remoteDeviceAdapter);

        ivBluetooth.setOnClickListener(this);
    }

    private void initLanData() {
        // Builds the discovery message {"action":"discoveryDevice"}.
        Map<String, Object> data = new HashMap<>();
        data.put("action", "discoveryDevice");
        String sendMessage = JSON.toJSONString(data).toString();
        // Only sends the request; this method does not change the list.
        SendAndReceiveUtils.sendSearchGateWay(getContext(), sendMessage, 6099);
    }

    /**
     * 获取物联网地址
     */
    private void getIotAddress() {
        // Reads data.host from the reply into wifi_iot_address; the next bind of a TCP row shows
        // it. Errors are ignored, so the field stays empty and each later bind asks again.
        OkhttpManager.getInstance(getActivity()).getDeviceIotByWifi(new RootEcoStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = JSON.parseObject(response.body().toString()).getString("data");
                String host = JSON.parseObject(data).getString("host");
                wifi_iot_address = host;


            }

            @Override
            public void onError(Response response) {

            }
        });
    }

    private void unBindWifi() {
        // Sends two empty strings to setDeviceWifiConifg and only logs the outcome.
        OkhttpManager.getInstance(getContext()).setDeviceWifiConifg("", "", new RootEcoStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Success is judged by the text "success" appearing anywhere in the body.
                if (response.body().toString().contains("success")) {
                    LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_成功");
                    LogUtils.d(TAG, response.body().toString());
                } else {
                    LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    private void switchLanData() {

        // A new thread is started on every call, including each five-second tick of the polling
        // task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ipAddressByWifi = NetworkUtils.getIpAddressByWifi();
                if (ipAddressByWifi.contains("192.168.4.")) {
                    LogUtils.d(TAG, "连接方式TCP");
                    initLanData();
                } else {
                    getAllDevicesByRemote();
                }
            }
        }).start();

    }

    /**
     * Static so it outlives any one fragment instance; stayOnWifi uses it to find the callback it
     * must unregister.
     */
    private static ConnectivityManager.NetworkCallback wifiCallback;

    /**
     * Each call replaces the previously registered network callback with a new one. Whenever a
     * Wi-Fi network becomes available, the callback makes it the process default network.
     */
    public static void stayOnWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Null only before the first call; after that, the old callback is removed so that only
        // one is registered.
        if (wifiCallback != null) {
            connectivityManager.unregisterNetworkCallback(wifiCallback);
        }
        wifiCallback = new ConnectivityManager.NetworkCallback() {


            @Override
            public void onAvailable(Network network) {
                // 保持WIFI连接。
                ConnectivityManager.setProcessDefaultNetwork(network);
            }
        };
        // The request matches Wi-Fi transport only, so onAvailable is called for Wi-Fi networks
        // and not for others.
        connectivityManager.registerNetworkCallback(builder.build(), wifiCallback);
    }

    /**
     * 查看并存储权限模块的权限信息
     */
    private void getUSerPermissions() {

        // Fetches the user's permission flags and stores each one in SPUtils for other screens to
        // read.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // With no network, nothing is requested and the values stored earlier stay in
                // place.
                if (NetworkUtils.isAvailable()) {
                    OkhttpManager.getInstance(getActivity()).getUserPermissons(new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The flags are written only when code is 0; other codes leave the
                            // stored values unchanged.
                            int code = JSON.parseObject(response.body().toString()).getInteger("code");

                            if (code == 0) {
                                String dataString = JSON.parseObject(response.body().toString()).getString("data");
                                // Presence is a substring test on the raw data text, so the key
                                // name appearing anywhere in it counts. A present key stores its
                                // object's enable integer; a missing key stores 3. For example,
                                // data {"debugLogs":{"enable":1}} stores debugLogs=1 and 3 for
                                // every other key.
                                if (dataString.contains("debugFirmware")) {
                                    String debugfirmware = JSON.parseObject(dataString).getString("debugFirmware");
                                    int enable = JSON.parseObject(debugfirmware).getInteger("enable");
                                    SPUtils.getInstance().put("debugFirmware", enable);
                                } else {
                                    SPUtils.getInstance().put("debugFirmware", 3);
                                }

                                if (dataString.contains("debugParams")) {
                                    String debugParams = JSON.parseObject(dataString).getString("debugParams");
                                    int enable = JSON.parseObject(debugParams).getInteger("enable");
                                    SPUtils.getInstance().put("debugParams", enable);
                                } else {
                                    SPUtils.getInstance().put("debugParams", 3);
                                }

                                if (dataString.contains("debugDeviceData")) {
                                    String debugDeviceData = JSON.parseObject(dataString).getString("debugDeviceData");
                                    int enable = JSON.parseObject(debugDeviceData).getInteger("enable");
                                    SPUtils.getInstance().put("debugDeviceData", enable);
                                } else {
                                    SPUtils.getInstance().put("debugDeviceData", 3);
                                }

                                if (dataString.contains("debugControlDevice")) {
                                    String debugControlDevice = JSON.parseObject(dataString).getString("debugControlDevice");
                                    int enable = JSON.parseObject(debugControlDevice).getInteger("enable");
                                    SPUtils.getInstance().put("debugControlDevice", enable);
                                } else {
                                    SPUtils.getInstance().put("debugControlDevice", 3);
                                }

                                if (dataString.contains("debugLogs")) {
                                    String debugLogs = JSON.parseObject(dataString).getString("debugLogs");
                                    int enable = JSON.parseObject(debugLogs).getInteger("enable");
                                    SPUtils.getInstance().put("debugLogs", enable);
                                } else {
                                    SPUtils.getInstance().put("debugLogs", 3);
                                }

                                if (dataString.contains("adminLogin")) {
                                    String adminLogin = JSON.parseObject(dataString).getString("adminLogin");
                                    int enable = JSON.parseObject(adminLogin).getInteger("enable");
                                    SPUtils.getInstance().put("adminLogin", enable);
                                } else {
                                    SPUtils.getInstance().put("adminLogin", 3);
                                }

                                if (dataString.contains("getFeedback")) {
                                    String getFeedback = JSON.parseObject(dataString).getString("getFeedback");
                                    int enable = JSON.parseObject(getFeedback).getInteger("enable");
                                    // The value from getFeedback is stored under the lowercase key
                                    // "getfeedback".
                                    SPUtils.getInstance().put("getfeedback", enable);
                                } else {
                                    SPUtils.getInstance().put("getfeedback", 3);
                                }

                                if (dataString.contains("editMessageDef")) {
                                    String editMessageDef = JSON.parseObject(dataString).getString("editMessageDef");
                                    int enable = JSON.parseObject(editMessageDef).getInteger("enable");
                                    SPUtils.getInstance().put("editMessageDef", enable);
                                } else {
                                    SPUtils.getInstance().put("editMessageDef", 3);
                                }

                                if (dataString.contains("allotFeedback")) {
                                    String allotFeedback = JSON.parseObject(dataString).getString("allotFeedback");
                                    int enable = JSON.parseObject(allotFeedback).getInteger("enable");
                                    SPUtils.getInstance().put("allotFeedback", enable);
                                } else {
                                    SPUtils.getInstance().put("allotFeedback", 3);
                                }

                                if (dataString.contains("editFeedback")) {
                                    String editFeedback = JSON.parseObject(dataString).getString("editFeedback");
                                    int enable = JSON.parseObject(editFeedback).getInteger("enable");
                                    SPUtils.getInstance().put("editFeedback", enable);
                                } else {
                                    SPUtils.getInstance().put("editFeedback", 3);
                                }
                                // SP_HAS_PERMISSIONS is true if any of the ten key names appears
                                // in the data, whatever its enable value.
                                if (dataString.contains("editFeedback") ||
                                        dataString.contains("editMessageDef") ||
                                        dataString.contains("getFeedback") ||
                                        dataString.contains("adminLogin") ||
                                        dataString.contains("debugLogs") ||
                                        dataString.contains("debugControlDevice") ||
                                        dataString.contains("debugDeviceData") ||
                                        dataString.contains("debugParams") ||
                                        dataString.contains("debugFirmware")||
                                        dataString.contains("allotFeedback")
                                ) {
                                    SPUtils.getInstance().put("SP_HAS_PERMISSIONS", true);
                                } else {
                                    SPUtils.getInstance().put("SP_HAS_PERMISSIONS", false);

                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * @param event 用来接收TCP连接返回的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpEvent(TcpDeviceBeanEvent event) {
        // Each event replaces the whole list with a single entry, so only the last device reported
        // is shown.
        ArrayList<DeviceBean> ecoDeviceBeans = new ArrayList<>();
        ecoDeviceBeanList = ecoDeviceBeans;
        int currentProductType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
        int currentModel = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentModel();
        // A stored product type or model of 0 means none is set, so the event's own values are
        // used. Otherwise the values stored by the last item tap (set in initOnClick) are used
        // instead of the event's.
        if (currentProductType == 0 || currentModel == 0) {
            ecoDeviceBeanList.add(new DeviceBean(event.getDeviceName(), event.getModel(), 1, event.getSn(), event.getProductType(), false, ""));

        } else {
            ecoDeviceBeanList.add(new DeviceBean(event.getDeviceName(), currentModel, 1, event.getSn(), currentProductType, false, ""));

        }

        // These shared fields are read by convert for every TCP row.
        wifi_version = event.getWifi_version();//wifi版本
        wifiAddress = "(" + event.getWifi_mac_address() + ")";//wifi地址
        wifiAddress = "(" + event.getWifi_mac_address() + ")";//wifi地址
        LogUtils.d(TAG, "onTcpEvent");
        // ThreadMode.MAIN delivers the event on the main thread, so the adapter can be updated
        // directly here.
        remoteDeviceAdapter.setNewData(ecoDeviceBeanList);
    }

    /**
     * Inner, non-static class so convert can read the fragment's Wi-Fi fields and call getString
     * and getResources.
     */
    public class RemoteDeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
        public RemoteDeviceAdapter(int layoutResId, List<DeviceBean> data) {
            super(layoutResId, data);
            // Makes the delete button and the row body deliver clicks to the listener set in
            // initOnClick.
            addChildClickViewIds(R.id.btnDelete, R.id.rl_itemcontent);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceBean item) {
            String sn = item.getSn();
            helper.setText(R.id.tv_devicename, item.getDeviceName());

            try {
                // A blank name is replaced by the last six characters of the sn, e.g. sn
                // "ABC123456789" shows "456789". An sn shorter than six keeps the blank name, and
                // the catch covers a null name.
                if (TextUtils.isEmpty(item.getDeviceName().trim())) {
                    if (sn.length() >= 6)
                        helper.setText(R.id.tv_devicename, sn.substring(sn.length() - 6, sn.length()));
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e);

            }
            Button btnDelete = helper.getView(R.id.btnDelete);
            helper.setText(R.id.tv_item_sn, "SN/" + item.getSn());
            LinearLayout llOnlinestatus = helper.getView(R.id.ll_onlinestatus);
            LinearLayout llWifiInfo1 = helper.getView(R.id.ll_wifi_info_1);
            LinearLayout llWifiInfo2 = helper.getView(R.id.ll_wifi_info_2);
            TextView tv_wifi_iot = helper.getView(R.id.tv_wifi_iot);
            helper.setText(R.id.tv_onlinestatus, item.isConnected() ? getString(R.string.tv_online) : getString(R.string.tv_offline_1));
            ImageView conDrawable = helper.getView(R.id.iv_devices_onlines);

            // Remote rows show colored online status and the delete button, and hide the Wi-Fi
            // info blocks.
            if (item.getConnectType() == 0) {//远程
                llOnlinestatus.setVisibility(View.VISIBLE);
                llWifiInfo1.setVisibility(View.GONE);
                llWifiInfo2.setVisibility(View.GONE);

                helper.setTextColor(R.id.tv_onlinestatus, item.isConnected() ? getResources().getColor(R.color.color_00BBB4) : getResources().getColor(R.color.color_FF4646));
                Glide.with(getContext()).load(item.isConnected() ? getResources().getDrawable(R.drawable.shape_greendot) : getResources().getDrawable(R.drawable.shape_reddot)).into(conDrawable);
                btnDelete.setVisibility(View.VISIBLE);
            } else if (item.getConnectType() == 1) {//TCP
                TextView tv_onlinestatus = helper.getView(R.id.tv_onlinestatus);
                // The IoT address line is shown only when the debugDeviceData flag stored by
                // getUSerPermissions is exactly 1; the default of 3 hides it.
                if (SPUtils.getInstance().getInt("debugDeviceData") != 1) {
                    tv_wifi_iot.setVisibility(View.GONE);
                } else {
                    tv_wifi_iot.setVisibility(View.VISIBLE);
                }
                llWifiInfo1.setVisibility(View.VISIBLE);
                llWifiInfo2.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_wifi_version, String.format(getString(R.string.wifi_version), wifi_version));
                helper.setText(R.id.tv_wifi_macaddress, wifiAddress);

                // With no IoT host known yet, the stored SP_BASE_IP_WIFI value is shown and a
                // lookup is requested. Once a host is known, it is shown.
                if (TextUtils.isEmpty(wifi_iot_address)) {
                    getIotAddress();
                    helper.setText(R.id.tv_wifi_iot, SPUtils.getInstance().getString("SP_BASE_IP_WIFI"));
                } else {

                    helper.setText(R.id.tv_wifi_iot, wifi_iot_address);
                }

                // Hiding the button also keeps TCP rows from opening the delete dialog.
                btnDelete.setVisibility(View.GONE);
                llOnlinestatus.setVisibility(View.GONE);

            }


            ImageView iv_device = helper.getView(R.id.iv_device);
            // The image and model name are derived from model, product type and sn for both
            // connect types.
            Glide.with(getContext()).load(DeviceInfoUtils.getDeviceImage(item.getModel(), item.getProductType(), item.getSn())).into(iv_device);
            helper.setText(R.id.tv_thedevicename, DeviceInfoUtils.getDeviceName(item.getProductType(), item.getModel(), item.getSn()));

        }


    }

    private void getAllDevicesByRemote() {

        // The result replaces the list only on a JSON reply with code 0; other replies return
        // early and leave the current list shown.
        OkhttpManager.getInstance(getContext()).getAllDevices(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {

                LogUtils.d(TAG, response.body().toString());
                // A 403 reply returns silently, keeping the current list.
                if (response.code() == 403) {
                    return;
                }
                // A body that is not valid JSON, such as an error page, is ignored.
                if (!isjson(response.body().toString())) {
                    return;
                }

                JSONObject j = new JSONObject(true);
                // OrderedField keeps the keys in the order of the reply, so the bound map below
                // iterates in that order.
                j = JSONObject.parseObject(response.body().toString(), Feature.OrderedField);
                int code = Integer.valueOf(j.getInteger("code"));
                if (code != 0) {
                    return;
                }
                final JSONObject data = (JSONObject) j.get("data");
                final JSONObject devices1 = (JSONObject) data.get("devices");

                ecoDeviceBeanList = new ArrayList<DeviceBean>();
                // The bound map is keyed by sn. Each value must hold int model and productType and
                // a boolean connected; a missing one makes its cast throw.
                Map<String, Object> devices = (Map<String, Object>) devices1.get("bound");
                // 循环HashMap的entrySet

                for (Map.Entry<String, Object> entry : devices.entrySet()) {
                    JSONObject o = JSONObject.parseObject(entry.getValue().toString());
                    int modlel = (int) o.get("model");
                    String createAt = (String) o.get("createAt");
                    String deviceName = (String) o.get("deviceName");
                    int productType = (int) o.get("productType");
                    boolean connected = (boolean) o.get("connected");
                    String sn = entry.getKey();
                    // Connect type 0 marks the entry as remote, which chooses HTTP control when
                    // tapped.
                    ecoDeviceBeanList.add(new DeviceBean(deviceName, modlel, 0, sn, productType, connected, createAt));
                }

                // Reverses the order of the reply, e.g. bound A, B, C is shown as C, B, A.
                Collections.reverse(ecoDeviceBeanList);
                remoteDeviceAdapter.setNewData(ecoDeviceBeanList);
                remoteDeviceAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Response<String> response) {
                // The error text is read through the current activity's context.
                Context base = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
                if (isAdded()) {
                    ToastUtils.showShort(base.getString(R.string.network_error));
                }
                // On a network error the list is cleared, so the empty view appears.
                ecoDeviceBeanList = new ArrayList<DeviceBean>();
                remoteDeviceAdapter.setNewData(ecoDeviceBeanList);
            }
        });
    }


    /**
     * Used only to schedule the polling task; created in a field initializer, so it uses the
     * looper of the thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * Reposts itself before loading, so polling continues every 5000 ms until onStop removes it.
     */
    private Runnable task = new Runnable() {
        public void run() {
            handler.postDelayed(this, 5000);
            switchLanData();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbaradd:
                // Uses the same 192.168.4. test as switchLanData to choose between
                // ChosseWifiActivity and AddDeviceActivity.
                if (NetworkUtils.getIpAddressByWifi().contains("192.168.4.")) {
                    ActivityUtils.startActivity(ChosseWifiActivity.class);
                } else {
                    ActivityUtils.startActivity(AddDeviceActivity.class);
                }
                break;

            case R.id.iv_bluetooth:
                // Replaces the fl_fragment container with BlueListFragment and adds the change to
                // the back stack, so Back returns to this list.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, new BlueListFragment(), null).addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Unlike the call in onCreateView, this one also sets fitsSystemWindows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }


    /**
     * Returns false when parseObject throws, and true otherwise; the parsed result is not kept.
     */
    private boolean isjson(String res) {
        boolean flag = true;
        try {
            JSONObject.parseObject(res);
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

}
