/*
 * Receiving side of UploadBatchesCallback: for transaction code 2 it casts the result of r0_2.a
 * with lc_2.CREATOR to lc_2 and passes it to onUploadBatches.
 */
package app.measurement;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.measurement.internal.lc_2;

public abstract class UploadBatchesCallbackStub extends q0_2 implements UploadBatchesCallback {
    public UploadBatchesCallbackStub() {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        // Other codes return false without reading.
        if (code != 2) {
            return false;
        }
        lc_2 response = (lc_2) r0_2.a(parcel, lc_2.CREATOR);
        r0_2.c(parcel);
        onUploadBatches(response);
        // Returns true without writing anything to reply.
        return true;
    }
}
