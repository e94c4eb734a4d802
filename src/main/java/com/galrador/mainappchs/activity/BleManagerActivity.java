/*
 * Test screen for Bluetooth LE that scans, connects, subscribes to notifications and writes one
 * command. A scan keeps only devices whose name contains android; Connect uses the first kept
 * device and retries after failures. A successful connection takes the service and characteristic
 * UUIDs from the third discovered service, stores the device, and subscribes to notifications,
 * which are only logged as hex. Send Command writes a product-info request using the fields that a
 * successful connection set, so the buttons rely on being used in the order scan, connect, send.
 * onDestroy drops pending retries and disconnects all devices.
 */
package com.galrador.mainappchs.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.utils.ComandUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @description: 蓝牙连接界面
 */
public class BleManagerActivity extends BaseActivity {
    private static final String TAG = BleManagerActivity.class.getCanonicalName();
    @BindView(R.id.bt_scan)
    Button btScan;
    @BindView(R.id.bt_connect)
    Button btConnect;
    @BindView(R.id.bt_disconnect)
    Button btDisconnect;
    @BindView(R.id.bt_sendCommand)
    Button btSendCommand;
    //扫描出的设备列表
    private ArrayList<BleDevice> bleDeviceList;
    //链接的设备
    private BleDevice ecoBleDevice;
    //serivce_id
    private String uuid_service;
    /**
     * Filled from characteristic 0 of the chosen service; Send Command writes to it.
     */
    private String uuid_write;
    /**
     * Filled from characteristic 1 of the chosen service; notifications are enabled on it.
     */
    private String uuid_incate;
    //连接失败后已重试的次数
    private int connectRetries;
    /**
     * Main-looper handler used only for delayed connect retries, so onDestroy can remove them all
     * at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void initData() {

        // Lack of support is only reported; enableBluetooth is still called afterwards.
        if (!BleManager.getInstance().isSupportBle()) {
            ToastUtils.showShort("ble _not support");
        }
        BleManager.getInstance().enableBluetooth();
        // autoConnect is off and scans stop after 5000 ms, at which point onScanFinished delivers
        // the results.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(5000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);


    }


    /**
     * 开始连接设备
     *
     * @param bleDevice
     */
    private void connectDevice(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.d(TAG, "ConnectDevice_onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                LogUtils.d(TAG, "ConnectDevice_onConnectFail");

                // Retried at most 3 times after the user's connect, 2 s apart; onDestroy removes a
                // retry still waiting, and its disconnect ends here too.
                if (!isDestroyed() && connectRetries++ < 3) {
                    handler.postDelayed(() -> connectDevice(bleDevice), 2000);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.d(TAG, "ConnectDevice_onConnectSuccess", bleDevice.getDevice().getName(), status);

                // Every discovered service is logged together with its characteristics before the
                // third one is chosen.
                List<BluetoothGattService> serviceList = gatt.getServices();
                for (BluetoothGattService service : serviceList) {
                    UUID uuid_service = service.getUuid();


                    LogUtils.d(TAG, "onConnectSuccess", uuid_service.toString(), service.getType(), service.getInstanceId(), uuid_service.getLeastSignificantBits(), uuid_service.getMostSignificantBits());
                    List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristicList) {
                        characteristic.getDescriptor(characteristic.getUuid());
                    }
                }
                // Assumes the third service carries the protocol: its characteristic 0 is written
                // and characteristic 1 sends notifications. A device with fewer services or
                // characteristics is not used.
                if (serviceList.size() < 3 || serviceList.get(2).getCharacteristics().size() < 2) {
                    LogUtils.d(TAG, "ConnectDevice_serviceNotFound");
                    return;
                }
                // Kept as strings because the notify and write calls in this file take UUID
                // strings.
                uuid_service = gatt.getServices().get(2).getUuid().toString();
                uuid_incate = gatt.getServices().get(2).getCharacteristics().get(1).getUuid().toString();
                uuid_write = gatt.getServices().get(2).getCharacteristics().get(0).getUuid().toString();

                ecoBleDevice = bleDevice;

                LogUtils.d(TAG, "serivce_id", uuid_service, uuid_incate);
                //notify
                BleManager.getInstance().notify(
                        bleDevice,
                        uuid_service,
                        uuid_incate,
                        new BleNotifyCallback() {

                            @Override
                            public void onNotifySuccess() {
                                LogUtils.d(TAG, "BleNotifyCallback", "onIndicateSuccess");
                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                LogUtils.d(TAG, "BleNotifyCallback", "onIndicateFailure");

                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {

                                LogUtils.d(TAG, "BleNotifyCallback", "onCharacteristicChanged", ComandUtils.bytesToHexString(data));
                            }
                        });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // A disconnect is only logged here; retries are scheduled only from onConnectFail.
                LogUtils.d(TAG, "ConnectDevice_onDisConnected", isActiveDisConnected, bleDevice.getDevice().getName(), status);

            }
        });
    }

    /**
     * 开始扫描
     */
    private void scanBle() {
        // Only onScanFinished uses the results; the per-device callbacks do nothing.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtils.d(TAG, "onScanFinished", scanResultList.size());

                bleDeviceList = new ArrayList<>();
                for (BleDevice bleDevice : scanResultList) {
                    // The empty check skips devices with a null or empty name before contains
                    // runs; the match is case-sensitive, so a name such as Android-1 is dropped.
                    if (!TextUtils.isEmpty(bleDevice.getDevice().getName()) && bleDevice.getDevice().getName().contains("android")) {
                        LogUtils.d(TAG, "onScanFinished_device", bleDevice.getDevice().getName());
                        bleDeviceList.add(bleDevice);
                    }
                }
                LogUtils.d(TAG, "onScanFinished_realSize", bleDeviceList.size());

            }
        });
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view binding happen here, after super.onCreate, because the
        // setContentView override is empty.
        setContentView(R.layout.activity_bledemo);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed before disconnecting, so none can start a new connection
        // later.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
        super.onDestroy();
    }

    @OnClick({R.id.bt_scan, R.id.bt_connect, R.id.bt_disconnect, R.id.bt_sendCommand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_scan:
                scanBle();
                break;
            case R.id.bt_connect:
                // Does nothing until a scan has finished and kept at least one device; only the
                // first kept device is tried.
                if (bleDeviceList != null && bleDeviceList.size() != 0) {
                    // The retry count is reset for each new connect click, giving every click its
                    // own retries.
                    connectRetries = 0;
                    connectDevice(bleDeviceList.get(0));
                }
                break;
            case R.id.bt_disconnect:
                BleManager.getInstance().disconnectAllDevice();
                break;
            case R.id.bt_sendCommand:
                // The command bytes are built by ComandUtils from two DeviceConstants values and
                // written to the stored device's write characteristic; the outcome is only logged.
                byte[] command_sn = ComandUtils.encodeDeomonodata_sn(DeviceConstants.GET_SN, DeviceConstants.TCP_GETPRODUCTINFO);
                BleManager.getInstance().write(
                        ecoBleDevice,
                        uuid_service,
                        uuid_write,
                        command_sn,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                LogUtils.d(TAG, "onWrite", "onWriteSuccess");
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                LogUtils.d(TAG, "onWrite", "onWriteFailure");
                            }
                        });
                break;
        }
    }

    public void onViewClicked() {
    }
}
