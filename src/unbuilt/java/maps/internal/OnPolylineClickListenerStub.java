/*
 * For code 1, x gets a w9.k_2 from w9.j_2.a0 using the request's strong binder, hands it to
 * onPolylineClick and writes a no-exception reply. Other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnPolylineClickListenerStub extends w9.l_2 implements OnPolylineClickListener {
    public OnPolylineClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.k_2 polyline = w9.j_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onPolylineClick(polyline);
        reply.writeNoException();
        return true;
    }
}
