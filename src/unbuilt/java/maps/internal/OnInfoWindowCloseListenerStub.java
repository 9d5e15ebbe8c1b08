/*
 * Same dispatch as the info-window click stub: code 1 gets a w9.e_2 from w9.d_2.a0 using a strong
 * binder, calls onInfoWindowClose and writes a no-exception reply. Other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnInfoWindowCloseListenerStub extends w9.l_2 implements OnInfoWindowCloseListener {
    public OnInfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onInfoWindowClose(marker);
        reply.writeNoException();
        return true;
    }
}
