// Stand-in for RevenueCat (purchases-android): restores answer a customer with nothing bought.
package com.revenuecat.purchases

class CustomerInfo {
    override fun toString(): String = "CustomerInfo(entitlements=[])"
}
