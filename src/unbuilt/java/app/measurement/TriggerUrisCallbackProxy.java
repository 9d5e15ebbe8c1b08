/*
 * Client side of TriggerUrisCallback: writes the list into the parcel from x() and passes it to K2
 * with code 2, the only code TriggerUrisCallbackStub handles.
 */
package app.measurement;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.p0_2;

import java.util.List;

public final class TriggerUrisCallbackProxy extends p0_2 implements TriggerUrisCallback {
    TriggerUrisCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override
    public final void onTriggerUris(List list) {
        Parcel data = x();
        // writeTypedList accepts null, which the stub's createTypedArrayList reads back as null.
        data.writeTypedList(list);
        K2(2, data);
    }
}
