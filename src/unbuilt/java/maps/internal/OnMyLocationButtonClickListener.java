/*
 * One callback with no arguments whose boolean result its stub writes back as an int.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMyLocationButtonClickListener extends IInterface {
    boolean onMyLocationButtonClick();
}
