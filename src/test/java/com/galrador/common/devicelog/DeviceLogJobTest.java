/*
 * A device's event log, run through DeviceLogViewModel as its screen (not in the tree) would:
 * the events the cloud stand-in holds are loaded, grouped by day and shown by
 * CommonDeviceLogAdapter as a timeline; clearing the log clears it at the cloud.
 */
package com.galrador.common.devicelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.R;
import com.galrador.common.devicelog.adapter.CommonDeviceLogAdapter;
import com.galrador.common.devicelog.bean.DeviceLogBean;
import com.galrador.stub.iotcloud.DeviceCloudHandler;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceLogJobTest {
    private static final String SN = "HW52ZEH4SF6J0042";
    private IotCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        SpUtils.init(app);
        cloud = new IotCloudServer().start();
        // The app's service host points at the local cloud server, so the view model's requests
        // reach it.
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Each timestamp falls in January 2026 at minute 5, in the default time zone. For example,
     * at(3, 14) is shown as day "2026/01/03" and time "14:05".
     */
    private static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.JANUARY, day, hour, 5, 0);
        return calendar.getTimeInMillis();
    }

    private void event(long time, String name) {
        JsonObject event = new JsonObject();
        event.addProperty("timestamp", time);
        event.addProperty("eventName", name);
        // Events go straight into the cloud store's log for this serial number, which the load
        // then reads back.
        DeviceCloudHandler.eventLog(cloud.store(), SN).add(event);
    }

    /**
     * This polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it waits
     * about five seconds at most. It stops once notifyData no longer equals `before`, which marks
     * the end of a load, whether it succeeded or failed.
     */
    private static void waitFor(DeviceLogViewModel viewModel, long before) throws InterruptedException {
        for (int i = 0; i < 500 && viewModel.getNotifyData().getValue() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for the log's load to end", viewModel.getNotifyData().getValue() != before);
    }

    @Test
    public void showsTheLogByDayAndClearsItAtTheCloud() throws Exception {
        event(at(3, 14), "Battery full");
        event(at(3, 9), "Grid lost");
        event(at(2, 20), "Firmware updated");
        DeviceLogViewModel viewModel = new DeviceLogViewModel(ApplicationProvider.getApplicationContext());
        // The serial number is set on the model before loading, since the request is made for it.
        viewModel.getModel().setSn(SN);

        viewModel.loadPage(20, 1, true);
        waitFor(viewModel, 0L);
        // Grouping puts a day header before that day's events, newest day first.
        List<DeviceLogBean> rows = viewModel.groupByDay();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommonDeviceLogAdapter adapter = new CommonDeviceLogAdapter(rows);
        adapter.setList(rows);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Five rows are expected: two day headers plus three events. In order they are the 01/03
        // header, Battery full, Grid lost, the 01/02 header and Firmware updated.
        assertEquals(5, list.getChildCount());
        assertEquals("2026/01/03", ((TextView) list.getChildAt(0).findViewById(R.id.tvParentTitle)).getText().toString());
        assertEquals("Battery full", ((TextView) list.getChildAt(1).findViewById(R.id.tvChildTitle)).getText().toString());
        assertEquals("14:05", ((TextView) list.getChildAt(1).findViewById(R.id.tvChildTime)).getText().toString());
        // The first event of a day hides its upper timeline segment.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.lineUp).getVisibility());
        // Grid lost is the last event of 01/03, so its lower segment is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.lineBottom).getVisibility());
        assertEquals("2026/01/02", ((TextView) list.getChildAt(3).findViewById(R.id.tvParentTitle)).getText().toString());
        assertEquals("Firmware updated", ((TextView) list.getChildAt(4).findViewById(R.id.tvChildTitle)).getText().toString());

        viewModel.clearLog();
        // Clearing is asynchronous, so the loop polls the cloud's store with the same five-second
        // bound until the log is empty.
        for (int i = 0; i < 500 && !DeviceCloudHandler.eventLog(cloud.store(), SN).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for the log cleared at the cloud", DeviceCloudHandler.eventLog(cloud.store(), SN).isEmpty());
    }

    @Test
    public void aFailedLoadSignalsTheError() throws Exception {
        // The host is pointed at a local address the test expects the load to fail against.
        SpUtils.getInstance().put("service_host", "http://127.0.0.1:9/");
        DeviceLogViewModel viewModel = new DeviceLogViewModel(ApplicationProvider.getApplicationContext());
        viewModel.getModel().setSn(SN);
        viewModel.loadPage(20, 1, false);
        waitFor(viewModel, 0L);
        // A failed load is expected to leave ERROR_VALUE in notifyData rather than the starting 0.
        assertEquals(DeviceLogViewModel.ERROR_VALUE, (long) viewModel.getNotifyData().getValue());
    }
}
