/*
 * Declares a binder interface with a single callback, onAdEvent, which may throw RemoteException.
 */
package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdEventNotifier extends IInterface {
    void onAdEvent() throws RemoteException;
}
