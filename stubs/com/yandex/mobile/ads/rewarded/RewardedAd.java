// Stand-in for the Yandex Mobile Ads SDK: nothing is served, every ad load reports no fill.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public interface RewardedAd {
    void setAdEventListener(RewardedAdEventListener listener);

    void show(Activity activity);
}
