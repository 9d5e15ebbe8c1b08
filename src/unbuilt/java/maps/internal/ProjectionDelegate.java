/*
 * One remote call returning the visible region as a ba.q_2.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProjectionDelegate extends IInterface {
    ba.q_2 getVisibleRegion() throws RemoteException;
}
