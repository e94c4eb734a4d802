/*
 * Rebuilds a CommissioningRequest from a Parcel: reads the fields that
 * CommissioningRequest.writeToParcel writes, by their ids (an unknown id is skipped), and hands
 * them to its parcel constructor.
 */
package ao;

import android.accounts.Account;
import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.home.matter.commissioning.CommissioningRequest;
import com.google.android.gms.home.matter.commissioning.DeviceInfo;

/**
 * Counterpart of CommissioningRequest.writeToParcel: six fields with ids 1 to 6, in the
 * constructor's order, each matched by id, so their order in the parcel does not matter.
 */
public class CommissioningRequestCreator implements Parcelable.Creator<CommissioningRequest> {
    @Override
    public CommissioningRequest createFromParcel(Parcel parcel) {
        // The end position of this object; every field read below must stay within it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All six fields default to null, so a parcel without id 6, for example, gives a request
        // with a null commissioningService.
        Account account = null;
        String structureId = null;
        DeviceInfo deviceInfo = null;
        String onboardingPayload = null;
        String deviceNameHint = null;
        ComponentName commissioningService = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Each nested Parcelable is rebuilt by its own CREATOR from the bytes the
                    // field header covers.
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 2:
                    structureId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    deviceInfo = SafeParcelReader.createParcelable(parcel, header, DeviceInfo.CREATOR);
                    break;
                case 4:
                    onboardingPayload = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    deviceNameHint = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    commissioningService = SafeParcelReader.createParcelable(parcel, header, ComponentName.CREATOR);
                    break;
                // An id not listed, such as 7, is skipped by the size in its header, which keeps
                // the position aligned for the next field.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the last field ended exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CommissioningRequest(account, structureId, deviceInfo, onboardingPayload, deviceNameHint, commissioningService);
    }

    @Override
    public CommissioningRequest[] newArray(int size) {
        // Used by Parcel to allocate arrays of requests; the entries start as null.
        return new CommissioningRequest[size];
    }
}
