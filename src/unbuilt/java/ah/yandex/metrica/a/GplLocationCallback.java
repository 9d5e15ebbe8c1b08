/*
 * Adapts fused location updates to a platform LocationListener, forwarding each delivered result
 * to it.
 */
package ah.yandex.metrica.a;

import android.location.LocationListener;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class GplLocationCallback extends LocationCallback {

    private final LocationListener mLocationListener;

    GplLocationCallback(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    @Override
    public void onLocationResult(final LocationResult locationResult) {
        // Only the newest fix in the result is passed on; any earlier locations batched into the
        // same result are dropped.
        mLocationListener.onLocationChanged(locationResult.getLastLocation());
    }
}
