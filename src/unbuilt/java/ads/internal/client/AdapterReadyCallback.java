/*
 * Adapter-ready listener that ignores the event contents and forwards each event to the
 * AdsInitializer singleton's handleAdapterReady.
 */
package ads.internal.client;

final class AdapterReadyCallback extends AdapterReadyListener {
    AdapterReadyCallback(byte[] marker) {
    }

    @Override // ads.internal.client.AdapterReadyListener
    public final void onAdapterReady(AdapterReadyEvent event) {
        AdsInitializer.getInstance().handleAdapterReady();
    }
}
