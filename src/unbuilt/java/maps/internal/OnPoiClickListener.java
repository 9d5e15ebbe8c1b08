/*
 * One callback receiving a ba.l_2, a type read through its own CREATOR.
 */
package maps.internal;

import android.os.IInterface;

public interface OnPoiClickListener extends IInterface {
    void onPoiClick(ba.l_2 poi);
}
