// Stand-in for Google Play Billing: holds store data parsed from its JSON form; the app never receives a purchase from it.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
