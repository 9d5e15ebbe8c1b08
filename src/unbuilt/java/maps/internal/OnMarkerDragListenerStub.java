/*
 * x reads one strong binder from the request and gets a w9.e_2 from w9.d_2.a0. It calls
 * onMarkerDragStart for code 1, onMarkerDrag for 2 or onMarkerDragEnd for 3. Any other code
 * returns false before anything is read.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnMarkerDragListenerStub extends w9.l_2 implements OnMarkerDragListener {
    public OnMarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
                w9.m_2.b(parcel);
                onMarkerDragEnd(marker);
            } else {
                w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
                w9.m_2.b(parcel);
                onMarkerDrag(marker);
            }
        } else {
            w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
            w9.m_2.b(parcel);
            onMarkerDragStart(marker);
        }
        // All three branches fall through to this single writeNoException, so the reply is written
        // once, whichever branch ran.
        reply.writeNoException();
        return true;
    }
}
