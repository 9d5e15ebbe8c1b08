/*
 * Declares five remote calls that each return an o9.b_2 camera update, the type that
 * GoogleMapDelegate's moveCamera and animateCamera take; every call may throw RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {
    o9.b_2 newLatLng(LatLng latLng) throws RemoteException;

    o9.b_2 zoomIn() throws RemoteException;

    o9.b_2 newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

    o9.b_2 zoomOut() throws RemoteException;

    o9.b_2 newCameraPosition(CameraPosition cameraPosition) throws RemoteException;
}
