/*
 * Drives the Bluetooth LE screens under Robolectric. Each test builds a power station on the rig's
 * device and makes it advertise, running the main looper with Host.run between steps. It then taps
 * a row or button and checks either the connection the app holds or the command frame the device
 * received. Two tests install a hook that refuses the first ten GATT connections. They then count
 * the GATT objects Robolectric recorded, expecting one attempt at first and four after ten more
 * seconds. Scan and connect permissions are granted before any screen starts.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.manager.EcoBleManager;
import com.galrador.stub.device.BlePowerStation;
import com.galrador.stub.device.DeviceFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.Host;

/**
 * The old app over Bluetooth LE, with the stand-in power station advertising on Robolectric's
 * Bluetooth: the device tab's Bluetooth list scans and connects to a tapped device
 * (BlueListFragment), and the BLE test screen scans, connects to the first
 * "android" device it found and sends it the product-info request (BleManagerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    /**
     * Created before each test with ControlJobsTest's serial number and stopped after it; its
     * device is handed to each BlePowerStation and read back for the commands it received.
     */
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(ControlJobsTest.SN);
        Application app = ApplicationProvider.getApplicationContext();
        // Granted on the application's shadow before any activity starts, so the screens under
        // test find both Bluetooth permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theBluetoothListScansAndConnectsToATappedDevice() {
        BlePowerStation station = new BlePowerStation(rig.device, "ECO_R331", "02:00:00:00:00:0B");
        MainActivity main = rig.launch();
        main.findViewById(R.id.iv_bluetooth).performClick();
        // The list is opened and given 300 ms before the station advertises, so the row comes from
        // a scan that is already running.
        Host.run(300);
        station.advertise(-60);
        Host.run(300);
        List<String> texts = Host.visibleTexts(main);
        // Both the advertised name and the MAC must be on screen; the whole text list goes into
        // the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("ECO_R331", "02:00:00:00:00:0B")));

        // The tap starts a GATT connect, and the station accepts it only after 100 ms of looper
        // time, so the link completes through the app's own callback.
        ChsDeviceRig.tapRow(main, R.id.chs_rv_ble_devices, 0);
        Host.run(100);
        station.accept();
        Host.run(300);
        // The manager singleton now holds the tapped device, matched by the MAC it advertised.
        assertEquals("02:00:00:00:00:0B", EcoBleManager.getInstance(main).getEcoBleDevice().getMac());
    }

    @Test
    public void theBluetoothListRetriesARefusingDeviceAFewTimesApart() {
        BlePowerStation station = new BlePowerStation(rig.device, "ECO_R331", "02:00:00:00:00:0E");
        // Installed before launch so even the first attempt after the tap is refused.
        refuseTenConnections(station);
        MainActivity main = rig.launch();
        main.findViewById(R.id.iv_bluetooth).performClick();
        Host.run(300);
        station.advertise(-60);
        Host.run(300);

        ChsDeviceRig.tapRow(main, R.id.chs_rv_ble_devices, 0);
        assertRetriedThreeTimesApart(station);
    }

    @Test
    public void theBleTestScreenSendsTheProductInfoRequestToTheFirstDevice() {
        BlePowerStation station = new BlePowerStation(rig.device, "android-ble-demo", "02:00:00:00:00:0C");
        Activity test = scannedTestScreen(station);

        // The scan in scannedTestScreen has already run its 5 s, so connect works on the device
        // that scan found.
        test.findViewById(R.id.bt_connect).performClick();
        Host.run(100);
        station.accept();
        Host.run(300);
        test.findViewById(R.id.bt_sendCommand).performClick();
        // The frame reaches the device asynchronously, so the test polls until one is logged and
        // then checks the first.
        ChsDeviceRig.await("a command at the device", () -> !rig.device.commands().isEmpty());
        DeviceFrames.Frame sent = rig.device.commands().get(0);
        assertEquals(0x32, sent.dst);
        assertEquals(0x05, sent.cmd);
    }

    @Test
    public void theBleTestScreenRetriesARefusingDeviceAFewTimesApart() {
        BlePowerStation station = new BlePowerStation(rig.device, "android-ble-demo", "02:00:00:00:00:0D");
        refuseTenConnections(station);
        Activity test = scannedTestScreen(station);

        test.findViewById(R.id.bt_connect).performClick();
        assertRetriedThreeTimesApart(station);
    }

    /** The device refuses its first ten connections (133, the stack's usual failure). */
    private static void refuseTenConnections(BlePowerStation station) {
        // The interceptor runs on every GATT connect, and the count of recorded GATT objects
        // includes the new one. For example, on the fourth attempt the size is 4, which is at most
        // 10, so that attempt gets status 133 and STATE_DISCONNECTED through the app's callback.
        // The eleventh attempt is left alone.
        shadowOf(station.bluetooth).setGattConnectionInterceptor(gatt -> {
            if (shadowOf(station.bluetooth).getBluetoothGatts().size() <= 10) {
                shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** One attempt at first, then, within 10 s, the first try and three retries. */
    private static void assertRetriedThreeTimesApart(BlePowerStation station) {
        Host.run(100);
        // After 100 ms only the tap's own attempt exists.
        assertEquals(1, shadowOf(station.bluetooth).getBluetoothGatts().size());
        Host.run(10000);
        // Ten seconds later exactly four objects exist: the first try and three retries. All four
        // fall within the ten refusals, so none of them connected.
        assertEquals(4, shadowOf(station.bluetooth).getBluetoothGatts().size());
    }

    /** The BLE test screen after its scan (5 s) has seen the advertising station. */
    private Activity scannedTestScreen(BlePowerStation station) {
        Activity test = rig.show(BleManagerActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), BleManagerActivity.class), 300);
        test.findViewById(R.id.bt_scan).performClick();
        // The station advertises after the scan starts. The 5500 ms covers the 5 s scan plus
        // margin, so the scan is over when the caller taps connect.
        station.advertise(-50);
        Host.run(5500);
        return test;
    }
}
