/*
 * Opens the AppLovin mediation debugger for the SDK instance obtained from the given context.
 */
package com.dalvavel.netmonitor.ui.test

import android.content.Context
import androidx.lifecycle.ViewModel
import com.applovin.sdk.AppLovinSdk

class TestViewModel : ViewModel() {

    fun openMediationDebugger(context: Context) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.showMediationDebugger()
    }
}
