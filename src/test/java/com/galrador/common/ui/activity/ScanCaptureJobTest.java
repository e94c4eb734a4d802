/*
 * The scanning screen, opened by its route, reads the camera's frames: a device's serial
 * number in a QR code goes back to the caller and closes the screen; a frame with no code changes
 * nothing; a code that is neither a serial number nor a Matter code or link is shown as not
 * recognised.
 */
package com.galrador.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import standin.ble.StandInBleDevice;
import com.galrador.iot.IotApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class ScanCaptureJobTest {

    /** The IoT app's start started its BLE core, whose state is global: it is left clean. */
    @After
    public void tearDown() {
        StandInBleDevice.Companion.freshCore(ApplicationProvider.getApplicationContext());
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static ScanCaptureActivity openByRoute(int uiType) {
        IotApplication app = ApplicationProvider.getApplicationContext();
        ARouter.getInstance().build("/common/ScanCaptureActivity")
                .withInt(ScanCaptureActivity.EXTRA_UI_TYPE, uiType).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ScanCaptureActivity.class, started).setup().get();
    }

    @Test
    public void aScannedSerialNumberGoesBackToTheCaller() throws Exception {
        ScanCaptureActivity screen = openByRoute(ScanCaptureActivity.UI_TYPE_SN);

        screen.getCameraScan().onFrame(qr("HW52ZEH4SF6J0042"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("HW52ZEH4SF6J0042",
                shadowOf(screen).getResultIntent().getStringExtra(ScanCaptureActivity.EXTRA_SCAN_RESULT));
    }

    @Test
    public void aFrameWithoutACodeWaitsAndAnUnknownCodeIsShownAsNotRecognised() throws Exception {
        ScanCaptureActivity screen = openByRoute(ScanCaptureActivity.UI_TYPE_DEFAULT);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        screen.getCameraScan().onFrame(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.getCameraScan().onFrame(qr("hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(com.galrador.common.R.string.scan_code_unknown), ShadowToast.getTextOfLatestToast());
    }
}
