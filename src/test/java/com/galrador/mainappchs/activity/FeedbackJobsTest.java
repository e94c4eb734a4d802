/*
 * Runs the support-ticket screens against a local cloud server started in setUp. SPUtils is
 * cleared, then given a logged-in account and a token issued by the same store, so the app's
 * requests carry that login. Each test builds the next activity itself from the Intent the
 * previous one started. The gallery picker and QR scanner are given their results through
 * Robolectric's receiveResult rather than run. Button taps go through click, which drains the main
 * looper before and after. Assertions read the visible texts, the last toast, and the tickets and
 * requests the server recorded.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.R;
import com.king.zxing.CameraScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.chscloud.CloudServer;
import standin.chscloud.TicketHandlers;
import start.Host;

/**
 * The old app's support tickets, from the feedback
 * home as the user tab opens it, against the cloud stand-in. Pickers and the scanner need a
 * camera and the media store, so the screen is handed the result Intent they return.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * Started fresh for each test and stopped in tearDown; its recorded requests and tickets are
     * what the assertions check.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Cleared first so no login or value stored by an earlier test carries over.
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        Host.pointAt(cloud);
        // The account's display name is what the ticket thread shows as its author, which the list
        // test checks.
        cloud.store().addAccount("13800000000", "secret").name = "Ann";
        SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", "13800000000");
        // The token comes from the same store that serves the requests.
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", cloud.store().issueToken("13800000000"));
        // Camera, audio and storage permissions are granted up front because the scanner and
        // gallery picker are started in these tests.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        Host.stopCloud(cloud);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume to visible, so its views are
        // laid out before any tap.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a view and starts the screen it opened, with the Intent it sent. */
    private static <T extends Activity> T open(Activity from, int view, Class<T> cls) {
        click(from, view);
        // Only the first started Intent is used, and its class name is asserted before the screen
        // is built from it.
        Intent next = Host.started(from).get(0);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Picks one file in the gallery: the picker's result, as PictureSelector returns it. */
    private static void pick(Activity screen, int addButton, File file) {
        click(screen, addButton);
        click(screen, R.id.chs_tv_pick_gallery);
        // The picker is never run. Its result is built by PictureSelector.putIntentResult from one
        // LocalMedia pointing at the temp file, then delivered as RESULT_OK against the request
        // the screen made.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/jpeg");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Taps a view; ButterKnife lets one tap through until the main looper runs again. */
    private static void click(Activity screen, int id) {
        // Running the looper first clears the guard left by an earlier tap; running it after
        // delivers the work the click posted.
        Host.run(0);
        screen.findViewById(id).performClick();
        Host.run(0);
    }

    /**
     * setText puts the text in without key events; text-change listeners on the field still fire.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newTicketWithScannedSnAndPhotoReachesTheCloud() throws Exception {
        FeedBackActivity home = start(FeedBackActivity.class, new Intent(ApplicationProvider.getApplicationContext(), FeedBackActivity.class));
        click(home, R.id.bt_reportfeedback);
        // The controller is kept so the screen's lifecycle can be driven after the scan result
        // arrives.
        ActivityController<NewFeedBackActivity> controller = Robolectric.buildActivity(NewFeedBackActivity.class, Host.started(home).get(0)).setup();
        NewFeedBackActivity screen = controller.get();

        // the scanner opens over the screen; back from it, the screen gets the code it read
        click(screen, R.id.iv_scan);
        // The scanner is started only to check that its back arrow finishes it, then torn down;
        // the scanned code comes from a hand-built result.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        ActivityController<EcoCaptureActivity> scanner = Robolectric.buildActivity(EcoCaptureActivity.class, scan.intent).setup();
        click(scanner.get(), R.id.ivLeft);
        assertTrue(scanner.get().isFinishing());
        scanner.pause().stop().destroy();
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "R331ZEB4ZE0A1234"));
        // Pausing and resuming the screen after the result is delivered is needed before the SN
        // field is read.
        controller.pause().resume();
        assertEquals("R331ZEB4ZE0A1234", ((EditText) screen.findViewById(R.id.et_newfeedbacksn)).getText().toString());

        type(screen, R.id.et_subject, "No AC output");
        type(screen, R.id.et_description, "The AC port stays off.");
        // Three bytes are enough, because only the file name is checked at the cloud.
        File photo = File.createTempFile("port", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(screen, R.id.iv_addpic, photo);
        click(screen, R.id.bt_submintfeedback);
        // 1500 ms covers the upload and submit round trip before the confirmation text appears.
        Host.run(1500);

        assertTrue(Host.visibleTexts(screen).toString(), Host.visibleTexts(screen).contains(screen.getString(R.string.feedback_content_str)));
        // The first entry in data is the opening message, carrying the description and the
        // attached file's name; the app fills os with "android".
        JSONObject ticket = TicketHandlers.tickets(cloud).get(0);
        assertEquals("R331ZEB4ZE0A1234", ticket.getString("sn"));
        assertEquals("No AC output", ticket.getString("subject"));
        assertEquals("android", ticket.getString("os"));
        JSONObject first = ticket.getJSONArray("data").getJSONObject(0);
        assertEquals("The AC port stays off.", first.getString("description"));
        assertEquals(photo.getName(), first.getJSONArray("files").getJSONObject(0).getString("name"));
    }

    @Test
    public void newTicketWithoutASubjectIsNotSent() {
        // Opened directly with an SN extra, and only the description is typed, so the subject
        // check is the only thing that can stop the submit.
        NewFeedBackActivity screen = start(NewFeedBackActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NewFeedBackActivity.class).putExtra("sn", "R331ZEB4ZE0A1234"));
        type(screen, R.id.et_description, "The AC port stays off.");

        click(screen, R.id.bt_submintfeedback);
        Host.run(500);

        // Only the toast appears, and the server recorded no request at all, so the subject check
        // stops the submit before any network call.
        assertEquals(screen.getString(R.string.subject_no_empty), Host.toast());
        assertTrue(cloud.requests().isEmpty());
        assertTrue(TicketHandlers.tickets(cloud).isEmpty());
    }

    @Test
    public void ticketListOpensTheThreadAndAReplyWithAPhotoJoinsIt() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("subject", "Fan noise");
        fields.put("description", "Loud fan at night.");
        // A ticket with no files is seeded straight into the server, so the list has one row when
        // it loads.
        TicketHandlers.open(cloud, "13800000000", fields, Collections.<String>emptyList());
        FeedBackActivity home = start(FeedBackActivity.class, new Intent(ApplicationProvider.getApplicationContext(), FeedBackActivity.class));
        FeedBackListActivity list = open(home, R.id.iv_actionbaradd, FeedBackListActivity.class);
        Host.run(1000);
        assertTrue(Host.visibleTexts(list).toString(), Host.visibleTexts(list).contains("Fan noise"));

        ((RecyclerView) list.findViewById(R.id.rv_feedbacklist)).getChildAt(0).performClick();
        // The thread is built from the Intent the row tap started and given 1000 ms to load.
        FeedBackDetailActivity detail = start(FeedBackDetailActivity.class, Host.started(list).get(0));
        Host.run(1000);
        List<String> texts = Host.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("Fan noise") && texts.contains("Loud fan at night.") && texts.contains("Ann"));

        File photo = File.createTempFile("fan", ".jpg");
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        // After the pick the attachment strip should hold one thumbnail; 100 ms lets the
        // RecyclerView lay it out.
        pick(detail, R.id.iv_fbdaddpic, photo);
        RecyclerView attachments = detail.findViewById(R.id.rv_fbd_reportiv);
        Host.run(100);
        assertEquals(1, attachments.getChildCount());
        type(detail, R.id.et_fbd_retry, "Here is a photo.");
        click(detail, R.id.bt_reply);
        Host.run(1000);

        assertTrue(Host.visibleTexts(detail).toString(), Host.visibleTexts(detail).contains("Here is a photo."));
        // A sent reply empties the attachment strip. At the cloud the reply is the second entry in
        // data, after the opening message.
        assertEquals(0, attachments.getChildCount());
        JSONObject reply = TicketHandlers.tickets(cloud).get(0).getJSONArray("data").getJSONObject(1);
        assertEquals("Here is a photo.", reply.getString("description"));
        assertEquals(photo.getName(), reply.getJSONArray("files").getJSONObject(0).getString("name"));
    }

    @Test
    public void aReplyOnANotifiedTicketThatFailedToLoadIsNotSent() {
        // PUSH_TYPE 1 with a serviceId for which nothing was seeded makes the thread's load fail.
        FeedBackDetailActivity detail = start(FeedBackDetailActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                FeedBackDetailActivity.class).putExtra("PUSH_TYPE", 1).putExtra("serviceId", "000000000000000000000009"));
        Host.run(1000);
        type(detail, R.id.et_fbd_retry, "Still loud.");
        click(detail, R.id.bt_reply);
        Host.run(500);

        // The reply is refused with the network_error toast and the screen stays open. The request
        // log is checked to show no editFeedback post ever reached the server.
        assertEquals(detail.getString(R.string.network_error), Host.toast());
        assertFalse(detail.isFinishing());
        assertFalse(cloud.requests().toString(), cloud.requests().contains("POST /api/editFeedback"));
    }
}
