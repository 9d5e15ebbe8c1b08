/*
 * Receiving side of TriggerUrisCallback: for transaction code 2 it rebuilds a list of dc_2 from
 * the parcel, calls r0_2.c, then hands the list to onTriggerUris, which subclasses implement.
 */
package app.measurement;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.measurement.internal.dc_2;

import java.util.ArrayList;

public abstract class TriggerUrisCallbackStub extends q0_2 implements TriggerUrisCallback {
    public TriggerUrisCallbackStub() {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        // Any other code returns false without reading the parcel.
        if (code != 2) {
            return false;
        }
        ArrayList triggerUris = parcel.createTypedArrayList(dc_2.CREATOR);
        r0_2.c(parcel);
        onTriggerUris(triggerUris);
        // No reply is written, not even a no-exception header.
        return true;
    }
}
