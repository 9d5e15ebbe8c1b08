// Stand-in for RevenueCat (purchases-android): restores answer a customer with nothing bought.
package com.revenuecat.purchases.models

class StoreTransaction(val purchaseToken: String, val orderId: String?)
