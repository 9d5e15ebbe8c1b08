/*
 * One callback with no arguments, reached through OnCameraMoveListenerStub when the code is 1.
 */
package maps.internal;

import android.os.IInterface;

public interface OnCameraMoveListener extends IInterface {
    void onCameraMove();
}
