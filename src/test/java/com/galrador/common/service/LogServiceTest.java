/*
 * LogService, reached through ServiceLocator, reports a device's Wi-Fi setup attempt to the
 * cloud; one it could not send is kept (once, however often it fails) and goes out on the next
 * upload run, which then empties the backlog.
 */
package com.galrador.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.utils.PrefsManager;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.common.network.SSIDBean;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.stub.iotcloud.CloudRequest;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {
    private IotCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        SpUtils.init(app);
        // The user id is set before the server starts.
        UserInfoStore.INSTANCE.setUserIdString("42");
        // The server is started here, but the test points service_host at it only later, after the
        // failing attempts.
        cloud = new IotCloudServer().start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, running the main looper and sleeping 10 ms each pass. It fails
        // with the given description if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private JsonObject wifiLogAtCloud() {
        // Returns the body of the first wifi-log request recorded, or null if none reached the
        // cloud.
        for (CloudRequest request : cloud.requests()) {
            if (request.path.equals("app/device/wifi-log")) {
                return request.json();
            }
        }
        return null;
    }

    @Test
    public void aWifiLogThatFailedIsKeptOnceAndSentOnTheNextRun() throws Exception {
        // LogService is registered under the plain string "LogService".
        LogService logService = (LogService) ServiceLocator.getInstance().getService("LogService");
        SSIDBean seen = new SSIDBean();
        seen.setSsid("home");
        seen.setRssi(-48);
        // The cloud is not reachable: both attempts end in the backlog, as one entry.
        SpUtils.getInstance().put("service_host", "http://127.0.0.1:9/");
        // The same log is posted twice while the host is unreachable, to check that repeated
        // failures keep only one entry.
        for (int i = 0; i < 2; i++) {
            logService.postWifiLog(List.of(seen), "home", "HW52ZEH4SF6J0042", 1, "E12", "1.0.2", "2026-01-02 10:00");
            runUntil("the failed log kept", () -> !PrefsManager.getInstance().getString("WIFI_LOG_INFO", "").isEmpty());
        }
        String backlog = PrefsManager.getInstance().getString("WIFI_LOG_INFO", "");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // serial number's occurrences. For example, "{...SN...}" splits into 2 pieces, giving 1.
        assertEquals(1, backlog.split("HW52ZEH4SF6J0042", -1).length - 1);

        // Pointing service_host back at the running server lets the upload run succeed.
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        logService.uploadSynchronousLog();
        // The default "x" means an absent key does not count as emptied; only an empty stored
        // value ends the wait.
        runUntil("the kept log sent", () -> PrefsManager.getInstance().getString("WIFI_LOG_INFO", "x").isEmpty());

        JsonObject sent = wifiLogAtCloud();
        assertEquals("HW52ZEH4SF6J0042", sent.get("sn").getAsString());
        // The SSIDBean's rssi of -48 is sent as signalStrength, next to the ssid and the error
        // code string.
        assertEquals(-48, sent.get("signalStrength").getAsInt());
        assertEquals("home", sent.get("ssid").getAsString());
        assertEquals("E12", sent.get("errorCodeStr").getAsString());
        assertEquals("2026-01-02 10:00", sent.get("connectTime").getAsString());
    }
}
