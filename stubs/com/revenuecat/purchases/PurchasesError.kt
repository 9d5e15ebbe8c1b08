// Stand-in for RevenueCat (purchases-android): restores answer a customer with nothing bought.
package com.revenuecat.purchases

class PurchasesError(val message: String)
