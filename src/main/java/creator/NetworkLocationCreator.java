/*
 * Rebuilds a NetworkLocation from a Parcel: reads the fields that NetworkLocation.writeToParcel
 * writes, by their ids (an unknown id is skipped), and hands them to its parcel constructor.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.common.NetworkLocation;

/**
 * A field that is absent stays null or 0, and a repeated id keeps the last value read.
 */
public class NetworkLocationCreator implements Parcelable.Creator<NetworkLocation> {
    @Override
    public NetworkLocation createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so the fields of this object are read and
        // nothing past them.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] rawAddress = null;
        int port = 0;
        String formattedAddress = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // The raw address comes out as its own byte array, sized by the field's
                    // header.
                    rawAddress = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 2:
                    port = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    formattedAddress = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by size keeps the reader in step with the field headers when an id
                    // is not one of these.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the position is exactly at the object's end once all fields are read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NetworkLocation(rawAddress, port, formattedAddress);
    }

    @Override
    public NetworkLocation[] newArray(int size) {
        return new NetworkLocation[size];
    }
}
