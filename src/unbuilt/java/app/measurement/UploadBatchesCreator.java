/*
 * Rebuilds UploadBatches from a parcel by looping while dataPosition is below the value from
 * j9.b_2.C, taking one header per pass, then calling j9.b_2.k before construction.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class UploadBatchesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j9.b_2.C(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = j9.b_2.t(parcel);
            // When j9.b_2.l(header) is 1 the list comes from j9.b_2.d; otherwise j9.b_2.B is
            // called. With no such header batches stays null, and with several the last one wins.
            if (j9.b_2.l(header) != 1) {
                j9.b_2.B(parcel, header);
            } else {
                arrayList = j9.b_2.d(parcel, header);
            }
        }
        j9.b_2.k(parcel, end);
        return new UploadBatches(arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new UploadBatches[size];
    }
}
