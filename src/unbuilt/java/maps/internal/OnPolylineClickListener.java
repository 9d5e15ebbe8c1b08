/*
 * One callback receiving a w9.k_2 handle, dispatched by OnPolylineClickListenerStub on code 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnPolylineClickListener extends IInterface {
    void onPolylineClick(w9.k_2 polyline);
}
