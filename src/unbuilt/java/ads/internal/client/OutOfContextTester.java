/*
 * Binder interface with one remote call, loadTest, which takes a string and two wrapped objects
 * and returns nothing.
 */
package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.WrappedObject;

public interface OutOfContextTester extends IInterface {
    void loadTest(String str, WrappedObject first, WrappedObject second) throws RemoteException;
}
