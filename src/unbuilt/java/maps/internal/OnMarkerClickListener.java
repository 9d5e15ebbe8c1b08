/*
 * One callback that takes a w9.e_2 marker and returns a boolean.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMarkerClickListener extends IInterface {
    boolean onMarkerClick(w9.e_2 marker);
}
