/*
 * For code 1, x gets a w9.h_2 from w9.g_2.a0 using the request's strong binder, calls
 * onPolygonClick and writes a no-exception reply. Any other code returns false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnPolygonClickListenerStub extends w9.l_2 implements OnPolygonClickListener {
    public OnPolygonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.h_2 polygon = w9.g_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onPolygonClick(polygon);
        reply.writeNoException();
        return true;
    }
}
