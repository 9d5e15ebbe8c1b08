/*
 * One callback receiving the w9.s_2 handle that GoogleMapDelegate.addCircle returns.
 */
package maps.internal;

import android.os.IInterface;

public interface OnCircleClickListener extends IInterface {
    void onCircleClick(w9.s_2 circle);
}
