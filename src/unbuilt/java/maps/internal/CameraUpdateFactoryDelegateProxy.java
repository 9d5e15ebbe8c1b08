/*
 * Implements CameraUpdateFactoryDelegate on an IBinder. Each method puts its arguments into a
 * parcel from a0() and passes that parcel to x with a code of its own. It then reads one strong
 * binder from the returned reply and passes it to o9.b_2.a_2.a0. The reply is recycled before the
 * result is returned.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryDelegateProxy extends w9.a_2 implements CameraUpdateFactoryDelegate {
    /**
     * Package-private, so only code in maps.internal can create one; the binder and the descriptor
     * string both go to the superclass.
     */
    CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final o9.b_2 newCameraPosition(CameraPosition cameraPosition) throws RemoteException {
        Parcel data = a0();
        w9.m_2.c(data, cameraPosition);
        // The five methods use the distinct codes 1, 2, 7, 8 and 9.
        Parcel reply = x(7, data);
        o9.b_2 update = o9.b_2.a_2.a0(reply.readStrongBinder());
        // Recycle only after readStrongBinder has run; a recycled Parcel goes back to the pool and
        // must not be read again.
        reply.recycle();
        return update;
    }

    @Override
    public final o9.b_2 newLatLng(LatLng latLng) throws RemoteException {
        Parcel data = a0();
        w9.m_2.c(data, latLng);
        Parcel reply = x(8, data);
        o9.b_2 update = o9.b_2.a_2.a0(reply.readStrongBinder());
        reply.recycle();
        return update;
    }

    @Override
    public final o9.b_2 newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = a0();
        w9.m_2.c(data, latLng);
        // The zoom follows the LatLng, so swapping these two writes changes the layout of the
        // request.
        data.writeFloat(zoom);
        Parcel reply = x(9, data);
        o9.b_2 update = o9.b_2.a_2.a0(reply.readStrongBinder());
        reply.recycle();
        return update;
    }

    @Override
    public final o9.b_2 zoomIn() throws RemoteException {
        Parcel reply = x(1, a0());
        o9.b_2 update = o9.b_2.a_2.a0(reply.readStrongBinder());
        reply.recycle();
        return update;
    }

    @Override
    public final o9.b_2 zoomOut() throws RemoteException {
        Parcel reply = x(2, a0());
        o9.b_2 update = o9.b_2.a_2.a0(reply.readStrongBinder());
        reply.recycle();
        return update;
    }
}
