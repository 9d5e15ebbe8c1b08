/*
 * Completion callback for ads initialization. When D4 arrives with a status list, it marks the
 * shared AdsInitializer as initialized and no longer initializing. Under the initializer's lock it
 * copies and clears the queued completion listeners, then notifies each one outside the lock with
 * a status built from the list.
 */
package ads.internal.client;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.s40;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

final class InitializationCallback extends s40 {
    final AdsInitializer broker;

    InitializationCallback(AdsInitializer initializer, byte[] marker) {
        Objects.requireNonNull(initializer);
        this.broker = initializer;
    }

    @Override // com.google.android.gms.internal.ads.s40
    public final void D4(List list) {
        List pending;
        AdsInitializer initializer = this.broker;
        synchronized (initializer.getLock()) {
            initializer.setInitializing(false);
            initializer.setInitialized(true);
            // Copying before clearing lets listeners run after the lock is released, so a listener
            // that calls back into the initializer won't block on this lock.
            pending = new ArrayList(initializer.getListeners());
            initializer.getListeners().clear();
        }
        InitializationStatus status = AdsInitializer.buildStatus(list);
        int size = pending.size();
        for (int i = 0; i < size; i++) {
            OnInitializationCompleteListener listener = (OnInitializationCompleteListener) pending.get(i);
            listener.onInitializationComplete(status);
        }
    }
}
