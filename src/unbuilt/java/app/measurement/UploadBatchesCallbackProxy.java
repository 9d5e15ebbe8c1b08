/*
 * Client side of UploadBatchesCallback: puts response into the parcel from x() and passes it to K2
 * with code 2, the only code UploadBatchesCallbackStub handles.
 */
package app.measurement;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.measurement.internal.lc_2;

public final class UploadBatchesCallbackProxy extends p0_2 implements UploadBatchesCallback {
    UploadBatchesCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    public final void onUploadBatches(lc_2 response) {
        Parcel data = x();
        // The stub reads this back with r0_2.a and lc_2.CREATOR, so the write and that read must
        // stay paired.
        r0_2.d(data, response);
        K2(2, data);
    }
}
