/*
 * Asks PremiumRepository whether the user is premium and posts the answer to OnboardingActivity as
 * a one-shot Purchase event, together with connectivity and trial flags. The work runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.dalvavel.netmonitor.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.ConnectivityHelper
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import premium.PremiumRepository
import util.Event

class OnboardingViewModel(
    private val premiumRepository: PremiumRepository,
    private val connectivityHelper: ConnectivityHelper,
) : ViewModel() {

    private val _state = MutableLiveData<Event<OnboardingCallbackEvent>>()
    val state = _state as LiveData<Event<OnboardingCallbackEvent>>

    fun checkPremiumStatus() {
        viewModelScope.launch {
            // Only the first emission is read: an empty flow gives null and, like false, counts as
            // not premium. isConnected and isTrial are read after that emission, when the event is
            // built.
            val isPremium = premiumRepository.isPremium().firstOrNull() == true
            _state.postValue(
                Event(
                    OnboardingCallbackEvent.Purchase(
                        isPremium = isPremium,
                        isConnected = connectivityHelper.isConnected(),
                        isTrial = premiumRepository.isTrial()
                    )
                )
            )
        }
    }
}
