/*
 * Sends onAdMetadataChanged calls over the given IBinder as code 1, labelled with the
 * IAdMetadataListener descriptor passed to the base class.
 */
package ads.internal.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.on;

public final class AdMetadataListenerProxy extends on implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override // ads.internal.client.AdMetadataListener
    public final void onAdMetadataChanged() {
        H0(1, x());
    }
}
