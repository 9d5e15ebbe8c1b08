/*
 * Implements UiSettingsDelegate on an IBinder with ten setters of one shape. Each takes a parcel
 * from a0(), writes the boolean as an int and passes the parcel to H0 with the setter's own code.
 * Nothing is read back, so no setter returns a result.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UiSettingsDelegateProxy extends w9.a_2 implements UiSettingsDelegate {
    /**
     * Package-private; the binder and the descriptor string go straight to the superclass.
     */
    UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setCompassEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        // true becomes 1 and false 0, so the flag occupies one int in the parcel; every setter
        // below encodes it the same way.
        data.writeInt(enabled ? 1 : 0);
        H0(6, data);
    }

    @Override
    public final void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(18, data);
    }

    @Override
    public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(20, data);
    }

    @Override
    public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(16, data);
    }

    @Override
    public final void setMyLocationEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(5, data);
    }

    @Override
    public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(4, data);
    }

    @Override
    public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(3, data);
    }

    @Override
    public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(7, data);
    }

    @Override
    public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        H0(2, data);
    }

    @Override
    public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = a0();
        int ignored = w9.m_2.b;
        data.writeInt(enabled ? 1 : 0);
        // Codes by setter are: zoom gestures 1, zoom controls 2, scroll 3, rotate 4, my location
        // 5, compass 6, tilt 7, my-location button 16, level picker 18 and toolbar 20. No two
        // setters share a code.
        H0(1, data);
    }
}
