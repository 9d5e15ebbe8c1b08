// Stand-in for the AppLovin MAX SDK: nothing is served, every ad load reports no fill.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill implements MaxError {
    static final NoFill ERROR = new NoFill();

    @Override
    public String getMessage() {
        return "No fill";
    }

    @Override
    public String toString() {
        return "MaxError(code=204, message=No fill)";
    }

    static void load(MaxAdListener listener, String adUnitId) {
        if (listener != null) listener.onAdLoadFailed(adUnitId, ERROR);
    }

    static void show(MaxAdListener listener) {
        if (listener != null) listener.onAdDisplayFailed(new MaxAd() {}, ERROR);
    }
}
