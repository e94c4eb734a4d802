/*
 * Wraps the FastBle library's singleton to scan for, connect to and exchange data with one BLE
 * device. A connect reads the GATT services, takes the service and both characteristic UUIDs from
 * fixed positions and subscribes to indications; only when that succeeds is the device recorded.
 * Both send paths then write to that recorded device through the write characteristic, and
 * indication data is handed to ParseCommandUtils. scanAndConnnect calls connectDevice once a scan
 * finds the wanted MAC, and a passive disconnect starts a fresh connectDevice. A Handler created
 * with the singleton times the connect retries and the repeating config send, and
 * disconnectAllDevices clears it.
 */
package com.galrador.mainappchs.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galrador.mainappchs.callback.EcoBleConnectCallBack;
import com.galrador.mainappchs.callback.EcoBleScanCallBack;
import com.galrador.mainappchs.throwble.EcoException;
import com.galrador.mainappchs.utils.ByteArraryUtils;
import com.galrador.mainappchs.utils.ComandUtils;
import com.galrador.mainappchs.utils.ParseCommandUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：蓝牙连接的管理类
 * <p>
 * 需要调取连接蓝牙的Api都放在了这里
 */
public class EcoBleManager {


    private static final String TAG = EcoBleManager.class.getCanonicalName();

    private static volatile EcoBleManager mInstance;

    /**
     * Held for the life of the process; it is only used to reach ParseCommandUtils when indication
     * data arrives.
     */
    private final Context mContext;


    /**
     * Set after indications are enabled on a connect, or through setEcoBleDevice; while it is
     * null, sendData and EcoWriteData return without writing.
     */
    private BleDevice EcoBleDevice;//记录已经连接的的设备

    /**
     * These three UUID strings stay null until a connect succeeds and are refilled on each
     * successful connect; the writes pass them straight to the library.
     */
    private String uuid_service;//记录服务uuid

    private String uuid_write;//记录写入特征uuid

    private String uuid_incate;//记录indicate特征uuid


    public BleDevice getEcoBleDevice() {
        return EcoBleDevice;
    }

    /**
     * Recording a device here does not fill the UUID fields; sends still depend on an earlier
     * onConnectSuccess for those.
     */
    public void setEcoBleDevice(BleDevice ecoBleDevice) {
        EcoBleDevice = ecoBleDevice;
    }

    private EcoBleManager(Context context) {
        mContext = context;
    }


