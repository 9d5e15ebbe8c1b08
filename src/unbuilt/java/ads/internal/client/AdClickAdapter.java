/*
 * Passes each onAdClicked call straight to the AdClickListener supplied at construction, fitting
 * it to AdClickStubBase.
 */
package ads.internal.client;

public final class AdClickAdapter extends AdClickStubBase {
    private final AdClickListener listener;

    public AdClickAdapter(AdClickListener adClickListener) {
        this.listener = adClickListener;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }
}
