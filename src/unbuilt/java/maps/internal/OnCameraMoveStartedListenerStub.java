/*
 * For code 1, x reads one int from the request parcel and calls w9.m_2.b on the parcel. It passes
 * the int to onCameraMoveStarted and writes a no-exception reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnCameraMoveStartedListenerStub extends w9.l_2 implements OnCameraMoveStartedListener {
    public OnCameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        int readInt = parcel.readInt();
        w9.m_2.b(parcel);
        onCameraMoveStarted(readInt);
        reply.writeNoException();
        return true;
    }
}
