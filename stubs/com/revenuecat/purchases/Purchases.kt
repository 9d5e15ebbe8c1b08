// Stand-in for RevenueCat (purchases-android): restores answer a customer with nothing bought.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class Purchases private constructor() {

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(CustomerInfo())
    }

    companion object {
        @JvmStatic
        val sharedInstance: Purchases = Purchases()
    }
}
