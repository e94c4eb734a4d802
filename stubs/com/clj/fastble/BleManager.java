// Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves: scan, connect,
// subscribe (indicate / notify), write and read the RSSI of Bluetooth LE devices, handed on to
// Android's Bluetooth API (android.bluetooth and android.bluetooth.le) with the application of
// utilcode's Utils.getApp(). Results reach the callbacks on the main thread; writes longer than 20
// bytes go out in 20-byte packets, one after the other.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    public static final int ERROR_NOT_CONNECTED = 100;
    public static final int ERROR_NOT_FOUND = 101;
    public static final int ERROR_GATT = 102;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;
    private static BleManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private ScanCallback activeScan;
    private Runnable scanEnd;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isSupportBle() {
        return Utils.getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    // ---- scan

    private interface ScanListener {
        void started(boolean success);

        void found(BleDevice device, boolean first);

        void finished(List<BleDevice> devices);
    }

    public void scan(final BleScanCallback callback) {
        startScan(new ScanListener() {
            public void started(boolean success) {
                callback.onScanStarted(success);
            }

            public void found(BleDevice device, boolean first) {
                callback.onLeScan(device);
                if (first) {
                    callback.onScanning(device);
                }
            }

            public void finished(List<BleDevice> devices) {
                callback.onScanFinished(devices);
            }
        });
    }

    /** Scans, then connects to the first device found (if any) with the same callback. */
    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        startScan(new ScanListener() {
            public void started(boolean success) {
                callback.onScanStarted(success);
            }

            public void found(BleDevice device, boolean first) {
                if (first) {
                    callback.onScanning(device);
                }
            }

            public void finished(List<BleDevice> devices) {
                BleDevice device = devices.isEmpty() ? null : devices.get(0);
                callback.onScanFinished(device);
                if (device != null) {
                    connect(device, callback);
                }
            }
        });
    }

    private void startScan(final ScanListener listener) {
        BluetoothAdapter adapter = adapter();
        final BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || activeScan != null) {
            listener.started(false);
            // Also reports an empty finished scan, so scanAndConnect's callback gets
            // onScanFinished(null); FastBle only calls onScanStarted(false) when Bluetooth is off
            // or a scan is already running.
            listener.finished(new ArrayList<>());
            return;
        }
        final List<BleDevice> found = new ArrayList<>();
        activeScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                main.post(() -> {
                    BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                    boolean first = true;
                    for (BleDevice d : found) {
                        if (d.getMac().equals(device.getMac())) {
                            d.setRssi(device.getRssi());
                            first = false;
                        }
                    }
                    if (first) {
                        found.add(device);
                    }
                    listener.found(device, first);
                });
            }
        };
        scanEnd = () -> {
            scanner.stopScan(activeScan);
            activeScan = null;
            scanEnd = null;
            listener.finished(found);
        };
        // Scans with no filter and reports every device: of the scan rule only the timeout and the
        // auto-connect flag are used, where FastBle also matches the rule's service UUIDs, names
        // and MAC.
        scanner.startScan(activeScan);
        listener.started(true);
        main.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    /** Ends a running scan now; its callback gets the devices found so far. */
    public void cancelScan() {
        Runnable end = scanEnd;
        if (end != null) {
            main.removeCallbacks(end);
            end.run();
        }
    }

    // ---- connection

    private interface Subscriber {
        void success();

        void failure(BleException exception);

        void changed(byte[] data);
    }

    /** One GATT connection: its callbacks, its subscriptions and the write in progress. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        final Map<UUID, Subscriber> subscribers = new HashMap<>();
        Subscriber pendingSubscribe;
        List<byte[]> packets;
        int packetIndex;
        BluetoothGattCharacteristic writing;
        BleWriteCallback writeCallback;
        BleRssiCallback rssiCallback;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                main.post(() -> {
                    links.remove(device.getMac());
                    if (connected) {
                        callback.onDisConnected(active, device, gatt, status);
                    } else {
                        callback.onConnectFail(device, new BleException(status, "connection failed"));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
            main.post(() -> {
                connected = true;
                callback.onConnectSuccess(device, gatt, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> {
                Subscriber s = pendingSubscribe;
                pendingSubscribe = null;
                if (s == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    s.success();
                } else {
                    subscribers.remove(descriptor.getCharacteristic().getUuid());
                    s.failure(new BleException(status, "enabling the characteristic failed"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] data = value == null ? new byte[0] : value.clone();
            main.post(() -> {
                Subscriber s = subscribers.get(characteristic.getUuid());
                if (s != null) {
                    s.changed(data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            main.post(() -> {
                BleWriteCallback cb = writeCallback;
                if (cb == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeCallback = null;
                    cb.onWriteFailure(new BleException(status, "write failed"));
                    return;
                }
                byte[] done = packets.get(packetIndex);
                packetIndex++;
                cb.onWriteSuccess(packetIndex, packets.size(), done);
                if (packetIndex < packets.size()) {
                    writeNext();
                } else {
                    writeCallback = null;
                }
            });
        }

        void writeNext() {
            writing.setValue(packets.get(packetIndex));
            if (!gatt.writeCharacteristic(writing)) {
                BleWriteCallback cb = writeCallback;
                writeCallback = null;
                cb.onWriteFailure(new BleException(ERROR_GATT, "write refused"));
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            main.post(() -> {
                BleRssiCallback cb = rssiCallback;
                rssiCallback = null;
                if (cb == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    device.setRssi(rssi);
                    cb.onRssiSuccess(rssi);
                } else {
                    cb.onRssiFailure(new BleException(status, "reading the RSSI failed"));
                }
            });
        }
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        if (bleDevice == null) {
            main.post(() -> callback.onConnectFail(null, new BleException(ERROR_NOT_FOUND, "no device")));
            return;
        }
        Link link = new Link(bleDevice, callback);
        links.put(bleDevice.getMac(), link);
        // There is no connect timeout or retry: a device that never answers leaves the callback
        // waiting, where FastBle reports onConnectFail after its connect timeout.
        link.gatt = bleDevice.getDevice().connectGatt(Utils.getApp(), scanRule.isAutoConnect(), link);
        if (link.gatt == null) {
            links.remove(bleDevice.getMac());
            main.post(() -> callback.onConnectFail(bleDevice, new BleException(ERROR_GATT, "connectGatt failed")));
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    private Link connectedLink(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        return link != null && link.connected ? link : null;
    }

    private BluetoothGattCharacteristic characteristic(Link link, String serviceUuid, String characteristicUuid) {
        if (serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = link.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, final BleIndicateCallback callback) {
        subscribe(bleDevice, uuidService, uuidIndicate, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, new Subscriber() {
            public void success() {
                callback.onIndicateSuccess();
            }

            public void failure(BleException exception) {
                callback.onIndicateFailure(exception);
            }

            public void changed(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        subscribe(bleDevice, uuidService, uuidNotify, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, new Subscriber() {
            public void success() {
                callback.onNotifySuccess();
            }

            public void failure(BleException exception) {
                callback.onNotifyFailure(exception);
            }

            public void changed(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    private void subscribe(BleDevice bleDevice, String uuidService, String uuidCharacteristic, byte[] enable, Subscriber subscriber) {
        Link link = connectedLink(bleDevice);
        if (link == null) {
            main.post(() -> subscriber.failure(new BleException(ERROR_NOT_CONNECTED, "device not connected")));
            return;
        }
        BluetoothGattCharacteristic characteristic = characteristic(link, uuidService, uuidCharacteristic);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            main.post(() -> subscriber.failure(new BleException(ERROR_NOT_FOUND, "characteristic not found")));
            return;
        }
        link.subscribers.put(characteristic.getUuid(), subscriber);
        link.pendingSubscribe = subscriber;
        descriptor.setValue(enable);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.subscribers.remove(characteristic.getUuid());
            link.pendingSubscribe = null;
            main.post(() -> subscriber.failure(new BleException(ERROR_GATT, "enabling the characteristic was refused")));
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split, BleWriteCallback callback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic characteristic = link == null ? null : characteristic(link, uuidService, uuidWrite);
        if (characteristic == null || data == null || link.writeCallback != null) {
            main.post(() -> callback.onWriteFailure(new BleException(ERROR_NOT_CONNECTED,
                    "device not connected, characteristic not found, or a write in progress")));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        int size = split ? PACKET_SIZE : Math.max(data.length, 1);
        for (int i = 0; i < data.length || i == 0; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        link.packets = packets;
        link.packetIndex = 0;
        link.writing = characteristic;
        link.writeCallback = callback;
        // There is no operation timeout for writes, subscriptions or RSSI reads: a device that
        // never answers leaves the callback uncalled, where FastBle fails the operation after its
        // operate timeout; in this stub, a write left pending also makes every later write on the
        // link fail.
        link.writeNext();
    }

    public void readRssi(BleDevice bleDevice, BleRssiCallback callback) {
        Link link = connectedLink(bleDevice);
        if (link == null || !link.gatt.readRemoteRssi()) {
            main.post(() -> callback.onRssiFailure(new BleException(ERROR_NOT_CONNECTED, "device not connected")));
            return;
        }
        link.rssiCallback = callback;
    }
}
