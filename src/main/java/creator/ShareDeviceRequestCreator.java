/*
 * Rebuilds a ShareDeviceRequest from a Parcel: reads the fields that
 * ShareDeviceRequest.writeToParcel writes, by their ids (an unknown id is skipped), and hands them
 * to its parcel constructor.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.CommissioningWindow;
import com.google.android.gms.home.matter.commissioning.ShareDeviceRequest;
import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.NetworkLocation;

/**
 * All five fields start as null, so a request whose parcel leaves one out is built with null in
 * its place.
 */
public class ShareDeviceRequestCreator implements Parcelable.Creator<ShareDeviceRequest> {
    @Override
    public ShareDeviceRequest createFromParcel(Parcel parcel) {
        // Gives the position where this object's fields end; the loop reads fields until it gets
        // there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        CommissioningWindow commissioningWindow = null;
        DeviceDescriptor deviceDescriptor = null;
        String deviceName = null;
        String roomName = null;
        NetworkLocation networkLocation = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The id in each field's header picks which local the field fills, so the parcel's
            // field order does not matter.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // The commissioning window is nested: its own CREATOR reads it from inside
                    // this field, including its own header and end check.
                    commissioningWindow = SafeParcelReader.createParcelable(parcel, header, CommissioningWindow.CREATOR);
                    break;
                case 2:
                    // The device descriptor is a nested parcelable too, read with its type's
                    // CREATOR.
                    deviceDescriptor = SafeParcelReader.createParcelable(parcel, header, DeviceDescriptor.CREATOR);
                    break;
                case 3:
                    deviceName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    roomName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    networkLocation = SafeParcelReader.createParcelable(parcel, header, NetworkLocation.CREATOR);
                    break;
                default:
                    // An unknown id is passed over by its size, which keeps the next readHeader on
                    // a field boundary.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the reads stopped exactly at the object's end, so a request is only built
        // from a parcel whose field sizes add up.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ShareDeviceRequest(commissioningWindow, deviceDescriptor, deviceName, roomName, networkLocation);
    }

    @Override
    public ShareDeviceRequest[] newArray(int size) {
        // The slots of the new array start as null.
        return new ShareDeviceRequest[size];
    }
}
