/*
 * Declares the remote operations on one map: adding circles, markers and polygons, and moving or
 * animating the camera with o9.b_2 updates. It also reads the camera position, projection and UI
 * settings, sets type, style, padding and zoom limits, and registers listeners for map events.
 * Every method may throw RemoteException, and the add methods return the same w9 handle types that
 * the matching click listeners receive.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GoogleMapDelegate extends IInterface {
    /**
     * The w9.s_2 returned here is the type that OnCircleClickListener.onCircleClick receives.
     */
    w9.s_2 addCircle(ba.e_2 options) throws RemoteException;

    /**
     * Returns a w9.e_2, the marker type passed to the marker-click, drag and info-window
     * listeners.
     */
    w9.e_2 addMarker(ba.j_2 options) throws RemoteException;

    w9.h_2 addPolygon(ba.n_2 options) throws RemoteException;

    /**
     * The update comes from CameraUpdateFactoryDelegate; the callback is the type
     * CancelableCallbackStub implements to receive onFinish and onCancel.
     */
    void animateCamera(o9.b_2 update, CancelableCallback cancelableCallback) throws RemoteException;

    /**
     * Same update and callback as animateCamera, with an int duration placed between them.
     */
    void animateCameraWithDuration(o9.b_2 update, int duration, CancelableCallback cancelableCallback) throws RemoteException;

    void clear() throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    int getMapType() throws RemoteException;

    /**
     * The returned ProjectionDelegate gives the visible region as a ba.q_2.
     */
    ProjectionDelegate getProjection() throws RemoteException;

    /**
     * The returned UiSettingsDelegate switches controls and gestures with one boolean setter each.
     */
    UiSettingsDelegate getUiSettings() throws RemoteException;

    /**
     * Takes the same o9.b_2 update as animateCamera, without a callback or duration.
     */
    void moveCamera(o9.b_2 update) throws RemoteException;

    boolean removeGroundOverlay(ba.h_2 options) throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    boolean setIndoorEnabled(boolean enabled) throws RemoteException;

    /**
     * The adapter travels as an o9.b_2, the same handle type used for camera updates.
     */
    void setInfoWindowAdapter(o9.b_2 adapter) throws RemoteException;

    void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

    /**
     * Style can be set by String here or by int id through setMapStyleId.
     */
    void setMapStyle(String style) throws RemoteException;

    void setMapStyleId(int styleId) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    void setMaxZoomPreference(float zoom) throws RemoteException;

    void setMinZoomPreference(float zoom) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) throws RemoteException;

    /**
     * The four camera listener types have receiving bases in OnCameraIdleListenerStub,
     * OnCameraMoveCanceledListenerStub, OnCameraMoveListenerStub and
     * OnCameraMoveStartedListenerStub.
     */
    void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException;

    void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException;

    void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException;

    void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException;

    void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException;

    void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException;

    void setOnOverlayClickListener(OnOverlayClickListener onOverlayClickListener) throws RemoteException;

    void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException;

    void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException;

    void setOnInfoWindowCloseListener(OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException;

    void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException;

    void setOnMapClickListener(OnMapClickListener onMapClickListener) throws RemoteException;

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException;

    /**
     * OnMarkerDragListenerStub dispatches start, drag and end on codes 1, 2 and 3.
     */
    void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException;

    void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException;

    void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException;

    void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException;

    void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) throws RemoteException;

    void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) throws RemoteException;

    void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) throws RemoteException;

    /**
     * Padding arguments run left, top, right, bottom.
     */
    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    void setTileProvider(TileOverlayDelegate tileOverlayDelegate) throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    void stopAnimation() throws RemoteException;
}
