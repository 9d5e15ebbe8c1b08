// Stand-in for the AppLovin MAX SDK: nothing is served, every ad load reports no fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.load(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity) {
        NoFill.show(listener);
    }
}
