/*
 * Binder interface for preload callbacks, each keyed by a string: preloading with a ResponseInfo,
 * reporting a loaded ad with its AdInfoParcelable, and destroying an ad.
 */
package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdPreloadCallbackV2 extends IInterface {
    void destroyAd(String str) throws RemoteException;

    void notifyAdLoaded(String str, AdInfoParcelable adInfoParcelable) throws RemoteException;

    void preloadAd(String str, ResponseInfo responseInfo) throws RemoteException;
}
