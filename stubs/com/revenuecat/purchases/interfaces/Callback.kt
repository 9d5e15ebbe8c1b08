// Stand-in for RevenueCat (purchases-android): restores answer a customer with nothing bought.
package com.revenuecat.purchases.interfaces

interface Callback<T> {
    fun onReceived(result: T)
}
