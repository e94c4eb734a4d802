// The stand-in power station (StandInDevice) reached over Bluetooth LE, on Robolectric's
// Bluetooth shadows (so it lives with the tests: the shadows exist only under Robolectric). It
// advertises under a name to the scans the app runs, takes the connections the app asks for with
// three GATT services, the third holding the characteristic the app writes (0) and the one it
// subscribes to (1), and answers each frame written to it as the power station answers over TCP,
// through the subscribed characteristic.
package com.galrador.stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class BlePowerStation {
    private static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID INDICATE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final StandInDevice device;
    public final BluetoothDevice bluetooth;
    private final List<BluetoothGatt> accepted = new ArrayList<>();
    private int answers;

    /** The power station, advertising as `name` from address `mac`; the phone's Bluetooth is on. */
    public BlePowerStation(StandInDevice device, String name, String mac) {
        this.device = device;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        bluetooth = adapter.getRemoteDevice(mac);
        shadowOf(bluetooth).setName(name);
    }

    /** Answers the scans running now. */
    public void advertise(int rssi) {
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(bluetooth, null, rssi, 0));
        }
    }

    /** Takes the connections the app has asked for since the last call. */
    public void accept() {
        for (BluetoothGatt gatt : shadowOf(bluetooth).getBluetoothGatts()) {
            if (accepted.contains(gatt)) continue;
            accepted.add(gatt);
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic indicate = new BluetoothGattCharacteristic(INDICATE,
                    BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            indicate.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattService link = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            link.addCharacteristic(write);
            link.addCharacteristic(indicate);
            // generic access and device information come first, as on the device (the shadow
            // keeps its services in a HashSet; the app picks the third by position)
            ReflectionHelpers.setField(shadow, "discoverableServices", new LinkedHashSet<BluetoothGattService>());
            shadow.addDiscoverableService(new BluetoothGattService(UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"), 0));
            shadow.addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), 0));
            shadow.addDiscoverableService(link);
            shadow.allowCharacteristicNotification(indicate);
            shadow.setGattCallback(new Link(shadow.getGattCallback(), indicate));
        }
        shadowOf(bluetooth).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** How many frames it has answered. */
    public synchronized int answers() {
        return answers;
    }

    /** The app's callback, with the writes taken by the power station on the way. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic indicate;
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic indicate) {
            this.app = app;
            this.indicate = indicate;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] value = characteristic.getValue();
            List<DeviceFrames.Frame> frames;
            synchronized (BlePowerStation.this) {
                buffer.write(value, 0, value.length);
                frames = DeviceFrames.take(buffer, new int[1]);
            }
            for (DeviceFrames.Frame f : frames) {
                byte[] reply = device.handle(f);
                if (reply == null) continue;
                synchronized (BlePowerStation.this) {
                    answers++;
                }
                app.onCharacteristicChanged(gatt, indicate, reply);
            }
        }
    }
}
