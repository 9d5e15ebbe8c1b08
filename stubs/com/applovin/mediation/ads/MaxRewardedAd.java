// Stand-in for the AppLovin MAX SDK: nothing is served, every ad load reports no fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.load(listener, adUnitId);
    }

    /**
     * Always false in this stub; the MAX SDK returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity) {
        NoFill.show(listener);
    }
}
