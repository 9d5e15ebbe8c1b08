/*
 * Declares one callback with no arguments, dispatched by OnCameraMoveCanceledListenerStub for code
 * 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnCameraMoveCanceledListener extends IInterface {
    void onCameraMoveCanceled();
}
