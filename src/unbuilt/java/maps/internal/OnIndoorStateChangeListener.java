/*
 * Two callbacks, one without arguments and one receiving a w9.b_2, dispatched by codes 1 and 2.
 */
package maps.internal;

import android.os.IInterface;

public interface OnIndoorStateChangeListener extends IInterface {
    void onIndoorBuildingFocused();

    void onIndoorLevelActivated(w9.b_2 building);
}
