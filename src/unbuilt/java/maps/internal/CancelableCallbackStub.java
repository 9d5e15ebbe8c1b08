/*
 * Abstract receiving base for CancelableCallback: x calls onFinish for code 1 or onCancel for code
 * 2, then writes a no-exception reply and returns true. Any other code returns false without
 * writing anything.
 */
package maps.internal;

import android.os.Parcel;

public abstract class CancelableCallbackStub extends w9.l_2 implements CancelableCallback {
    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            onCancel();
        } else {
            onFinish();
        }
        reply.writeNoException();
        return true;
    }
}
