/*
 * Implements MapViewDelegate on an IBinder, forwarding lifecycle events, view lookup and map-ready
 * registration. Calls without a result pass a parcel from a0() to H0 with a code. getView alone
 * uses x: it reads a strong binder from the reply, passes it to o9.b_2.a_2.a0 and recycles the
 * reply.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MapViewDelegateProxy extends w9.a_2 implements MapViewDelegate {
    MapViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = a0();
        // Written with w9.m_2.c, the call CameraUpdateFactoryDelegateProxy uses for its LatLng and
        // CameraPosition arguments.
        w9.m_2.c(data, bundle);
        H0(2, data);
    }

    @Override
    public final void onResume() throws RemoteException {
        H0(3, a0());
    }

    @Override
    public final void onPause() throws RemoteException {
        H0(4, a0());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        H0(5, a0());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        H0(6, a0());
    }

    @Override
    public final o9.b_2 getView() throws RemoteException {
        Parcel reply = x(8, a0());
        o9.b_2 view = o9.b_2.a_2.a0(reply.readStrongBinder());
        reply.recycle();
        return view;
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException {
        Parcel data = a0();
        // The callback goes through w9.m_2.d, not the c used for the Bundle in onCreate.
        w9.m_2.d(data, onMapReadyCallback);
        H0(9, data);
    }

    @Override
    public final void onStart() throws RemoteException {
        H0(13, a0());
    }

    @Override
    public final void onStop() throws RemoteException {
        // onStop uses code 12 and onStart 13, so the codes do not follow the order of the methods.
        H0(12, a0());
    }
}
