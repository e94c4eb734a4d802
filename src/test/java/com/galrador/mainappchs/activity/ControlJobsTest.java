package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.manager.TcpManager;
import com.galrador.mainappchs.view.ReconnectView;
import com.galrador.stub.device.DeviceFrames;
import com.galrador.stub.device.StandInDevice;
import com.github.iielse.switchbutton.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import start.Host;

/**
 * One power station's dashboard (ControlActivity, opened from the device tab as a tap on the
 * device's row opens it): what the stand-in device reports, over TCP on the device's Wi-Fi or
 * over the cloud, an output switch tapped on it reaching the device,
 * and the TCP link coming back after the device drops.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    public static final String SN = "R331ZEB4ZE0A1234";
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(SN);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** On the device's Wi-Fi: the device tab finds it, and a tap on its row opens it over TCP. */
    public static ControlActivity openOverTcp(ChsDeviceRig rig) throws Exception {
        Host.onWifi("192.168.4.2");
        MainActivity main = rig.launch();
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        ControlActivity control = (ControlActivity) rig.follow(main, 1500);
        ChsDeviceRig.await("the link up and the dash showing " + rig.device.soc + "%", () -> TcpManager.getInstance(control).isConneted && Host.visibleTexts(control).contains(rig.device.soc + "%"));
        return control;
    }

    /** Elsewhere: the account's device at the cloud, opened by a tap on its row. */
    public static ControlActivity openOverCloud(ChsDeviceRig rig) throws Exception {
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, SN, "Garage", 1, 5, true);
        return openDevice(rig, 0);
    }

    /** Opens row `position` of the device tab's cloud list. */
    public static ControlActivity openDevice(ChsDeviceRig rig, int position) throws Exception {
        MainActivity main = rig.launch();
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, position, R.id.rl_itemcontent);
        Host.run(500);
        return (ControlActivity) rig.follow(main, 1500);
    }

    private static SwitchView acSwitch(ControlActivity control) {
        return control.findViewById(R.id.ll_ac_control).findViewById(R.id.sb_item_control);
    }

    @Test
    public void overTcpTheDashShowsTheDeviceAndItsSwitchesReachIt() throws Exception {
        ControlActivity control = openOverTcp(rig);
        List<String> texts = Host.visibleTexts(control);
        assertTrue(texts.toString(), texts.contains("80%") && texts.contains(rig.device.temp + "°C") && texts.contains("0 W"));

        acSwitch(control).performClick();
        ChsDeviceRig.await("the AC output on at the device", () -> rig.device.acSwitch == 1);
        DeviceFrames.Frame sent = last(rig.device.commands(), 0x42);
        assertEquals(4, sent.dst);
        assertArrayEquals(new byte[]{1, -1, -1, -1, -1, -1, -1}, sent.payload);
        // the switch follows the device again 5 s after the tap
        Host.run(6000);
        assertTrue(acSwitch(control).isOpened());
        assertTrue(Host.visibleTexts(control).contains("100 W"));

        // the light: on (low), then high
        control.findViewById(R.id.ll_light_control).findViewById(R.id.sb_item_control).performClick();
        ChsDeviceRig.await("the light on (low) at the device", () -> rig.device.ledState == 1);
        control.findViewById(R.id.rb_light_high).performClick();
        ChsDeviceRig.await("the light on high at the device", () -> rig.device.ledState == 2);
    }

    @Test
    public void overTheCloudTheDashShowsTheStoredStatusAndTheAcSwitchSetsIt() throws Exception {
        ControlActivity control = openOverCloud(rig);
        rig.store.device(SN).status.getJSONObject("pd").put("soc_sum", 64);
        Host.run(5000);
        List<String> texts = Host.visibleTexts(control);
        assertTrue(texts.toString(), texts.contains("Garage") && texts.contains("64%"));
        assertEquals(View.GONE, control.findViewById(R.id.tv_offline).getVisibility());

        acSwitch(control).performClick();
        Host.run(500);
        assertEquals(1, rig.store.device(SN).status.getJSONObject("inv").getIntValue("inv_switch"));
        Host.run(10000);
        assertTrue(acSwitch(control).isOpened());
    }

    @Test
    public void theLanLinkReconnectsWhenTheDeviceComesBack() throws Exception {
        ControlActivity control = openOverTcp(rig);
        int port = rig.device.tcpPort();

        rig.device.stop();
        ChsDeviceRig.await("the reconnect dialog shown", () -> ShadowDialog.getLatestDialog() instanceof ReconnectView && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(TcpManager.getInstance(control).isConneted);

        StandInDevice back = new StandInDevice(SN).start(port, 0, 0);
        try {
            back.soc = 81;
            ChsDeviceRig.await("the reconnect dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
            ChsDeviceRig.await("the dash showing 81%", () -> Host.visibleTexts(control).contains("81%"));
            // the new link asks for the serial number as it comes up; a heartbeat poll may reach the
            // device first (the heartbeat runs on through the drop, and restarts just before the ask)
            ChsDeviceRig.await("the serial number request (0x41) at the device that came back",
                    () -> back.commands().stream().anyMatch(f -> f.cmd == 0x41));
            assertTrue(TcpManager.getInstance(control).isConneted);
        } finally {
            back.stop();
        }
    }

    static DeviceFrames.Frame last(List<DeviceFrames.Frame> frames, int cmd) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).cmd == cmd) return frames.get(i);
        }
        throw new AssertionError("no command " + cmd);
    }
}
