/*
 * Declares ten boolean setters for map controls and gestures, each a separate remote call that may
 * throw RemoteException. GoogleMapDelegate.getUiSettings returns this type, and
 * UiSettingsDelegateProxy implements it.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;

    void setMapToolbarEnabled(boolean enabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    /**
     * GoogleMapDelegate declares its own setMyLocationEnabled with the same signature.
     */
    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
}
