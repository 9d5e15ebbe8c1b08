/*
 * Declares no methods; TileOverlayDelegate.setLocationListener takes it and
 * LocationChangeListenerProxy implements it.
 */
package maps.internal;

import android.os.IInterface;

public interface OnLocationChangeListener extends IInterface {
}
