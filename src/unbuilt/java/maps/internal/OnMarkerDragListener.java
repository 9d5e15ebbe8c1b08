/*
 * Three callbacks, each given a w9.e_2 marker, for codes 1 to 3.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMarkerDragListener extends IInterface {
    void onMarkerDrag(w9.e_2 marker);

    void onMarkerDragEnd(w9.e_2 marker);

    void onMarkerDragStart(w9.e_2 marker);
}
