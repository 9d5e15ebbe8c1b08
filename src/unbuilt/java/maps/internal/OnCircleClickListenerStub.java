/*
 * For code 1, x reads a strong binder from the request and gets a w9.s_2 from w9.r_2.a0. It calls
 * onCircleClick with that value and writes a no-exception reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnCircleClickListenerStub extends w9.l_2 implements OnCircleClickListener {
    public OnCircleClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.s_2 circle = w9.r_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onCircleClick(circle);
        reply.writeNoException();
        return true;
    }
}
