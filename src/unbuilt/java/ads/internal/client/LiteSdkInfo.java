/*
 * Binder interface that exposes the lite SDK version info and an adapter creator; both are fetched
 * remotely.
 */
package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c80;

public interface LiteSdkInfo extends IInterface {
    c80 getAdapterCreator() throws RemoteException;

    LiteSdkVersionInfo getLiteSdkVersion() throws RemoteException;
}
