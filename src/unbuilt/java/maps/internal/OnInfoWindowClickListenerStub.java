/*
 * For code 1, x reads a strong binder and gets a w9.e_2 from w9.d_2.a0. It hands that value to
 * onInfoWindowClick and writes a no-exception reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnInfoWindowClickListenerStub extends w9.l_2 implements OnInfoWindowClickListener {
    public OnInfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onInfoWindowClick(marker);
        reply.writeNoException();
        return true;
    }
}
