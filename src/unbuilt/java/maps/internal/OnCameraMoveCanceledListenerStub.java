/*
 * Abstract receiving base: x handles only code 1, calling onCameraMoveCanceled and then writing a
 * no-exception reply. Other codes return false and leave the reply unwritten.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnCameraMoveCanceledListenerStub extends w9.l_2 implements OnCameraMoveCanceledListener {
    public OnCameraMoveCanceledListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onCameraMoveCanceled();
        reply.writeNoException();
        return true;
    }
}
