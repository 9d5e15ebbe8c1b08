/*
 * Rebuilds a BooleanParcel by scanning field headers up to the object's end offset and keeping the
 * value of field 1.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BooleanParcel[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
        // If field 1 is absent, the result is false.
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = safeparcel.ParcelReader.readHeader(parcel);
            // Ids other than 1 are skipped. If field 1 appears twice, the later value wins.
            if (safeparcel.ParcelReader.getFieldId(header) != 1) {
                safeparcel.ParcelReader.skipUnknownField(parcel, header);
            } else {
                enabled = safeparcel.ParcelReader.readBoolean(parcel, header);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        return new BooleanParcel(enabled);
    }
}
