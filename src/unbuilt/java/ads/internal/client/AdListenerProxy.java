/*
 * Sends ad listener callbacks across a binder. Each method makes a call to H0 with a fixed
 * transaction code and a parcel from x(). The codes must match the ones AdListenerStub.w9
 * dispatches on, or callbacks reach the wrong handler or are dropped.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

public final class AdListenerProxy extends on implements AdListener {
    AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdClicked() {
        H0(1, x());
    }

    @Override
    public final void onAdClosed() {
        H0(6, x());
    }

    @Override
    public final void onAdImpression() {
        H0(7, x());
    }

    @Override
    public final void onAdFailedToLoadWithInfo(AdInfoParcelable adInfoParcelable) {
        Parcel data = x();
        sn_2.c(data, adInfoParcelable);
        H0(8, data);
    }

    @Override
    public final void onAdLeftApplication() {
        H0(3, x());
    }

    @Override
    public final void onAdLoaded() {
        H0(4, x());
    }

    @Override
    public final void onAdOpened() {
        H0(5, x());
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        H0(9, x());
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Parcel data = x();
        data.writeInt(i);
        H0(2, data);
    }
}
