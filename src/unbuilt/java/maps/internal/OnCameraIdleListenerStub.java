/*
 * Abstract receiving base whose x runs onCameraIdle for code 1 and then writes a no-exception
 * reply. Any other code returns false without touching the reply.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnCameraIdleListenerStub extends w9.l_2 implements OnCameraIdleListener {
    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onCameraIdle();
        reply.writeNoException();
        return true;
    }
}
