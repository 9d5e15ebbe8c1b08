/*
 * x accepts only code 1: it calls onCameraMove, writes a no-exception reply and returns true.
 * Other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnCameraMoveListenerStub extends w9.l_2 implements OnCameraMoveListener {
    public OnCameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onCameraMove();
        reply.writeNoException();
        return true;
    }
}