    /**
     * Double-checked locking on a volatile field. The first caller's context is kept for the
     * life of the process; passing an application context avoids holding an Activity.
     */
    public static EcoBleManager getInstance(Context context) {

        if (mInstance == null) {
            synchronized (EcoBleManager.class) {
                if (mInstance == null) {
                    mInstance = new EcoBleManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 断开BLE连接
     */
    public void disconnectAllDevices() {
        // Disconnects made through the library count as active, so connectDevice's onDisConnected
        // does not start its automatic reconnect.
        BleManager.getInstance().disconnectAllDevice();
        // Removing the callbacks stops the repeating config send and a connect retry still
        // waiting. A run already in progress can still post one more delay after this call.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 扫描连接Eco设备主动连接设备
     */
    public void scanAndConnnect(BleDevice bleDevice, EcoBleConnectCallBack connectCallBack) {
        // connectCallBack receives the result of the reconnect; the match target comes from the
        // recorded device, or from the bleDevice argument when none is recorded yet.
        BleManager.getInstance()
            .scanAndConnect(new BleScanAndConnectCallback() {
                // Stops a second connect when the scan reports the same MAC again, and tells
                // onScanFinished whether a connect was started.
                private boolean matched;

                @Override
                public void onScanStarted(boolean success) {
                    // bleDevice is dereferenced here and in onScanFinished, so it must not be null
                    // even when a device is already recorded.
                    LogUtils.d(TAG, "onScanStarted", bleDevice.getName(), bleDevice.getMac());
                }

                @Override
                public void onScanning(BleDevice bleDeviceResult) {
                    LogUtils.d(TAG, "onScanning", bleDeviceResult.getName(), bleDeviceResult.getMac());
                    // The scanned MAC is compared against the recorded device, falling back to the
                    // bleDevice argument; only the first matching scan result starts a connect.
                    BleDevice target = getEcoBleDevice() != null ? getEcoBleDevice() : bleDevice;
                    // Example: with AA:BB:CC:DD:EE:01 recorded, a result with MAC ...:02 is
                    // skipped, and the first ...:01 result connects.
                    if (!matched && bleDeviceResult.getMac().equals(target.getMac())) {
                        matched = true;
                        connectDevice(bleDeviceResult, new EcoBleConnectCallBack() {
                            @Override
                            public void onBLeConnectCallback(boolean success) {
                                LogUtils.d(TAG, "ConnectDevice_onDisConnected1", success ? "重连成功" : "重连失败");
                                if (connectCallBack != null) {
                                    connectCallBack.onBLeConnectCallback(success);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onScanFinished(BleDevice scanResult) {
                    LogUtils.d(TAG, "onScanFinished", bleDevice.getName(), bleDevice.getMac());
                    // A scan that found no match is a failed reconnect.
                    if (!matched && connectCallBack != null) {
                        connectCallBack.onBLeConnectCallback(false);
                    }
                }

                @Override
                public void onStartConnect() {

                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {

                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                }
            });
    }

    /**
     * connect ble device
     */
    public void connectDevice(BleDevice bleDevice, EcoBleConnectCallBack connectCallback) {
        // connectCallback must not be null: it is called without a check on the final failure and
        // on both indication outcomes.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            //连接失败后已重试的次数
            private int retries;

            @Override
            public void onStartConnect() {
                LogUtils.d(TAG, "ConnectDevice_onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.d(TAG, "ConnectDevice_onConnectFail", exception.toString());
                // A failed connect is retried with the same device at most 3 times, 2 s apart;
                // the caller hears false once, when the last retry has failed too.
                // disconnectAllDevices removes a retry still waiting.
                if (retries++ < 3) {
                    // Passing this reuses the same callback, so retries keeps counting across
                    // attempts: failures seen with retries 0, 1 and 2 each schedule a new connect,
                    // and the fourth failure (retries 3) reports false, four attempts in all.
                    handler.postDelayed(() -> BleManager.getInstance().connect(bleDevice, this), 2000);
                } else {
                    connectCallback.onBLeConnectCallback(false);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.d(TAG, "ConnectDevice_onConnectSuccess", bleDevice.getDevice().getName(), status);
                List<BluetoothGattService> serviceList = gatt.getServices();
                // This walk only logs; the UUIDs used later are picked by index below.
                for (BluetoothGattService s : serviceList) {
                    UUID sUuid = s.getUuid();
                    LogUtils.d(TAG, "onConnectSuccess", sUuid.toString(), s.getType(), s.getInstanceId(),
                        sUuid.getLeastSignificantBits(), sUuid.getMostSignificantBits());
                    List<BluetoothGattCharacteristic> characteristics = s.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        UUID uuid = characteristic.getUuid();
                        characteristic.getDescriptor(uuid);

                    }
                }
                // Requires at least three services, with the third holding at least two
                // characteristics, write at index 0 and indicate at index 1; a shorter list throws
                // IndexOutOfBoundsException inside this callback.
                uuid_service = gatt.getServices().get(2).getUuid().toString();
                uuid_incate = gatt.getServices().get(2).getCharacteristics().get(1).getUuid().toString();
                uuid_write = gatt.getServices().get(2).getCharacteristics().get(0).getUuid().toString();
                LogUtils.d(TAG, "serivce_id", uuid_service, uuid_incate);

                // Subscribing is the last connect step; the caller hears success only from
                // onIndicateSuccess, not from the GATT connect itself.
                BleManager.getInstance().indicate(
                    bleDevice,
                    uuid_service,
                    uuid_incate,
                    new BleIndicateCallback() {
                        @Override
                        public void onIndicateSuccess() {
                            LogUtils.d(TAG, "BleNotifyCallback", "onIndicateSuccess");
                            // Recording the device here is what lets sendData and EcoWriteData
                            // write.
                            setEcoBleDevice(bleDevice);
                            connectCallback.onBLeConnectCallback(true);
                            ToastUtils.showShort("设备连接成功");
                        }

                        @Override
                        public void onIndicateFailure(BleException exception) {
                            LogUtils.d(TAG, "BleNotifyCallback", "onIndicateFailure");
                            connectCallback.onBLeConnectCallback(false);
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            // Each indication payload goes raw to the parser; nothing is buffered
                            // or framed here.
                            LogUtils.d(TAG, "BleNotifyCallback", "onCharacteristicChanged", ComandUtils.bytesToHexString(data));
                            //解析设备数据
                            ParseCommandUtils.getInstance(mContext).getHexDataList(data);
                        }

                    });
            }

            /**
             * 设备断开了连接
             */
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtils.d(TAG, "ConnectDevice_onDisConnected", isActiveDisConnected, device.getDevice().getName(), status);
                ToastUtils.showShort("设备断开连接");
                // The disconnect status is reported to Bugly as a caught exception, then a
                // reconnect may follow.
                CrashReport.postCatchedException(new EcoException("设备断开连接" + status));
                LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_失败_网络错误");
                // Only a passive disconnect reconnects; the new connectDevice gets a callback that
                // only logs, so the caller of the first connect is not told of the result.
                if (!isActiveDisConnected) {
                    connectDevice(device, new EcoBleConnectCallBack() {
                        @Override
                        public void onBLeConnectCallback(boolean success) {
                            LogUtils.d(TAG, "ConnectDevice_onDisConnected", success ? "重连成功" : "重连失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送数据
     */
    public void sendData(String command) {
        // Like EcoWriteData, sends are dropped silently until a device has been recorded.
        BleDevice bleDevice = getEcoBleDevice();
        if (bleDevice == null) {
            return;
        }
        byte[] data = ComandUtils.parseHexStr2Byte(command);
        LogUtils.d(TAG, "bleDevice", bleDevice.getName(), bleDevice.getMac(), bleDevice.getRssi());
        // Uses the write overload without the split flag, unlike EcoWriteData, which passes false.
        BleManager.getInstance().write(
            bleDevice,
            uuid_service,
            uuid_write,
            data,
            new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.d(TAG, "onWrite", "onWriteSuccess");
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.d(TAG, "onWrite", "onWriteFailure", exception.toString());
                    // Failures are logged and shown to the user as a toast; success is only
                    // logged.
                    ToastUtils.showShort("onWrite--onWriteFailure---" + exception.toString());
                }
            });
    }

    /**
     * 发送 Move 命令数据
     */
    public void sendMx200_MoveCommand(int data1, int data2, int data3, int data4, int data5) {
        // The five values fill bit slots 0 to 4, and slots 5 to 7 are zero; each value should be 0
        // or 1 because BitToByte ORs them after shifting. Example: 1,0,1,0,0 gives 0b00101 = 5.
        byte[] data = new byte[]{(byte) data1, (byte) data2, (byte) data3, (byte) data4, (byte) data5, 0, 0, 0};
        // The packed byte leads a four-byte payload whose other bytes are zero, e.g. {5,0,0,0} for
        // the example above.
        byte[] bytes = {BitToByte(data), 0, 0, 0};
        ComandUtils.bytes4ArrraystoInt(bytes);
        byte[] commond = ComandUtils.encode(bytes, 64, 0x10, 2);
        LogUtils.d(TAG, "onWrite_DATA", ComandUtils.bytesToHexString(commond));
        EcoWriteData(commond);
    }

    /**
     * 发送数据 Mx200 的发送数据
     */
    public void sendMx200_ConfigData(int data1, int data2, int data3, int data4, int data5) {
        // Each int is converted on its own, and the pieces are joined in argument order, data1
        // first, before encoding with 64 and 0x10 like the move command but 4 as the last
        // argument.
        byte[] one = ByteArraryUtils.intToBytes(data1);
        byte[] two = ByteArraryUtils.intToBytes(data2);
        byte[] three = ByteArraryUtils.intToBytes(data3);
        byte[] four = ByteArraryUtils.intToBytes(data4);
        byte[] five = ByteArraryUtils.intToBytes(data5);

        byte[] dataone = ComandUtils.addBytes(one, two);
        dataone = ComandUtils.addBytes(dataone, three);
        dataone = ComandUtils.addBytes(dataone, four);
        dataone = ComandUtils.addBytes(dataone, five);

        byte[] commond = ComandUtils.encode(dataone, 64, 0x10, 4);
        EcoWriteData(commond);
    }

    /**
     * 发送数据
     */
    private void EcoWriteData(byte[] commond) {
        BleDevice ecoBleDevice = getEcoBleDevice();
        if (ecoBleDevice == null) {
            return;
        }
        // With split set to false, the library writes the whole command in one write rather than
        // cutting it into packets.
        BleManager.getInstance().write(
            ecoBleDevice,
            uuid_service,
            uuid_write,
            commond,
            false,
            new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.d(TAG, "onWrite", "onWriteSuccess", current, total, ComandUtils.bytesToHexString(justWrite));
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    LogUtils.d(TAG, "onWrite", "onWriteFailure", exception.toString());
                    ToastUtils.showShort("onWrite--onWriteFailure---" + exception.toString());
                }
            });
    }


    /**
     * 手写数据位转1个字节
     */
    public static byte BitToByte(byte[] bs) {
        // bs needs at least eight entries, and entry i lands on bit i. Entries other than 0 or 1
        // spill into neighbouring bits, and a negative entry is sign-extended before the OR, so
        // (byte) -1 at index 0 sets all eight bits.
        return (byte) (bs[0] | (bs[1] << 1) | (bs[2] << 2) | (bs[3] << 3) | (bs[4] << 4) | (bs[5] << 5) | (bs[6] << 6) | (bs[7] << 7));
    }

    /**
     * Created during construction, so it is bound to the Looper of the thread that first calls
     * getInstance; the delayed connect retries and the repeating send run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;

            }
        }
    };

    /**
     * 每秒重复发送配置数据
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posting itself again after the send keeps a 1000 ms cycle going until
            // disconnectAllDevices clears the handler; while no device is recorded the send is
            // dropped, but the cycle continues.
            sendMx200_ConfigData(-1, -1, -1, -1, -1);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 扫描蓝牙设备
     */
    public void scanBle(EcoBleScanCallBack ecoBleScanCallBack) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtils.d(TAG, "onScanStarted", success);
                ecoBleScanCallBack.onStartScan(success);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                LogUtils.d(TAG, "onLeScan", bleDevice.getName(), bleDevice.getMac());
                // Devices with no advertised name are never forwarded, either here or in the final
                // list; ecoBleScanCallBack must not be null.
                if (!TextUtils.isEmpty(bleDevice.getDevice().getName())) {
                    LogUtils.d(TAG, "onLeScan_device", bleDevice.getDevice().getName());
                    ecoBleScanCallBack.onScaningDevices(bleDevice);
                }
            }

            @Override
            public void onScanning(BleDevice imgRssi) {
                LogUtils.d(TAG, "onScanning", imgRssi.getName(), imgRssi.getMac());
            }

            @Override
            public void onScanFinished(List<BleDevice> bleScanTime) {
                LogUtils.d(TAG, "onScanFinished", bleScanTime.size());
                // A new list is built with the same name filter, so the caller gets an empty list,
                // not null, when no named device was found.
                List<BleDevice> bleDevices = new ArrayList<>();
                for (BleDevice bleDevice : bleScanTime) {
                    if (!TextUtils.isEmpty(bleDevice.getDevice().getName())) {
                        LogUtils.d(TAG, "onScanFinished_device", bleDevice.getDevice().getName());
                        bleDevices.add(bleDevice);
                    }
                }
                ecoBleScanCallBack.onScanBleDeviceList(bleDevices);
            }
        });
    }

    /**
     * 停止扫描的设备
     */
    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * 读取绑定设备的rssi
     */
    public void readRssi() {
        BleManager.getInstance().readRssi(getEcoBleDevice(), new BleRssiCallback() {
            @Override
            public void onRssiFailure(BleException exception) {
            }

            @Override
            public void onRssiSuccess(int rssi) {
            }
        });
    }

}
