/*
 * Feeds raw bytes straight into ParseCommandUtils.getHexDataList and watches two results: the
 * charge decoded into CurrentDeviceStatusHelper's status, and the number of TcpEvent posts that
 * onStatus counts. pdStatus wraps a 79-byte payload in one frame with DeviceFrames, and the tests
 * corrupt that frame or split it before feeding it in. The split test shows that the parser keeps
 * a partial frame between calls.
 */
package com.galrador.mainappchs.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.mainappchs.bean.TcpEvent;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.stub.device.DeviceFrames;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * ParseCommandUtils' frame checks: a frame whose header check (CRC-8) fails is dropped and not
 * kept for later, and each good frame that follows is decoded once, as soon as it has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class ChsParseCommandTest {
    /**
     * Counts TcpEvent posts; it starts at 0 in each test because each test gets a new instance.
     */
    private int statusEvents;

    @Subscribe
    public void onStatus(TcpEvent event) {
        statusEvents++;
    }

    @Before
    public void setUp() {
        // Registered around each test, so the count only covers this test's feeds.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The PD status a River (parse type 1) reports, 79 bytes, with its state of charge. */
    private static byte[] pdStatus(int soc) {
        byte[] payload = new byte[79];
        // Byte 9 of this payload is read back as the PD soc_sum, as the assertions below show.
        payload[9] = (byte) soc;
        return DeviceFrames.build(2, DeviceFrames.APP, 0x20, 0x02, payload);
    }

    @Test
    public void aFrameWithABadHeaderIsDroppedAndLaterFramesParseOnce() {
        Context app = ApplicationProvider.getApplicationContext();
        CurrentDeviceStatusHelper helper = CurrentDeviceStatusHelper.getInstance(app);
        // Set on the shared helper before any frame is fed, so the frames are decoded for this
        // product type.
        helper.setCurrentProductType(5);
        ParseCommandUtils parser = ParseCommandUtils.getInstance(app);

        byte[] corrupt = pdStatus(40);
        // Flips the low bit of byte 4, so the header check no longer matches, and no event may
        // follow.
        corrupt[4] ^= 0x01;
        parser.getHexDataList(corrupt);
        assertEquals(0, statusEvents);

        // A good frame right after the bad one is decoded at once, which shows that no bytes of
        // the dropped frame were kept in front of it.
        parser.getHexDataList(pdStatus(55));
        assertEquals(55, helper.getStastusInfo().getPd().getSoc_sum());
        parser.getHexDataList(pdStatus(56));
        assertEquals(56, helper.getStastusInfo().getPd().getSoc_sum());
        // Two events for two good frames: none for the corrupt frame, and no frame decoded twice.
        assertEquals(2, statusEvents);
    }

    @Test
    public void aFrameSplitInsideItsHeaderIsDecodedWhenTheRestArrives() {
        Context app = ApplicationProvider.getApplicationContext();
        CurrentDeviceStatusHelper helper = CurrentDeviceStatusHelper.getInstance(app);
        helper.setCurrentProductType(5);
        ParseCommandUtils parser = ParseCommandUtils.getInstance(app);

        byte[] frame = pdStatus(57);
        // Only 3 bytes arrive, not even a whole header, so nothing can be decoded yet.
        parser.getHexDataList(Arrays.copyOfRange(frame, 0, 3));
        parser.getHexDataList(Arrays.copyOfRange(frame, 3, frame.length));
        // The rest completes the frame, which is decoded on this second call and counted once.
        assertEquals(57, helper.getStastusInfo().getPd().getSoc_sum());
        assertEquals(1, statusEvents);
    }
}
