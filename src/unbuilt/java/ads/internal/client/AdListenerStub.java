/*
 * Receives ad listener callbacks: w9 maps each incoming transaction code to one abstract callback.
 * It reads arguments from the parcel in the same order the proxy writes them. Every handled code
 * ends with writeNoException and returns true; an unknown code returns false and leaves the reply
 * untouched.
 */
package ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.rn_2;
import com.google.android.gms.internal.ads.sn_2;

public abstract class AdListenerStub extends rn_2 implements AdListener {
    /**
     * Uses the same descriptor string as AdListenerProxy; the two ends must agree on it.
     */
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    protected final boolean w9(int i, Parcel parcel, Parcel reply, int flags) {
        switch (i) {
            case 1:
                onAdClicked();
                break;
            case 2:
                // For codes 2 and 8 the argument is read first, then sn_2.h is called on the
                // parcel, and only then does the callback run.
                int readInt = parcel.readInt();
                sn_2.h(parcel);
                onAdFailedToLoad(readInt);
                break;
            case 3:
                // Acknowledged without invoking a callback.
                break;
            case 4:
                onAdLoaded();
                break;
            case 5:
                onAdOpened();
                break;
            case 6:
                onAdClosed();
                break;
            case 7:
                onAdImpression();
                break;
            case 8:
                // sn_2.b reads the object with the AdInfoParcelable CREATOR. The cast assumes that
                // the result has that type.
                AdInfoParcelable adInfoParcelable = (AdInfoParcelable) sn_2.b(parcel, AdInfoParcelable.CREATOR);
                sn_2.h(parcel);
                onAdFailedToLoadWithInfo(adInfoParcelable);
                break;
            case 9:
                onAdSwipeGestureClicked();
                break;
            default:
                return false;
        }
        // Reached for every handled code, including 3, so the caller gets a normal reply even when
        // no callback ran. An exception thrown by a callback skips this line.
        reply.writeNoException();
        return true;
    }
}
