package com.galrador.mainappchs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.ControlActivity;
import com.galrador.mainappchs.activity.MainActivity;
import com.galrador.mainappchs.activity.UpdateActivity;
import com.galrador.mainappchs.activity.UpgradeResultActivity;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.RemoteConfigHelper;
import com.galrador.mainappchs.manager.TCPConfigHelper;
import com.galrador.mainappchs.manager.TcpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.chscloud.DeviceHandlers;
import start.Host;

/**
 * The device tab (DeviceListFragment in MainActivity, as the launcher opens it): the account's
 * devices from the cloud stand-in and unbinding one; on the device's own Wi-Fi
 * the stand-in power station found by UDP discovery; opening a device by tapping its row, over
 * TCP on the device's Wi-Fi or over the cloud elsewhere, and to the upgrade screens while an
 * upgrade runs or its result waits.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    private static final String GARAGE = "R331ZEB4ZE0A1234";
    private static final String CABIN = "R611ZEB5ZE0B5678";
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(GARAGE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theCloudListsTheDevicesAndUnbindsOne() {
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, GARAGE, "Garage", 1, 5, true);
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, CABIN, "Cabin", 2, 5, false);
        MainActivity main = rig.launch();
        assertTrue(Host.visibleTexts(main).containsAll(List.of("Garage", "Cabin", "SN/" + CABIN)));

        // the newest device comes first: Cabin's delete button, then the dialog's confirm
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.btnDelete);
        Host.run(100);
        ChsDeviceRig.tapInDialog(main, R.id.bt_cdialog_yes);
        Host.run(1500);

        assertNull(rig.store.device(CABIN));
        List<String> texts = Host.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Garage") && !texts.contains("Cabin"));
    }

    @Test
    public void onTheDevicesWifiItIsFoundAndOpenedOverTcp() {
        Host.onWifi("192.168.4.2");
        MainActivity main = rig.launch();
        List<String> texts = Host.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("SN/" + GARAGE) && texts.contains("(" + rig.device.wifiMac + ")"));

        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        Intent open = ChsDeviceRig.next(main);
        assertEquals(ControlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(GARAGE, open.getStringExtra("devicesn"));
        CurrentDeviceStatusHelper helper = CurrentDeviceStatusHelper.getInstance(main);
        assertEquals(ControlType.TCP_CONTROL, helper.getControlType());
        assertTrue(DeviceConfigFactory.getInstance(main).getmDeviceConfig() instanceof TCPConfigHelper);
        // the link asks the device for its serial number as soon as it is up (a heartbeat poll,
        // started just before on its own timer, may reach the device first)
        ChsDeviceRig.await("the link up and the serial number request (0x41) at the device", () ->
                TcpManager.getInstance(main).isConneted && rig.device.commands().stream().anyMatch(f -> f.cmd == 0x41));
    }

    @Test
    public void elsewhereADeviceOpensOverTheCloudOrOnItsUpgrade() throws Exception {
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, GARAGE, "Garage", 1, 5, true);
        MainActivity main = rig.launch();

        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        Host.run(500);
        Intent open = ChsDeviceRig.next(main);
        assertEquals(ControlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Garage", open.getStringExtra("deviceName"));
        assertEquals(ControlType.HTTP_CONTROL, CurrentDeviceStatusHelper.getInstance(main).getControlType());
        assertTrue(DeviceConfigFactory.getInstance(main).getmDeviceConfig() instanceof RemoteConfigHelper);
        assertTrue(rig.cloud.requests().contains("GET /api/v1/devices/getDeviceData"));

        // an upgrade waiting to be confirmed opens its result
        SPUtils.getInstance().put("SP_UPGRADE_CONFIRM", true);
        SPUtils.getInstance().put("SP_UPGRADE_SN", GARAGE);
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        Host.run(500);
        assertEquals(UpgradeResultActivity.class.getName(), ChsDeviceRig.next(main).getComponent().getClassName());

        // a running upgrade opens its progress
        DeviceHandlers.startUpgrade(rig.store.device(GARAGE), "1.0.3.0");
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        Host.run(500);
        assertEquals(UpdateActivity.class.getName(), ChsDeviceRig.next(main).getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
