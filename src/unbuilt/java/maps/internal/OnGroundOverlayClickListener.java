/*
 * One callback receiving a w9.v_2 handle, delivered by OnGroundOverlayClickListenerStub on code 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnGroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(w9.v_2 groundOverlay);
}
