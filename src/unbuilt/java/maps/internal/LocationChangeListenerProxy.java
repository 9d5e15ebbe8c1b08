/*
 * Wraps an IBinder as an OnLocationChangeListener; that interface declares no methods, so only the
 * constructor is needed.
 */
package maps.internal;

import android.os.IBinder;

public final class LocationChangeListenerProxy extends w9.a_2 implements OnLocationChangeListener {
    LocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
