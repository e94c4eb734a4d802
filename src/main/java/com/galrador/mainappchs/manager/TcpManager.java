/*
 * Keeps two TCP links to a device: a short-lived one that asks for the serial number, and a
 * long-lived one that carries polling and commands. Both read the address and port from SPUtils,
 * with defaults, and hand every reply to ParseCommandUtils.getHexDataList. When startConnect
 * succeeds, onConnected starts a 500 ms polling timer, requests the serial number and reports the
 * stored Wi-Fi IP over HTTP. On a disconnect while a device screen is showing, a dialog appears
 * and reconnects are tried for 15 seconds before the app returns to MainActivity.
 */
package com.galrador.mainappchs.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.ControlActivity;
import com.galrador.mainappchs.activity.FeedBackActivity;
import com.galrador.mainappchs.activity.MainActivity;
import com.galrador.mainappchs.activity.MessageActivity;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.bean.deviceevent.DeviceMessageBean;
import com.galrador.mainappchs.callback.RootEcoStringCallback;
import com.galrador.mainappchs.callback.TcpDataCallBack;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.utils.ComandUtils;
import com.galrador.mainappchs.utils.ParseCommandUtils;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.ReconnectView;
import com.lzy.okgo.model.Response;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TcpManager implements TcpDataCallBack {
    public static final String TAG = TcpManager.class.getSimpleName();
    /**
     * Singleton holder, written only inside getInstance's synchronized block.
     */
    private static volatile TcpManager mInstance;
    private Context mContext;
    /**
     * Main long-lived link, used by startConnect, the polling task and every send method; it is
     * replaced with a new client once it reports disconnected.
     */
    private SocketClient Ecoclient;
    /**
     * Link built by statrtConnectForDeviceInfo and set back to null by its own onDisconnected.
     */
    private SocketClient bindDeviceClient;
    // 当前存活状态
    public boolean isConneted;
    private boolean aBoolean_setDeviceInfo;
    private byte[] allData;
    private byte[] saveByte;
    private int reConnectTime = 1; // 重连次数
    /**
     * Start of the 15-second reconnect window; 0 means no window is open. The first disconnect
     * sets it and a successful connect resets it to 0.
     */
    private long startConnectTime; // 开始重连时间
    private long currentTime; // 当前时间
    // 循环定时任务
    private Timer timer;
    private TimerTask task;
    private LoadingView loadingView;
    /**
     * Reconnect dialog, reused while the current activity is the one it was built for.
     */
    private ReconnectView reconnectView;

    public SocketClient getBindDeviceClient() {
        return bindDeviceClient;
    }

    public void setBindDeviceClient(SocketClient bindDeviceClient) {
        this.bindDeviceClient = bindDeviceClient;
    }

    private ArrayList<DeviceMessageBean> messageBeanList;
    private String oldCommand;
    /**
     * Receiver for parsed message beans, set by the setter or by the two-argument
     * sendCommandNodata; onGetMessageBean forwards to whatever was stored last.
     */
    private TcpDataCallBack tcpDataCallBack;

    public TcpDataCallBack getTcpDataCallBack() {
        return tcpDataCallBack;
    }

    public void setTcpDataCallBack(TcpDataCallBack tcpDataCallBack) {
        this.tcpDataCallBack = tcpDataCallBack;
    }

    public TcpManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked lazy init on a volatile field; only the first caller's Context is
     * kept, later ones are ignored.
     */
    public static TcpManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TcpManager.class) {
                if (mInstance == null) {
                    mInstance = new TcpManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens a fresh client every call; a previous bindDeviceClient is disconnected first. The
     * parser closes the link once it has read the serial number.
     */
    public void statrtConnectForDeviceInfo() {
        // Drops any earlier serial-number link first, so only one exists at a time.
        if (bindDeviceClient != null) {
            bindDeviceClient.disconnect();
        }
        bindDeviceClient = new SocketClient();
        bindDeviceClient.getAddress().setRemoteIP(SPUtils.getInstance().getString("SP_DEVICE_IP", "192.168.4.1"));
        bindDeviceClient.getAddress().setRemotePort(SPUtils.getInstance().getInt("SP_DEVICE_PORT", 8055));
        bindDeviceClient.getAddress().setConnectionTimeout(15000);
        bindDeviceClient.setCharsetName("UTF-8");
        bindDeviceClient.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                if (bindDeviceClient!=null&&bindDeviceClient.isConnected()){
                    // Right after connecting, the same serial-number request frame is sent five
                    // times in a row.
                    byte[] dataByte = ComandUtils.encodenodata_sn(DeviceConstants.GET_SN, DeviceConstants.TCP_GETSN);
                    for (int i = 0; i < 5; i++) {
                        LogUtils.d(TAG, "bindDeviceClient");
                        bindDeviceClient.sendData(dataByte);
                    }
                }
            }

            @Override
            public void onDisconnected(SocketClient client) {
                // Clears the field only if the client that dropped is the current one, so a late
                // disconnect from an older client cannot wipe a newer link.
                if (bindDeviceClient!=null && bindDeviceClient == client) {
                    bindDeviceClient.disconnect();
                    bindDeviceClient = null;
                }
            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                ParseCommandUtils.getInstance(mContext).getHexDataList(responsePacket.getData());
            }
        });

        // Exceptions thrown by connect are swallowed here; the outcome only shows up through the
        // delegate callbacks.
        try {
            bindDeviceClient.connect();
        } catch (Exception e) {
        }
    }

    public void startConnect() {
        // Returns if already connected. A client that is neither connected nor disconnected is
        // kept, and connect() is called on it again at the end.
        if (Ecoclient != null && Ecoclient.isConnected()) {
            return;
        }
        if (Ecoclient == null || Ecoclient.isDisconnected()) {
            Ecoclient = new SocketClient();
            Ecoclient.getAddress().setRemoteIP(SPUtils.getInstance().getString("SP_DEVICE_IP", "192.168.4.1"));
            Ecoclient.getAddress().setRemotePort(SPUtils.getInstance().getInt("SP_DEVICE_PORT", 8055));
            Ecoclient.getAddress().setConnectionTimeout(15000);
            Ecoclient.setCharsetName("UTF-8");
            Ecoclient.registerSocketClientDelegate(new SocketClientDelegate() {
                @Override
                public void onConnected(SocketClient client) {
                    LogUtils.d(TAG,"onConnected");
                    isConneted = true;
                    // Stops any existing polling so that startHeartBeat below builds a fresh
                    // timer; startHeartBeat returns at once if either field is still set.
                    if (timer != null || task != null) {
                        timer.cancel();
                        task.cancel();
                        timer = null;
                        task = null;
                    }
                    if (reconnectView != null) {
                        reconnectView.dismiss();
                    }
                    // A successful connect closes the reconnect window, so the next drop starts a
                    // new 15-second count.
                    startConnectTime = 0;
                    TcpManager.getInstance(BaseApplication.getInstance()).startHeartBeat();
                    TcpManager.getInstance(BaseApplication.getInstance()).sendCommandNodata_sn(Ecoclient, DeviceConstants.TCP_GETSN);
                    String currentIP = SPUtils.getInstance().getString("SP_BASE_IP_WIFI");
                    // Passes 6500 and the stored SP_BASE_IP_WIFI value to OkhttpManager; a failed
                    // request is ignored.
                    OkhttpManager.getInstance(mContext).setDeviceIotByWifi(6500, currentIP, new RootEcoStringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.d(TAG, "setDeviceIotByWifi", response.body().toString());
                        }

                        @Override
                        public void onError(Response<String> response) {

                        }
                    });
                }

                @Override
                public void onDisconnected(SocketClient client) {
                    LogUtils.d(TAG, "设备断开了");
                    isConneted = false;
                    try {
                        Activity activity=EfActivityManager.getInstance().getCurrentActivity();
                        // Reconnecting is handled only while ControlActivity, MessageActivity or
                        // FeedBackActivity is in front. Other screens return here and leave
                        // startConnectTime unchanged. If looking up the activity throws, the
                        // exception is logged and the reconnect steps below still run.
                        if (activity.getClass().getCanonicalName().equals(ControlActivity.class.getCanonicalName())
                                ||activity.getClass().getCanonicalName().equals(MessageActivity.class.getCanonicalName()) ||
                                activity.getClass().getCanonicalName().equals(FeedBackActivity.class.getCanonicalName())) {
                            // Builds a new dialog when there is none or when it belongs to another
                            // activity. Cancelling it finishes that activity and opens
                            // MainActivity.
                            if (reconnectView == null || reconnectView.context != activity) {
                                reconnectView = new ReconnectView(activity, R.style.MyDialogStyle);
                                reconnectView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        activity.finish();
                                        ActivityUtils.startActivity(MainActivity.class);
                                    }

                                });
                            }
                            // Shows the dialog only if its activity is still alive, because a
                            // dialog cannot be shown on a finishing or destroyed window.
                            if (!activity.isFinishing()&&!activity.isDestroyed()){
                                reconnectView.show();
                            }
                        } else {
                            // 不在设备相关页面时不做重连处理
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "Exception==", e.toString());
                    }
                    // Only the first disconnect sets the start time, so repeated drops all count
                    // against the same window.
                    if (startConnectTime == 0) {
                        startConnectTime = System.currentTimeMillis();
                    }
                    // Example: the first drop is at t=0, and a failed attempt reports another drop
                    // at t=4 s, so a retry is made; a drop at t=15 s or later makes no retry and
                    // goes to the step below.
                    if (!Ecoclient.isConnecting() && System.currentTimeMillis() < startConnectTime + 15 * 1000) {
                        LogUtils.d(TAG, "正在重连");
                        try {
                            // Calls startConnect, which builds a new client when the current one
                            // reports disconnected and then connects.
                            startConnect();
                        } catch (Exception e) {
                        }
                    }

                    // Once 15 seconds have passed, the dialog is closed, the current screen is
                    // finished and MainActivity is opened.
                    if (System.currentTimeMillis() >= startConnectTime + 15 * 1000) {
                        reconnectView.dismiss();
                        LogUtils.d(TAG, "断开连接");
                        try {
                            EfActivityManager.getInstance().getCurrentActivity().finish();
                            ActivityUtils.startActivity(MainActivity.class);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                    byte[] dadaByte=responsePacket.getData();
                    String message = responsePacket.getMessage();
                    LogUtils.d(TAG, "MESSAGE===" + ComandUtils.bytesToHexString(dadaByte));
                    try {
                        String dataStr = new String(responsePacket.getData(), 0, responsePacket.getData().length, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Every reply is logged as hex and then passed as raw bytes to the shared
                    // parser.
                    ParseCommandUtils.getInstance(mContext).getHexDataList(responsePacket.getData());
                }
            });
        }
        try {
            Ecoclient.connect();
        } catch (Exception e) {
        }
    }

    public void startgetDeviceInfo() {
        // Sends a fixed prebuilt frame; Ecoclient must already be set, because this method does
        // not connect.
        byte[] hexByte = ComandUtils.parseHexStr2Byte("AA020000B50FFFFF0000000020020141195F");
        Ecoclient.sendData(hexByte);
    }

    // 心跳包
    public void startHeartBeat() {
        // Refuses to start while a previous timer or task is still set.
        if (timer != null || task != null) {
            return;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                byte[] helloServer = null;
                // 如果连接状态
                if (Ecoclient.isConnected()) {
                    helloServer = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_GETPD);
                    byte[] helloServer1 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_GETBMS_M);
                    byte[] helloServer2 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_GETBMS_S);
                    byte[] helloServer3 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_GETINV);
                    byte[] helloServer4 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_GETMPTT);
                    byte[] helloParamsServer = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_PD_GETSYSTEMPARAMS);
                    byte[] helloParamsServer1 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_BMS_M_GETSYSTEMPARAMS);
                    byte[] helloParamsServer2 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_BMS_S_GETSYSTEMPARAMS);
                    byte[] helloParamsServer3 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_INV_GETSYSTEMPARAMS);
                    byte[] helloParamsServer4 = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, DeviceConstants.TCP_PD_GETSYSTEMPARAMS);

                    // Each tick sends ten frames: five status queries, then five parameter
                    // queries.
                    Ecoclient.sendData(helloServer);
                    Ecoclient.sendData(helloServer1);
                    Ecoclient.sendData(helloServer2);
                    Ecoclient.sendData(helloServer3);
                    Ecoclient.sendData(helloServer4);

                    Ecoclient.sendData(helloParamsServer);
                    Ecoclient.sendData(helloParamsServer1);
                    Ecoclient.sendData(helloParamsServer2);
                    Ecoclient.sendData(helloParamsServer3);
                    Ecoclient.sendData(helloParamsServer4);
                }
            }
        };
        // The first run comes after 1 ms and then one every 500 ms on Timer's background thread,
        // so sendData is called from that thread.
        timer.schedule(task, 1, 500);
    }

    /**
     * Encodes with encodenodata_sn and GER_SETTING. If no client exists, this only starts
     * connecting and the command is dropped; if the client is not connected, the command is logged
     * and dropped.
     */
    public void sendCommandNodata(Map commandMap) {
        if (Ecoclient == null) {
            startConnect();
        } else {
            byte[] command = ComandUtils.encodenodata_sn(DeviceConstants.GER_SETTING, commandMap);
            boolean isConnect = Ecoclient.isConnected();
            if (isConnect) {
                Ecoclient.sendData(command);
            } else {
                LogUtils.d(TAG, "isConnect_false");
            }
        }
    }


    /**
     * Same flow as the one-argument form, but it encodes with encodenodata and stores the callback
     * before sending, replacing any earlier one.
     */
    public void sendCommandNodata(Map commandMap, TcpDataCallBack tcpDataCallBack) {
        this.tcpDataCallBack = tcpDataCallBack;
        if (Ecoclient == null) {
            startConnect();
        } else {
            byte[] command = ComandUtils.encodenodata(DeviceConstants.GER_SETTING, commandMap);
            boolean isConnect = Ecoclient.isConnected();
            if (isConnect) {
                Ecoclient.sendData(command);
            } else {
                LogUtils.d(TAG, "isConnect_false");
            }
        }
    }

    /**
     * Encodes with the GET_SN type, and the frame always goes out on Ecoclient.
     */
    public void sendCommandNodata_sn(SocketClient client, Map commandMap) {
        if (Ecoclient == null) {
            startConnect();
        } else {
            byte[] command = ComandUtils.encodenodata_sn(DeviceConstants.GET_SN, commandMap);
            boolean isConnect = Ecoclient.isConnected();
            if (isConnect) {
                Ecoclient.sendData(command);
            } else {
                LogUtils.d(TAG, "isConnect_false");
            }
        }
    }


    /**
     * Builds the frame with ComandUtils.encode from the caller's header bytes, the GER_SETTING
     * type and the map.
     */
    public void sendCommandSet(byte[] headAndReserve, Map commandMap) {
        if (Ecoclient == null) {
            startConnect();
        } else {
            byte[] command = ComandUtils.encode(headAndReserve, DeviceConstants.GER_SETTING, commandMap);
            boolean isConnect = Ecoclient.isConnected();
            if (isConnect) {
                Ecoclient.sendData(command);
            } else {
                LogUtils.d(TAG, "isConnect_false");
            }
        }
    }


    @Override
    public void onGetMessageBean(List<DeviceMessageBean> messageBeanList) {
        // Needs a callback stored beforehand through the setter or the two-argument
        // sendCommandNodata.
        tcpDataCallBack.onGetMessageBean(messageBeanList);
    }


}
