/*
 * One callback with no arguments, reached through OnCameraIdleListenerStub on code 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnCameraIdleListener extends IInterface {
    void onCameraIdle();
}
