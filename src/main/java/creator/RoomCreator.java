/*
 * Rebuilds a Room from a Parcel: reads the fields that Room.writeToParcel writes, by their ids (an
 * unknown id is skipped), and hands them to its parcel constructor.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.Room;

public class RoomCreator implements Parcelable.Creator<Room> {
    @Override
    public Room createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Room(name);
    }

    @Override
    public Room[] newArray(int size) {
        return new Room[size];
    }
}
