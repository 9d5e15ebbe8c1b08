/*
 * Parcelable creator that reads a safe-parcel object with two int fields, ids 1 and 2, and builds
 * a RequestConfiguration from them. The loop reads field headers until the parcel position reaches
 * the end offset taken from the object header.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResponseInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields missing from the parcel stay 0. For example, a parcel holding only field 2 with
        // value 5 yields RequestConfiguration(0, 5).
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                // Unknown field ids are skipped, so a parcel carrying extra fields still reads.
                ParcelReader.skipField(parcel, header);
            } else {
                i2 = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new RequestConfiguration(i, i2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new RequestConfiguration[i];
    }
}
