/*
 * Bridges a Play Services task that yields a Location to a platform LocationListener, passing each
 * successful result straight through.
 */
package ah.yandex.metrica.a;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.tasks.OnSuccessListener;

class GplOnSuccessListener
    implements OnSuccessListener<Location>
{

    private final LocationListener mLocationListener;

    GplOnSuccessListener(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    @Override
    public void onSuccess(final Location location) {
        mLocationListener.onLocationChanged(location);
    }
}
