/*
 * Sends the app's discovery message through SendAndReceiveUtils and checks the one answer that a
 * device started on the local host gives. setUp starts the device, points the SP_DEVICE_UDP
 * setting at its UDP port and registers this test on the default EventBus, so onDevice collects
 * each TcpDeviceBeanEvent into found. tearDown undoes these steps in reverse order.
 */
package com.galrador.mainappchs.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.eventBean.TcpDeviceBeanEvent;
import com.galrador.stub.device.StandInDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The LAN discovery DeviceListFragment runs: the discovery message goes out by UDP to the
 * broadcast address setting, here pointed at the stand-in device on 127.0.0.1 (with its port), and
 * each answer comes back as a TcpDeviceBeanEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChsDeviceDiscoveryTest {
    private StandInDevice device;
    /**
     * Filled only by onDevice; JUnit makes a new instance for each test, so each test starts with
     * an empty list.
     */
    private final List<TcpDeviceBeanEvent> found = new ArrayList<>();

    @Subscribe
    public void onDevice(TcpDeviceBeanEvent event) {
        found.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The port is read from the started device rather than fixed, so the setting follows
        // whatever port the device has.
        device = new StandInDevice("R6STANDIN0000001").start(0, 0, 0);
        SPUtils.getInstance().put("SP_DEVICE_UDP", "http://127.0.0.1:" + device.udpPort());
        // Registered after the device and the setting are ready and before any search, so no
        // answer can be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first takes this instance off the shared default bus once its test ends.
        EventBus.getDefault().unregister(this);
        device.stop();
    }

    @Test
    public void discoveryFindsTheStandInDevice() {
        Context context = ApplicationProvider.getApplicationContext();
        String discovery = JSON.toJSONString(Collections.singletonMap("action", "discoveryDevice"));

        // found is checked right after this call returns, so the answer has to be posted as an
        // event before sendSearchGateWay returns.
        SendAndReceiveUtils.sendSearchGateWay(context, discovery, 6099);

        assertEquals(1, found.size());
        // Each field comes from the device's answer: its serial, product type 5, model 1 and Wi-Fi
        // MAC.
        assertEquals("R6STANDIN0000001", found.get(0).getSn());
        assertEquals(5, found.get(0).getProductType());
        assertEquals(1, found.get(0).getModel());
        assertEquals("02:00:00:00:00:01", found.get(0).getWifi_mac_address());
    }
}
