/*
 * Binder interface receiving one lc_2 value; its proxy and stub use transaction code 2.
 */
package app.measurement;

import android.os.IInterface;

import com.google.android.gms.measurement.internal.lc_2;

public interface UploadBatchesCallback extends IInterface {
    void onUploadBatches(lc_2 response);
}
