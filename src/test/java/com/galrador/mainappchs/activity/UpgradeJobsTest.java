package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import standin.chscloud.DeviceHandlers;
import start.Host;

/**
 * A firmware upgrade, at the cloud stand-in: the system panel offers the
 * cloud's package and starts it, UpdateActivity shows it run, and UpgradeResultActivity shows
 * how each module went; an upgrade stopped from UpdateActivity's abort button ends as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {
    /**
     * The serial is shared with ControlJobsTest so that openOverCloud opens the device this rig
     * serves.
     */
    private static final String SN = ControlJobsTest.SN;
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ChsDeviceRig(SN);
        // The package's version and notes are the texts the system panel is later expected to
        // show.
        rig.store.addFirmware(7, "1.0.3.0", "Faster charging");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void anUpgradeStartedFromTheSystemPanelRunsToItsResult() throws Exception {
        ControlActivity control = ControlJobsTest.openOverCloud(rig);
        // the dashboard tells of the new firmware once
        ChsDeviceRig.tapInDialog(control, R.id.bt_cdialog_yes);
        // The third row (index 2) of the module list is tapped before the upgrade button is
        // reached.
        ChsDeviceRig.tapRow(control, R.id.rv_dcmodule, 2);
        Host.run(300);
        control.findViewById(R.id.bt_system_upgrade).performClick();
        Host.run(500);
        assertTrue(Host.visibleTexts(control).containsAll(List.of("1.0.3.0", "Faster charging")));
        // Two dialogs follow: one accepts the offered package and one confirms it. After 1500 ms
        // the control screen has finished, and the store's device has an upgrade state for
        // 1.0.3.0.
        ChsDeviceRig.tapInDialog(control, R.id.bt_ok_update);
        Host.run(600);
        ChsDeviceRig.tapInDialog(control, R.id.bt_cdialog_yes);
        Host.run(1500);
        assertTrue(control.isFinishing());
        assertEquals("1.0.3.0", rig.store.device(SN).upgradeState.getString("version"));

        Activity update = rig.follow(control, 100);
        assertEquals(UpdateActivity.class, update.getClass());
        ChsDeviceRig.await("the upgrade's progress above 0", () -> ((ProgressBar) update.findViewById(R.id.pb_upgrade)).getProgress() > 0);
        // Here the abort button is gone; the aborting test grants debugFirmware first and expects
        // it to be visible.
        assertEquals(View.GONE, update.findViewById(R.id.bt_abort).getVisibility());
        ChsDeviceRig.await("the upgrade screen to finish", () -> update.isFinishing());

        Activity result = rig.follow(update, 1000);
        assertEquals(UpgradeResultActivity.class, result.getClass());
        List<String> texts = Host.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("Upgrade succeeded") && texts.contains("PD 1.0.2.3 → 1.0.3.0"));
        // SP_UPGRADE_CONFIRM is set while the result waits to be acknowledged, and the confirm
        // button clears it.
        assertTrue(SPUtils.getInstance().getBoolean("SP_UPGRADE_CONFIRM"));
        result.findViewById(R.id.bt_confirm_up).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("SP_UPGRADE_CONFIRM"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void anUpgradeAbortedFromItsProgressEndsAsFailed() throws Exception {
        CloudStore.Account account = rig.store.account(ChsDeviceRig.ACCOUNT);
        // The debugFirmware permission is granted before launch so that the progress screen offers
        // its abort button.
        account.permissions.put("debugFirmware", 1);
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, SN, "Garage", 1, 5, true);
        CloudStore.Device garage = rig.store.device(SN);
        MainActivity main = rig.launch();
        // The upgrade is started in the store before the row is tapped, so opening the device
        // leads to UpdateActivity.
        DeviceHandlers.startUpgrade(garage, "1.0.3.0");
        ChsDeviceRig.tapInRow(main, R.id.rv_deviceslist, 0, R.id.rl_itemcontent);
        Host.run(500);

        Activity update = rig.follow(main, 500);
        assertEquals(UpdateActivity.class, update.getClass());
        View abort = update.findViewById(R.id.bt_abort);
        assertEquals(View.VISIBLE, abort.getVisibility());
        abort.performClick();
        ChsDeviceRig.await("the upgrade screen to finish", () -> update.isFinishing());
        // Aborting clears the device's upgrade state in the store.
        assertNull(garage.upgradeState);

        Activity result = rig.follow(update, 1000);
        assertTrue(Host.visibleTexts(result).contains(result.getString(R.string.upgrade_fail_tip)));
    }

    @Test
    public void theResultLeftBeforeTheCloudAnswersTakesTheAnswerWithoutACrash() {
        // The latch holds the route's reply for up to 10 seconds, so the screen is destroyed
        // before any answer arrives.
        CountDownLatch left = new CountDownLatch(1);
        rig.cloud.route("GET", "/api/v1/devices/getDeviceData", call -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that the interrupt is not lost on the server
                // thread.
                Thread.currentThread().interrupt();
            }
            return CloudServer.Reply.ok(JSON.parseObject("{\"upgradeResult\":{\"pd\":{\"curVer\":\"1.0.2.3\","
                    + "\"newVer\":\"1.0.3.0\",\"result\":0},\"startTime\":0,\"endTime\":60000}}"));
        });
        ActivityController<UpgradeResultActivity> screen = Robolectric.buildActivity(UpgradeResultActivity.class).setup();
        screen.pause().stop().destroy(); // the user goes back while the cloud is slow
        // The reply is released only after destroy, so it lands on a screen that is already gone.
        left.countDown();

        TextView result = screen.get().findViewById(R.id.tv_upgrade_result);
        // runUntil keeps pumping until the late reply has set the destroyed screen's text; a crash
        // in that callback would show up here.
        assertTrue(Host.runUntil(() -> result.getContext().getString(R.string.upgrade_success).equals(result.getText().toString())));
    }
}
