/*
 * The other modules' jobs of the user part, each from its start: the QR-code sign-in (the
 * confirm disabled until the agreements are ticked, an expired code refused by the cloud, a valid
 * one confirmed), the live chat page and its JS bridge, the device time zone
 * and the emoji share popup through their own entry points as the
 * React Native side calls them, and through their view models or models: the work-order list
 * (its next page after a reload), the Wi-Fi module upgrade at the stand-in module and the TOU schedule.
 */
package com.galrador.ui;

import static com.galrador.ui.UserJobHost.launch;
import static com.galrador.ui.UserJobHost.sent;
import static com.galrador.ui.UserJobHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.common.network.WifiUpgradeLogBean;
import com.galrador.common.bean.core.upgrade.DataBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.efmap.bean.EFMapTimeZoneInfoBean;
import com.galrador.iot.IotApplication;
import com.galrador.iot.ui.activity.ScanLoginActivity;
import com.galrador.livechat.LiveChatActivity;
import com.galrador.react.container.TimeZoneSettingActivity;
import com.galrador.react.dialog.ShareEmojiPopup;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.galrador.upgrade.activity.WifiModuleUpgradeModel;
import com.galrador.widget.efdevicecard.ui.tou.model.EFDevicePowerScheduleModel;
import com.galrador.workorder.viewmodel.WorkOrderListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ota.WifiOtaManager;
import session.UserSession;
import standin.device.DeviceCommand;
import standin.device.StandInDevice;
import standin.device.WifiOtaStandInLink;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class UserModuleJobsTest {
    private IotCloudServer cloud;

    @After
    public void tearDown() throws ReflectiveOperationException {
        UserJobHost.end(cloud);
    }

    private static Object json(String text) {
        return new com.google.gson.Gson().fromJson(text, Object.class);
    }

    private static ScanLoginActivity scanLogin(String code) {
        return launch(ScanLoginActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ScanLoginActivity.class)
                .putExtra(ScanLoginActivity.EXTRA_QR_LOGIN_INFO, code));
    }

    @Test
    public void qrCodeSignInIsConfirmedAfterTheAgreementsAndAnExpiredCodeIsRefused() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        cloud.store().put("account.qrLogins", new ArrayList<>(Arrays.asList("web-session-7")));
        ScanLoginActivity expired = scanLogin("web-session-1");
        assertEquals("I have read and agree to the User Agreement & User Privacy Notice & Privacy Policy", ((TextView) expired.findViewById(com.galrador.R.id.tvProtocol)).getText().toString());
        assertFalse(expired.findViewById(com.galrador.R.id.btnConfirm).isEnabled());
        expired.findViewById(com.galrador.R.id.ivCheck).performClick();
        expired.findViewById(com.galrador.R.id.btnConfirm).performClick();
        waitFor("the expired-account dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This QR code has expired.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        ScanLoginActivity valid = scanLogin("web-session-7");
        valid.findViewById(com.galrador.R.id.ivCheck).performClick();
        valid.findViewById(com.galrador.R.id.btnConfirm).performClick();
        waitFor("the page to close", valid::isFinishing);
        assertEquals("web-session-7", cloud.store().get("account.qrLoggedIn", ""));
    }

    @Test
    public void liveChatLoadsTheChatPageAndAnswersItsBridge() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        LiveChatActivity chat = launch(LiveChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), LiveChatActivity.class)
                .putExtra("source", "SN-1").putExtra("production", "PD303"));
        WebView web = (WebView) ((ViewGroup) chat.findViewById(com.galrador.livechat.R.id.webContainer)).getChildAt(0);
        assertEquals(cloud.baseUrl() + "h5/live-chat?type=app", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("GalradorNative");
        bridge.getClass().getMethod("send", String.class).invoke(bridge,
                "{\"handlerName\":\"setRight\",\"data\":\"{\\\"show\\\":true}\",\"callbackId\":\"cb1\"}");
        UserJobHost.idle();
        TextView close = chat.findViewById(com.galrador.livechat.R.id.tvRight);
        assertEquals(View.VISIBLE, close.getVisibility());
        bridge.getClass().getMethod("send", String.class).invoke(bridge, "{\"handlerName\":\"getAppData\",\"callbackId\":\"cb2\"}");
        UserJobHost.idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("PD303"));

        close.performClick();
        UserJobHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UserJobHost.idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("closeChat"));
    }

    @Test
    public void deviceTimeZoneIsSavedAndReturned() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        DeviceListItemBean device = new DeviceListItemBean();
        device.setSn("HW51ZE1A0001");
        device.setOnline(1);
        UserSession.setDeviceData(device);
        Activity caller = launch(Activity.class);
        TimeZoneSettingActivity.Companion.startActivityForResult(caller, new EFMapTimeZoneInfoBean("Asia/Tokyo", false));
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        TimeZoneSettingActivity page = launch(TimeZoneSettingActivity.class, request);
        LinearLayout content = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout zones = (LinearLayout) ((ViewGroup) content.getChildAt(2)).getChildAt(0);
        zones.findViewWithTag("Asia/Kolkata").performClick();
        content.getChildAt(1).performClick();
        waitFor("the page to close", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Asia/Kolkata", shadowOf(page).getResultIntent().getStringExtra("utcTimezoneId"));
        assertEquals(550, shadowOf(page).getResultIntent().getIntExtra("utcTimezone", 0));
        assertTrue(sent(cloud, "POST", "app/device/timezone").get(0).contains("\"timezone\":\"Asia/Kolkata\""));
    }

    @Test
    public void emojiShareShowsItsQrCodeAndHandsTheChosenTargetOn() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        Activity host = launch(Activity.class);
        ShareEmojiPopup popup = new ShareEmojiPopup(host);
        popup.showPopupWindow();
        popup.showEmoji("https://share.example/emoji/42", "");
        assertTrue(((ImageView) popup.findViewById(com.galrador.rnshell.R.id.ivQRCode)).getDrawable() instanceof BitmapDrawable);
        List<Integer> chosen = new ArrayList<>();
        popup.setOnOptionChooseListener((option, layout) -> chosen.add(option));
        popup.findViewById(com.galrador.rnshell.R.id.tvShareSave).performClick();
        assertEquals(Arrays.asList(5), chosen);
    }

    @Test
    public void workOrdersAreListedByStatus() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        cloud.store().put("support.workOrders", json("[{\"id\":\"w1\",\"title\":\"Fan noise\",\"sn\":\"SN1\",\"caseStatus\":0},"
                + "{\"id\":\"w2\",\"title\":\"No output\",\"sn\":\"SN2\",\"caseStatus\":3}]"));
        cloud.store().put("support.caseTypes", json("[\"repair\",\"return\"]"));
        WorkOrderListViewModel orders = new WorkOrderListViewModel(ApplicationProvider.getApplicationContext());
        orders.reload(0, "");
        waitFor("the work orders", () -> orders.getWorkOrderList().getValue() != null);
        assertEquals(1, orders.getWorkOrderList().getValue().getRecords().size());
        assertEquals("Fan noise", orders.getWorkOrderList().getValue().getRecords().get(0).getTitle());
        orders.loadSupportTypes();
        waitFor("the support types kept", () -> SpUtils.getInstance().getString("work_order_support_type").contains("return"));
        cloud.stop();
        orders.loadSupportTypes();
        waitFor("the support types failure", () -> !ShadowLog.getLogsForTag("ResponseObserver").isEmpty());
        UserJobHost.idle();
        assertEquals("Fan noise", orders.getWorkOrderList().getValue().getRecords().get(0).getTitle());
    }

    @Test
    public void workOrdersNextPageAfterAReloadIsTheSecondPage() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        WorkOrderListViewModel orders = new WorkOrderListViewModel(ApplicationProvider.getApplicationContext());
        orders.reload(0, "");
        waitFor("the first page", () -> orders.getWorkOrderList().getValue() != null);
        orders.loadNextPage(0, "");
        waitFor("the second page", () -> orders.getWorkOrderList().getValue().getPage() == 1);
    }

    @Test
    public void wifiModuleFirmwareReachesTheModule() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        byte[] firmware = new byte[600];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        Map<String, byte[]> files = new HashMap<>();
        files.put("/fw/app1.bin", firmware);
        files.put("/fw/app2.bin", new byte[10]);
        com.sun.net.httpserver.HttpServer store = UserJobHost.files(files);
        StandInDevice module = new StandInDevice("WM1");
        try (WifiOtaStandInLink link = new WifiOtaStandInLink(module).start()) {
            SpUtils.getInstance().put(WifiOtaManager.KEY_HOST, "127.0.0.1");
            SpUtils.getInstance().put(WifiOtaManager.KEY_PORT, link.getPort());
            WifiModuleUpgradeModel model = new WifiModuleUpgradeModel(ApplicationProvider.getApplicationContext());
            DataBean update = new DataBean();
            update.setSn("WM1");
            update.setVersion("V1.2.0");
            update.setCurrentVersion("V1.0.0");
            update.setFiles(Arrays.asList(UserJobHost.url(store, "/fw/app1.bin"), UserJobHost.url(store, "/fw/app2.bin")));
            model.dataBeanLiveData.setValue(update);
            model.downloadFirmware(0);
            waitFor("the upload at 100%", () -> Integer.valueOf(100).equals(model.uploadProgress.getValue()));

            model.initFirmwarePaths("WM1");
            model.filePath = model.firmwarePath1;
            model.calcBlockSize();
            model.sendEnterOtaMode();
            for (int i = 0; i < model.packCount; i++) {
                model.sendPack();
                model.calcProgress();
            }
            model.finishUpgrade();
            waitFor("the module's ota/3 command", () -> module.getCommands().stream().anyMatch(c -> c.getKey().equals("ota/3")));
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            for (DeviceCommand command : module.getCommands()) {
                if (command.getKey().equals("ota/2") || command.getKey().equals("ota/9")) {
                    received.write((byte[]) ((Map<?, ?>) command.getBody()).get("payload"));
                }
            }
            assertEquals("ota/1", module.getCommands().get(0).getKey());
            assertArrayEquals(firmware, received.toByteArray());

            model.saveUpgradeLog(new WifiUpgradeLogBean());
            assertTrue(SpUtils.getInstance().getString("42WIFI").contains("\"latest_version\":\"1.2.0\""));
        } finally {
            store.stop(0);
        }
    }

    private static <T> T first(io.reactivex.rxjava3.core.Observable<T> call) throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<T> answer = new java.util.concurrent.atomic.AtomicReference<>();
        call.subscribe(answer::set);
        waitFor("the cloud's answer", () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void touScheduleIsPublishedAndReadBack() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        cloud.store().put("tou.summary.SN9", json("[{\"indexName\":\"saving\",\"indexValue\":12.5,\"extra\":\"USD\"}]"));
        EFDevicePowerScheduleModel model = new EFDevicePowerScheduleModel();
        assertEquals(1, first(model.publishPowerSchedule("/tou-service/tou/strategy/publish", "SN9", 800, 2)).getData().getStatus().intValue());
        assertEquals(2, first(model.requestPowerSchedule("/tou-service/tou/strategy/data", "SN9", 800, 0)).getData().getStrategyMode().intValue());
        kotlin.Pair<Double, String> saving = model.findIndexValue(first(model.queryChargeSummary("SN9", 800, "2024-01-01", "2024-01-31")).getData(), "saving");
        assertEquals(12.5, saving.getFirst(), 0.0);
        assertEquals("USD", saving.getSecond());
    }
}
