/*
 * Code 1 only: x gets the w9.e_2 marker from w9.d_2.a0 using a strong binder, runs
 * onInfoWindowLongClick, then writes a no-exception reply and returns true. Other codes give
 * false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnInfoWindowLongClickListenerStub extends w9.l_2 implements OnInfoWindowLongClickListener {
    public OnInfoWindowLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.e_2 marker = w9.d_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onInfoWindowLongClick(marker);
        reply.writeNoException();
        return true;
    }
}
