/*
 * Starts a remote config fetch when the view model is created, waits on it through
 * awaitWithTimeout, then posts one value on ready so observers can move on.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import remoteconfig.FirebaseRemoteConfigHolder
import common.Event
import kotlinx.coroutines.launch
import util.awaitWithTimeout

class OnboardingLoadingViewModel(
    private val firebaseRemoteConfigHolder: FirebaseRemoteConfigHolder,
) : ViewModel() {
    private val mutableReady = MutableLiveData<Event<Any>>()

    val ready: LiveData<Event<Any>> = mutableReady

    init {
        viewModelScope.launch {
            val remoteConfigTask = firebaseRemoteConfigHolder.fetchDeferred()
            awaitWithTimeout(remoteConfigTask, 3000L)

            // This runs once awaitWithTimeout returns, not on the fetch task directly.
            mutableReady.value = Event(Any())
        }
    }
}
