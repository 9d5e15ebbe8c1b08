/*
 * One callback taking a w9.e_2 marker, reached through OnInfoWindowLongClickListenerStub on code
 * 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnInfoWindowLongClickListener extends IInterface {
    void onInfoWindowLongClick(w9.e_2 marker);
}
