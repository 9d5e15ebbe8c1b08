// Stand-in for the AppLovin MAX SDK: nothing is served, every ad load reports no fill.
package com.applovin.mediation.ads;

import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    // Without a context of its own the view takes the one the SDK was set up with.
    public MaxAdView(String adUnitId) {
        super(AppLovinSdk.applicationContext());
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        NoFill.load(listener, adUnitId);
    }

    public void destroy() {
        listener = null;
    }
}
