/*
 * Reports a load failure with error code 1 to the listener held by an AdLoader, when one is set.
 */
package ads.internal.client;

import android.os.RemoteException;

import j$.util.Objects;
import util.AdLogger;

final class AdLoadFailureRunnable implements Runnable {
    final AdLoader adLoader;

    AdLoadFailureRunnable(AdLoader adLoader) {
        // Rejects a null loader at construction rather than when run.
        Objects.requireNonNull(adLoader);
        this.adLoader = adLoader;
    }

    @Override
    public final void run() {
        AdListenerHolder adListenerHolder = this.adLoader.listenerHolder;
        // If no listener is set, nothing happens. A RemoteException from the listener is logged as
        // a warning and not rethrown.
        if (adListenerHolder.getAdListener() != null) {
            try {
                adListenerHolder.getAdListener().onAdFailedToLoad(1);
            } catch (RemoteException e) {
                AdLogger.logWarning("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
