/*
 * Rebuilds a BinderHolder from a parcel written by BinderHolder.writeToParcel. It reads field
 * headers until it reaches the object's end offset and assigns each field by its id. The result
 * goes through the BinderHolder constructor, which wraps the binder again.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BinderHolder[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object's data, and the loop reads
        // fields until the parcel position reaches that offset.
        int end = safeparcel.ParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel keeps these defaults: false and null.
        boolean enabled = false;
        IBinder binder = null;
        IBinder extraBinder = null;
        while (parcel.dataPosition() < end) {
            int header = safeparcel.ParcelReader.readHeader(parcel);
            int fieldId = safeparcel.ParcelReader.getFieldId(header);
            // Field ids map as 1 for enabled, 2 for binder and 3 for extraBinder. Other ids are
            // skipped, so a parcel carrying extra fields still reads. If an id repeats, the last
            // value read wins.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        safeparcel.ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extraBinder = safeparcel.ParcelReader.readIBinder(parcel, header);
                    }
                } else {
                    binder = safeparcel.ParcelReader.readIBinder(parcel, header);
                }
            } else {
                enabled = safeparcel.ParcelReader.readBoolean(parcel, header);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        // The raw binder is passed on and converted to a proxy by the constructor.
        return new BinderHolder(enabled, binder, extraBinder);
    }
}
