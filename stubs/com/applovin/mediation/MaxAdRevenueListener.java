// Stand-in for the AppLovin MAX SDK: nothing is served, every ad load reports no fill.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
