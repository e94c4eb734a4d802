/*
 * Rebuilds a CommissioningWindow from a Parcel: reads the fields that
 * CommissioningWindow.writeToParcel writes, by their ids (an unknown id is skipped), and hands
 * them to its parcel constructor.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.CommissioningWindow;
import com.google.android.gms.home.matter.common.Discriminator;

/**
 * Each field lands in a local that starts at null or 0, so a field the parcel leaves out reaches
 * the constructor with that default. Ids may come in any order, and an id that appears twice keeps
 * the last value read.
 */
public class CommissioningWindowCreator implements Parcelable.Creator<CommissioningWindow> {
    @Override
    public CommissioningWindow createFromParcel(Parcel parcel) {
        // Reads the object header and gives the parcel position where this object's fields stop;
        // the loop below reads one field at a time until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Discriminator discriminator = null;
        long passcode = 0;
        long windowOpenMillis = 0;
        long durationSeconds = 0;
        while (parcel.dataPosition() < end) {
            // The header holds the field's id and its size, and the read calls below use it to
            // take exactly that one field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    discriminator = SafeParcelReader.createParcelable(parcel, header, Discriminator.CREATOR);
                    break;
                case 2:
                    passcode = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    windowOpenMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    durationSeconds = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the reads stopped exactly at the object's end, so a parcel whose sizes do
        // not add up is not turned into a window.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CommissioningWindow(discriminator, passcode, windowOpenMillis, durationSeconds);
    }

    @Override
    public CommissioningWindow[] newArray(int size) {
        // The slots of the new array start as null.
        return new CommissioningWindow[size];
    }
}
