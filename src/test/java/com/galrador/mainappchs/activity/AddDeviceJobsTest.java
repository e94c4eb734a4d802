package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.chscloud.CloudStore;
import start.Host;

/**
 * Adding a device over Wi-Fi, from the device tab's "+": AddDeviceActivity
 * sends the user to the system's Wi-Fi settings until the phone is on the device's own access
 * point (tapping "next" before that is the mistake it checks for), ChosseWifiActivity reads the
 * device's serial number over TCP and takes the home Wi-Fi, and BindDeviceStepActivity gives the
 * stand-in device its cloud host, name and Wi-Fi over its local HTTP, waits until the cloud
 * stand-in sees it online and binds it to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {
    private static final String SN = "R331ZEB4ZE0A9999";
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(SN);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aDeviceIsProvisionedOnItsWifiAndBoundAtTheCloud() throws Exception {
        MainActivity main = rig.launch();
        main.findViewById(R.id.iv_actionbaradd).performClick();
        Activity add = rig.follow(main, 300);
        assertEquals(AddDeviceActivity.class, add.getClass());

        // "next" before joining the device's Wi-Fi: the system's Wi-Fi settings open instead
        add.findViewById(R.id.bt_nextadddevices).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", ChsDeviceRig.next(add).getAction());
        assertFalse(add.isFinishing());

        Activity steps = joinAndGiveHomeWifi(add);
        assertEquals("home-pass", rig.device.wifiPassword);
        assertEquals("0A9999", rig.device.deviceName);
        assertEquals("127.0.0.1", rig.device.iotHost);
        assertEquals(6500, rig.device.iotPort);

        // the device joins the home Wi-Fi and reaches the cloud; the phone goes back online
        rig.store.reportOnline(SN, 1, 5);
        ChsDeviceRig.await("the add steps to finish", steps::isFinishing, 40000);
        assertEquals(MainActivity.class.getName(), ChsDeviceRig.next(steps).getComponent().getClassName());
        CloudStore.Device bound = rig.store.device(SN);
        assertEquals(ChsDeviceRig.ACCOUNT, bound.owner);
        assertEquals("0A9999", bound.deviceName);
    }

    @Test
    public void aDeviceAnotherAccountHoldsEndsOnTheFailedAddStep() throws Exception {
        rig.store.bindDevice("13900000000", SN, "Theirs", 1, 5, true);
        MainActivity main = rig.launch();
        main.findViewById(R.id.iv_actionbaradd).performClick();
        Activity steps = joinAndGiveHomeWifi(rig.follow(main, 300));

        // the cloud refuses the bind: the last step shows it failed and the screen stays
        String failed = steps.getString(R.string.step_05_registerdevice_fail);
        ChsDeviceRig.await("the add steps to show \"" + failed + "\"", () -> Host.visibleTexts(steps).contains(failed), 40000);
        assertFalse(steps.isFinishing());
        assertEquals("13900000000", rig.store.device(SN).owner);
    }

    /**
     * From AddDeviceActivity: the user joins the device's access point and comes back, gives the
     * home Wi-Fi in ChosseWifiActivity, and BindDeviceStepActivity hands it to the device.
     */
    private Activity joinAndGiveHomeWifi(Activity add) throws Exception {
        ChsDeviceRig.onDeviceAccessPoint();
        rig.comeBack(add, 100);
        assertTrue(add.isFinishing());
        Activity choose = rig.follow(add, 300);
        assertEquals(ChosseWifiActivity.class, choose.getClass());
        ChsDeviceRig.await("the device's SN " + SN + " read by the app", () -> SN.equals(CurrentDeviceStatusHelper.getInstance(choose).getCurrentSn()));
        ((EditText) choose.findViewById(R.id.chs_et_wifi_ssid)).setText("Home");
        ((EditText) choose.findViewById(R.id.chs_et_wifi_password)).setText("home-pass");
        choose.findViewById(R.id.chs_bt_wifi_next).performClick();

        Activity steps = rig.follow(choose, 3500);
        ChsDeviceRig.await("the Wi-Fi \"Home\" at the device", () -> "Home".equals(rig.device.wifiSsid));
        return steps;
    }
}
