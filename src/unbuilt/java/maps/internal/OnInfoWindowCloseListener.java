/*
 * One callback taking a w9.e_2 marker, dispatched by OnInfoWindowCloseListenerStub on code 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnInfoWindowCloseListener extends IInterface {
    void onInfoWindowClose(w9.e_2 marker);
}
