/*
 * Only code 1 is handled: x reads a strong binder and gets from w9.u_2.a0 the w9.v_2 passed to
 * onGroundOverlayClick. It then writes a no-exception reply and returns true; other codes return
 * false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnGroundOverlayClickListenerStub extends w9.l_2 implements OnGroundOverlayClickListener {
    public OnGroundOverlayClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        w9.v_2 groundOverlay = w9.u_2.a0(parcel.readStrongBinder());
        w9.m_2.b(parcel);
        onGroundOverlayClick(groundOverlay);
        reply.writeNoException();
        return true;
    }
}
