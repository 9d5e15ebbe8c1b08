/*
 * One callback taking a w9.e_2, the marker type that GoogleMapDelegate.addMarker returns.
 */
package maps.internal;

import android.os.IInterface;

public interface OnInfoWindowClickListener extends IInterface {
    void onInfoWindowClick(w9.e_2 marker);
}
