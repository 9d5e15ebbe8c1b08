// Stand-in for Google Play Billing: holds store data parsed from its JSON form; the app never receives a purchase from it.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
