// Stand-in for the Yandex Mobile Ads SDK: nothing is served, every ad load reports no fill.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
