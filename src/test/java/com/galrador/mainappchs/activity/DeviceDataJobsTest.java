/*
 * Checks the screens that show a device's stored data. Each test starts from a fresh ChsDeviceRig
 * whose cloud store setUp seeds with two event texts and the account's debug permissions. Two
 * tests check one screen twice, once over each transport. They stop the rig midway and assign a
 * new one to the field, so tearDown stops the second rig. Screens are reached by tapping a
 * dashboard icon or a row and following the Intent it started; assertions read the visible texts
 * or that Intent.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.chscloud.CloudStore;
import start.Host;

/**
 * What a device has recorded: its messages (MessageActivity from the dashboard's message icon:
 * the cloud's events, or the device's own log over TCP), its parameters
 * (DeviceParamsActivity from the dashboard's debug icon), and the usage tab's
 * totals, whose rows open the messages (UseageFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataJobsTest {
    /**
     * Replaced midway by two tests; tearDown stops whichever rig the field holds last.
     */
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(ControlJobsTest.SN);
        // Event codes 26 and 0x42 get a Chinese and an English text; the English one is what the
        // screens below are expected to show.
        rig.store.addEvent(26, "电量低", "Battery low");
        rig.store.addEvent(0x42, "交流输出已设置", "AC output set");
        CloudStore.Account account = rig.store.account(ChsDeviceRig.ACCOUNT);
        // Both permissions are set so the dashboard's message and debug-params icons lead to their
        // screens for this account.
        account.permissions.put("debugParams", 1);
        account.permissions.put("debugDeviceData", 1);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theMessagesAreTheCloudsEventsOrOverTcpTheDevicesLog() throws Exception {
        // msgId 26 matches the event text seeded in setUp, so the row shows "Battery low" and the
        // code as hex "0X1a" (26 is 0x1a). createdAt is in epoch milliseconds.
        JSONObject event = new JSONObject();
        event.put("msgId", 26);
        event.put("err_code", 26);
        event.put("createdAt", 1767225600000L);
        event.put("type", "server");
        ControlActivity control = ControlJobsTest.openOverCloud(rig);
        // Added after the dashboard opens, so the message screen must fetch it from the cloud when
        // it starts.
        rig.store.device(ControlJobsTest.SN).events.add(event);
        control.findViewById(R.id.iv_dcmessage).performClick();
        Activity messages = rig.follow(control, 1000);
        assertEquals(ControlJobsTest.SN, messages.getIntent().getStringExtra("sn"));
        assertTrue(Host.visibleTexts(messages).containsAll(List.of("0X1a", "Battery low")));
        // The first rig is stopped before the TCP half builds a second one. That rig is kept both
        // in a local the lambdas can capture and in the field for tearDown.
        rig.stop();

        // over TCP: the device logs the AC setting, and the list shows it
        ChsDeviceRig tcp = rig = new ChsDeviceRig(ControlJobsTest.SN);
        // The new store starts empty, so the 0x42 text is seeded again for the log to show "AC
        // output set".
        tcp.store.addEvent(0x42, "交流输出已设置", "AC output set");
        control = ControlJobsTest.openOverTcp(tcp);
        control.findViewById(R.id.ll_ac_control).findViewById(R.id.sb_item_control).performClick();
        // Waiting until the device has switched AC on makes sure the entry exists before the log
        // is opened.
        ChsDeviceRig.await("the AC output on at the device", () -> tcp.device.acSwitch == 1);
        control.findViewById(R.id.iv_dcmessage).performClick();
        Activity log = tcp.follow(control, 1000);
        ChsDeviceRig.await("the log to show \"AC output set\"", () -> Host.visibleTexts(log).contains("AC output set"));
        assertTrue(Host.visibleTexts(log).contains("0X0"));
    }

    @Test
    public void theParamsScreenShowsTheDevicesParametersOverTcpAndTheCloud() throws Exception {
        ControlActivity control = ControlJobsTest.openOverTcp(rig);
        control.findViewById(R.id.iv_debugparams).performClick();
        Activity params = rig.follow(control, 1500);
        assertEquals(DeviceParamsActivity.class, params.getClass());
        List<String> texts = Host.visibleTexts(params);
        // Over TCP the screen lists group, field, type and value, for example pd's soc as uint8
        // with value 80, and bms_m's temp as 26.
        assertTrue(texts.toString(), texts.containsAll(List.of("pd", "soc", "uint8", "80", "bms_m", "temp", "26")));
        rig.stop();

        rig = new ChsDeviceRig(ControlJobsTest.SN);
        // A new rig comes with a new store, so the permission seeded in setUp must be set again
        // here.
        rig.store.account(ChsDeviceRig.ACCOUNT).permissions.put("debugParams", 1);
        control = ControlJobsTest.openOverCloud(rig);
        control.findViewById(R.id.iv_debugparams).performClick();
        params = rig.follow(control, 1500);
        texts = Host.visibleTexts(params);
        // Over the cloud the same screen lists the stored status keys instead, such as pd's
        // soc_sum of 80.
        assertTrue(texts.toString(), texts.containsAll(List.of("pd", "soc_sum", "80")));
    }

    @Test
    public void theUsageTabTotalsTheDevicesAndOpensTheirMessages() throws Exception {
        CloudStore.Device garage = rig.store.bindDevice(ChsDeviceRig.ACCOUNT, ControlJobsTest.SN, "Garage", 1, 5, true);
        // The 1500 AC and 500 DC discharge add to 2000, and the tab's total reads "2.0" through
        // the usage_total string.
        garage.dsgPowerAC = 1500;
        garage.dsgPowerDC = 500;
        MainActivity main = rig.launch();
        main.findViewById(R.id.navigation_device2).performClick();
        Host.run(1000);
        List<String> texts = Host.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Garage") && texts.contains(main.getString(R.string.usage_total, "2.0")));

        ChsDeviceRig.tapRow(main, R.id.rv_usage_devices, 0);
        // The row's Intent is checked without starting MessageActivity; the serial number must
        // travel as the "sn" extra.
        Intent open = ChsDeviceRig.next(main);
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ControlJobsTest.SN, open.getStringExtra("sn"));
    }
}
