/*
 * LIB-MATTER: the Matter commissioning and share requests (copies of the Google Home API's value
 * classes) are built by their builders and come back equal from a Parcel, nested values and a
 * scoped IPv6 location included; a commissioning window refuses a passcode that is insecure or out
 * of range, and a share request without its window.
 */
package com.google.android.gms.home.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.home.matter.commissioning.CommissioningCompleteMetadata;
import com.google.android.gms.home.matter.commissioning.CommissioningWindow;
import com.google.android.gms.home.matter.commissioning.Room;
import com.google.android.gms.home.matter.commissioning.ShareDeviceRequest;
import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.Discriminator;
import com.google.android.gms.home.matter.common.NetworkLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Runs under Robolectric so that Parcel works in a local JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterRequestCopiesTest {

    /**
     * Writes the value with flags 0 and rewinds to position 0, since reading from the end of the
     * written data would yield nothing. It then rebuilds a new object through the creator and
     * recycles the parcel before returning the copy.
     */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    /**
     * Sets everything but the passcode on a new builder for each call, so each case adds only the
     * passcode it tests.
     */
    private static CommissioningWindow.CommissioningWindowBuilder window() {
        return CommissioningWindow.builder().setDiscriminator(new Discriminator(3840))
                .setWindowOpenMillis(1_766_000_000_000L).setDurationSeconds(900);
    }

    @Test
    public void aShareRequestAndCommissioningResultComeBackFromAParcel() {
        ShareDeviceRequest request = ShareDeviceRequest.builder()
                .setCommissioningWindow(window().setPasscode(20_202_021L).build())
                .setDeviceDescriptor(new DeviceDescriptor(0xFFF1, 0x8001, 0x0510))
                .setDeviceName("Garage battery")
                .setRoomName("Garage")
                .setNetworkLocation(NetworkLocation.fromAddressString("fe80::1%2", 5540))
                .build();

        ShareDeviceRequest back = throughParcel(request, ShareDeviceRequest.CREATOR);

        assertEquals(request, back);
        // The string form keeps the scope and puts the port in brackets: "fe80::1%2" with port
        // 5540 gives "fe80::1%2[5540]".
        assertEquals("fe80::1%2[5540]", back.getNetworkLocation().toString());
        assertEquals(20_202_021L, back.getCommissioningWindow().getPasscode());

        // The nested Room list, two entries here, must survive the parcel as well.
        CommissioningCompleteMetadata done = CommissioningCompleteMetadata.builder()
                .setRooms(List.of(new Room("Garage"), new Room("Kitchen"))).setToken("t-1").build();
        assertEquals(done, throughParcel(done, CommissioningCompleteMetadata.CREATOR));
    }

    @Test
    public void insecureOrOutOfRangePasscodesAndAMissingWindowAreRefused() {
        // The rejection comes from setPasscode itself, before build is reached.
        assertThrows(IllegalArgumentException.class, () -> window().setPasscode(12_345_678L));
        // 100_000_000 is one above 99_999_999, the largest eight-digit value, so it is out of
        // range.
        assertThrows(IllegalArgumentException.class, () -> window().setPasscode(100_000_000L));
        // A request with a descriptor and a name but no commissioning window fails at build with a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> ShareDeviceRequest.builder()
                .setDeviceDescriptor(new DeviceDescriptor(1, 2, 3)).setDeviceName("x").build());
    }
}
