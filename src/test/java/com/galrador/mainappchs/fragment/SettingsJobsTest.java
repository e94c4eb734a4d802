/*
 * Drives ControlActivity's module setting panels through their own views and checks each choice at
 * the device or in the cloud store. Each test builds a ChsDeviceRig, opens a device through
 * ControlJobsTest's helpers, then moves between the module list and a panel with openPanel and
 * closePanel. drag turns a step of the LCD timeout bar into a touch on the bar. Host.run lets a
 * fixed span of host time pass, while ChsDeviceRig.await waits for a condition named by its
 * message and is used where a setting has to reach the device and come back. Panel positions 0, 1
 * and 2 are rows of rv_dcmodule, so what each opens depends on the device.
 */
package com.galrador.mainappchs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.ChsDeviceRig;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.ControlActivity;
import com.galrador.mainappchs.activity.ControlJobsTest;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.github.iielse.switchbutton.SwitchView;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.Host;

/**
 * The setting panels ControlActivity opens from its module list: the AC panel's frequency and
 * X-Boost, the battery, module and Delta AC panels
 * and the system panel's LCD timeout, beep, restore and temperature unit,
 * each reaching the stand-in device over TCP or the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Built in setUp and stopped in tearDown for each test, so no device, link or store state
     * carries into the next test.
     */
    private ChsDeviceRig rig;

    @Before
    public void setUp() throws Exception {
        // This is the rig's own device; the module panel test binds a second serial in the cloud
        // store and opens that one instead.
        rig = new ChsDeviceRig("R331ZEB4ZE0A1234");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Opens module `position` of the list; returns the panel's texts. */
    private static List<String> openPanel(ControlActivity control, int position) {
        // Taps the row at that position in the module list, and 300 ms of host time lets the panel
        // lay out, so the returned texts are the panel's and not the list's.
        ChsDeviceRig.tapRow(control, R.id.rv_dcmodule, position);
        Host.run(300);
        return Host.visibleTexts(control);
    }

    /**
     * Looks the arrow up inside fl_dc_module, so the search is limited to the panel's own views.
     */
    private static void closePanel(ControlActivity control) {
        // the back arrow, or the title bar around it where the arrow itself takes no taps
        View back = control.findViewById(R.id.fl_dc_module).findViewById(R.id.iv_back_fuctionitem);
        (back.hasOnClickListeners() ? back : (View) back.getParent()).performClick();
        // The list has to be back before another row can be tapped; theModulePanelsShowTheirModule
        // checks that rv_dcmodule is visible right after this.
        Host.run(300);
    }

    @Test
    public void theAcPanelSetsFrequencyAndXBoostOnTheDevice() throws Exception {
        ControlActivity control = ControlJobsTest.openOverTcp(rig);
        // On the rig's device, row 0 is the AC panel, and its texts include the 230 V output.
        assertTrue(openPanel(control, 0).contains("230 V"));
        RadioButton hz60 = control.findViewById(R.id.rb_ac60);
        // 60 Hz starts unselected, so the later isSelected check shows that the click changed it.
        assertFalse(hz60.isSelected());

        hz60.performClick();
        // An await rather than a fixed run, because outFreq only reads 2 once the setting has
        // travelled to the device.
        ChsDeviceRig.await("60 Hz (2) at the device", () -> rig.device.outFreq == 2);
        assertTrue(hz60.isSelected());

        // turning X-Boost on asks first
        SwitchView xboost = control.findViewById(R.id.sb_xboosts);
        xboost.performClick();
        Host.run(100);
        // Host.run(100) lets the dialog appear before its confirm button is looked up.
        ChsDeviceRig.tapInDialog(control, R.id.bt_gdialog_confirm);
        ChsDeviceRig.await("X-Boost on at the device", () -> rig.device.xboost == 1);
    }

    @Test
    public void theModulePanelsShowTheirModule() throws Exception {
        // a Delta (product type 13) with a kit (model 5): Delta AC, battery, module kit, system
        rig.store.bindDevice(ChsDeviceRig.ACCOUNT, "DAEBZ5ZE4B0A0001", "Delta", 5, 13, true);
        // The status object is edited in the store before the device is opened, so the first
        // status the app reads already holds these values.
        com.alibaba.fastjson.JSONObject status = rig.store.device("DAEBZ5ZE4B0A0001").status;
        // 230000 here is shown as "Output 230 V", so the panel shows this field divided by 1000.
        status.getJSONObject("inv").put("cfg_ac_out_voltage", 230000);
        status.getJSONObject("bms_s").put("soc", 55);
        status.getJSONObject("bms_s").put("temp", 24);
        status.getJSONObject("bms_s").put("cycles", 3);
        ControlActivity control = ControlJobsTest.openDevice(rig, 0);

        // Joining with "|" keeps separate views apart, so each expected block joined by \n has to
        // come from a single text; row 0 on this device is the Delta AC panel.
        assertTrue(String.join("|", openPanel(control, 0)).contains("Output 230 V\nFrequency 50 Hz\nX-Boost Off"));
        closePanel(control);
        assertEquals(View.VISIBLE, control.findViewById(R.id.rv_dcmodule).getVisibility());
        // Row 1 shows values that are not set above (80%, 12 cycles, 26°C). Row 2 shows the 55%, 3
        // cycles and 24°C written to bms_s, so only row 2 reads bms_s.
        assertTrue(String.join("|", openPanel(control, 1)).contains("Charge 80%\nCycles 12\nTemperature 26°C\nCharge limit 100%"));
        closePanel(control);
        assertTrue(String.join("|", openPanel(control, 2)).contains("Charge 55%\nCycles 3\nTemperature 24°C"));
    }

    @Test
    public void theSystemPanelOverTcpSetsLcdTimeoutBeepAndUnitAndRestores() throws Exception {
        ControlActivity control = ControlJobsTest.openOverTcp(rig);
        // Row 2 is the system panel on the rig's device.
        openPanel(control, 2);
        // the panel asks the device for its LCD timeout (300 s) every second
        ChsDeviceRig.await("the app to hold the LCD timeout 300 s", () -> CurrentDeviceStatusHelper.getInstance(control).getLcdTime() == 300);

        RangeSeekBar lcd = control.findViewById(R.id.seekbar_lst);
        // Step 3 stands for 60 s; the await checks both the device's lcdTime and the helper's
        // copy.
        drag(lcd, 3); // 60 s
        ChsDeviceRig.await("the LCD timeout 60 s at the device and in the app", () -> rig.device.lcdTime == 60 && CurrentDeviceStatusHelper.getInstance(control).getLcdTime() == 60);
        closePanel(control);
        openPanel(control, 2);
        // Reopening builds the panel again from the stored 60 s, which has to map back to step 3.
        assertEquals(3, (int) ((RangeSeekBar) control.findViewById(R.id.seekbar_lst)).getRightSeekBar().getProgress());

        // the beep switch shows "on" for beep 0; a tap turns the beep off (1)
        SwitchView beep = control.findViewById(R.id.sb_beep);
        assertTrue(beep.isOpened());
        beep.performClick();
        ChsDeviceRig.await("the beep off (1) at the device", () -> rig.device.beep == 1);

        // Fahrenheit is checked in SPUtils and on screen after a fixed run.
        control.findViewById(R.id.rb_fahrenheit).performClick();
        Host.run(300);
        assertEquals(1, SPUtils.getInstance().getInt("TEMPERATURE_TYPE"));
        assertTrue(Host.visibleTexts(control).toString(), Host.visibleTexts(control).contains("78°F"));

        control.findViewById(R.id.bt_restore).performClick();
        Host.run(100);
        // Restore asks first; the confirm puts beep and LCD timeout back to the values the test
        // started from, 0 and 300 s.
        ChsDeviceRig.tapInDialog(control, R.id.bt_cdialog_yes);
        ChsDeviceRig.await("the device restored (beep 0, LCD timeout 300 s)", () -> rig.device.beep == 0 && rig.device.lcdTime == 300);
        assertEquals(control.getString(R.string.device_has_restore), Host.toast());
    }

    @Test
    public void theSystemPanelOverTheCloudReadsAndSetsTheLcdTimeout() throws Exception {
        ControlActivity control = ControlJobsTest.openOverCloud(rig);
        // Set before the panel opens, so the read on opening finds 1800 s, which the bar shows as
        // step 5.
        rig.store.device(ControlJobsTest.SN).status.getJSONObject("pd").put("lcd_off_sec", 1800);
        openPanel(control, 2);
        Host.run(500);
        RangeSeekBar lcd = control.findViewById(R.id.seekbar_lst);
        assertEquals(5, (int) lcd.getRightSeekBar().getProgress());

        // Step 2 stands for 30 s, and the cloud store's pd.lcd_off_sec holds it after 500 ms of
        // host time.
        drag(lcd, 2); // 30 s
        Host.run(500);
        assertEquals(30, rig.store.device(ControlJobsTest.SN).status.getJSONObject("pd").getIntValue("lcd_off_sec"));
    }

    /** Drags a 1..6 step bar's thumb to a step. */
    private static void drag(RangeSeekBar bar, int step) {
        // r is half the bar's height; it serves as the thumb's inset at each end and as the
        // touch's y, the vertical middle of the bar.
        float r = bar.getHeight() / 2f;
        // Steps 1..6 are spread evenly over the width minus both insets. For width 600 and height
        // 40, r = 20, and step 3 gives x = 20 + 560 * 2 / 5 = 244.
        float x = r + (bar.getWidth() - 2 * r) * (step - 1) / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart with no move between them, so the bar
        // has to take a tap as a jump of its thumb to that step.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, r, 0));
    }
}
