/*
 * One callback receiving an android.location.Location, read by OnMyLocationClickListenerStub.
 */
package maps.internal;

import android.location.Location;
import android.os.IInterface;

public interface OnMyLocationClickListener extends IInterface {
    void onMyLocationClick(Location location);
}
