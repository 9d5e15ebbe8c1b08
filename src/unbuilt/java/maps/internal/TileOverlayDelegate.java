/*
 * Two calls, neither declaring RemoteException; setLocationListener takes an
 * OnLocationChangeListener.
 */
package maps.internal;

import android.os.IInterface;

public interface TileOverlayDelegate extends IInterface {
    void deactivate();

    void setLocationListener(OnLocationChangeListener iOnLocationChangeListener);
}
