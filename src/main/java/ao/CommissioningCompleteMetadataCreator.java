/*
 * Rebuilds a CommissioningCompleteMetadata from a Parcel: reads the fields that
 * CommissioningCompleteMetadata.writeToParcel writes, by their ids (an unknown id is skipped), and
 * hands them to its parcel constructor.
 */
package ao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.CommissioningCompleteMetadata;
import com.google.android.gms.home.matter.commissioning.Room;

/**
 * Serves as the CREATOR for CommissioningCompleteMetadata, so the ids below must match what
 * writeToParcel writes; each field is picked by its id, so fields may arrive in any order.
 */
public class CommissioningCompleteMetadataCreator implements Parcelable.Creator<CommissioningCompleteMetadata> {
    @Override
    public CommissioningCompleteMetadata createFromParcel(Parcel parcel) {
        // Reads this object's header and returns the parcel position where the object ends; the
        // loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel stays null and reaches the constructor as null; a field
        // written twice keeps the last value read.
        java.util.List<Room> rooms = null;
        String deviceNameHint = null;
        String token = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Each element of the list is rebuilt through Room.CREATOR.
                    rooms = SafeParcelReader.createTypedList(parcel, header, Room.CREATOR);
                    break;
                case 2:
                    deviceNameHint = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading finished exactly at the end position, so a malformed parcel fails
        // here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CommissioningCompleteMetadata(rooms, deviceNameHint, token);
    }

    @Override
    public CommissioningCompleteMetadata[] newArray(int size) {
        // Parcel uses this to size arrays of the type; the slots start as null.
        return new CommissioningCompleteMetadata[size];
    }
}
