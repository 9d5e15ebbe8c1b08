/*
 * One callback carrying an int reason, read from the request by OnCameraMoveStartedListenerStub.
 */
package maps.internal;

import android.os.IInterface;

public interface OnCameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted(int reason);
}
