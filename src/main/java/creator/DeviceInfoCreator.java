/*
 * Rebuilds a DeviceInfo from a Parcel: reads the fields that DeviceInfo.writeToParcel writes, by
 * their ids (an unknown id is skipped), and hands them to its parcel constructor.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.DeviceInfo;
import com.google.android.gms.home.matter.common.Discriminator;
import com.google.android.gms.home.matter.common.NetworkLocation;

/**
 * Fields the parcel does not carry keep their starting values: 0 for the two ids, null for the
 * discriminator, the Bluetooth address, the network location and the hotspot name.
 */
public class DeviceInfoCreator implements Parcelable.Creator<DeviceInfo> {
    @Override
    public DeviceInfo createFromParcel(Parcel parcel) {
        // Gives the position just past this object's fields; reading stops there, whatever follows
        // in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int vendorId = 0;
        int productId = 0;
        Discriminator discriminator = null;
        String bluetoothAddress = null;
        NetworkLocation networkLocation = null;
        String hotspotSsid = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id, not the order in the parcel, picks the slot, so fields may arrive in
            // any order.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    vendorId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    productId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    // The discriminator is a nested parcelable, rebuilt by its own CREATOR from
                    // inside this field's bytes.
                    discriminator = SafeParcelReader.createParcelable(parcel, header, Discriminator.CREATOR);
                    break;
                case 4:
                    bluetoothAddress = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    networkLocation = SafeParcelReader.createParcelable(parcel, header, NetworkLocation.CREATOR);
                    break;
                case 6:
                    hotspotSsid = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Passes over a field by its size, so a parcel with more fields than these
                    // four kinds can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the reads ended exactly at the object's end, so a size mismatch fails here
        // rather than yielding a half-read DeviceInfo.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceInfo(vendorId, productId, discriminator, bluetoothAddress, networkLocation, hotspotSsid);
    }

    @Override
    public DeviceInfo[] newArray(int size) {
        // The slots of the new array start as null.
        return new DeviceInfo[size];
    }
}
