/*
 * Rebuilds a CommissioningRequestMetadata from a Parcel: reads the fields that
 * CommissioningRequestMetadata.writeToParcel writes, by their ids (an unknown id is skipped), and
 * hands them to its parcel constructor.
 */
package ao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.CommissioningRequestMetadata;
import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.NetworkLocation;

/**
 * CREATOR matching CommissioningRequestMetadata.writeToParcel: id 1 is the network location, id 2
 * the passcode and id 3 the device descriptor, read in any order.
 */
public class CommissioningRequestMetadataCreator implements Parcelable.Creator<CommissioningRequestMetadata> {
    @Override
    public CommissioningRequestMetadata createFromParcel(Parcel parcel) {
        // Gives the end position of this object; the loop reads fields until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        NetworkLocation networkLocation = null;
        // Defaults to 0 when id 2 is absent, so here a missing passcode cannot be told apart from
        // a passcode of 0.
        long passcode = 0;
        DeviceDescriptor deviceDescriptor = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    networkLocation = SafeParcelReader.createParcelable(parcel, header, NetworkLocation.CREATOR);
                    break;
                case 2:
                    // Reads the field as a 64-bit value.
                    passcode = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    deviceDescriptor = SafeParcelReader.createParcelable(parcel, header, DeviceDescriptor.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by the length in their header, so a parcel carrying
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the position is not exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CommissioningRequestMetadata(networkLocation, passcode, deviceDescriptor);
    }

    @Override
    public CommissioningRequestMetadata[] newArray(int size) {
        // Array factory Parcel calls for this type; entries start as null.
        return new CommissioningRequestMetadata[size];
    }
}
