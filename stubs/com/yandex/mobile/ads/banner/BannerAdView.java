// Stand-in for the Yandex Mobile Ads SDK: nothing is served, every ad load reports no fill.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Fails with no fill inside this call; Yandex Mobile Ads calls back later, after a network
     * load.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill"));
    }

    public void destroy() {
        listener = null;
    }
}
