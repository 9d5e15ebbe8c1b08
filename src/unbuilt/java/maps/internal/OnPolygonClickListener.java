/*
 * One callback receiving the w9.h_2 handle that GoogleMapDelegate.addPolygon returns.
 */
package maps.internal;

import android.os.IInterface;

public interface OnPolygonClickListener extends IInterface {
    void onPolygonClick(w9.h_2 polygon);
}
