/*
 * x dispatches by code. Code 1 calls onIndoorBuildingFocused without reading the request. Code 2
 * reads a strong binder, gets a w9.b_2 from w9.x_2.a0 and calls onIndoorLevelActivated. Both
 * branches then share one writeNoException, and any other code returns false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnIndoorStateChangeListenerStub extends w9.l_2 implements OnIndoorStateChangeListener {
    public OnIndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            w9.b_2 building = w9.x_2.a0(parcel.readStrongBinder());
            w9.m_2.b(parcel);
            onIndoorLevelActivated(building);
        } else {
            onIndoorBuildingFocused();
        }
        reply.writeNoException();
        return true;
    }
}
