/*
 * Drives the discount paywall screen. It loads the discount offer into a state flow that the UI
 * observes. It closes the screen through a queued UI event on an error, on a successful purchase
 * or on a close tap, and logs shown and closed events to both analytics loggers. Loading and
 * purchase observation start in init as two concurrent coroutines in viewModelScope;
 * purchasePremium reads the current state, so it does nothing until content has loaded.
 */
package app.paywall.ui

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ui.events.UiEventEmitter
import app.ui.events.rememberUiEventQueue

import analytics.AnalyticsLogger
import app.analytics2.DiscountAnalytics
import app.analytics2.EventLogger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import logging.Logger

import paywall.PurchaseManager

import subscription.SubscriptionState

@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val premiumRepository: PurchaseManager,
    private val analyticsTracker: AnalyticsLogger,
    private val firebaseAnalyticsTracker: EventLogger,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : ViewModel() {

    /**
     * Starts as Loading until the discount offer is mapped; it is written only inside this class.
     */
    private val uiState = MutableStateFlow<SubscriptionState>(SubscriptionState.Loading)
    val uiStateFlow: StateFlow<SubscriptionState> = uiState.asStateFlow()

    val uiEvents: UiEventEmitter by rememberUiEventQueue()

    init {
        viewModelScope.launch {
            launch {
                // This local shadows the field, hence the qualified write below.
                val uiState = SubscriptionStateMapper.map(premiumRepository.fetchDiscountOffer())
                Logger.info("uiState=$uiState")
                this@PaywallViewModel.uiState.value = uiState
                applyUiState(uiState)
            }
            launch {
                // Every true emission queues another Close event and another pair of closed-screen
                // logs.
                premiumRepository.observePurchasableState()
                    .collect { isPremiumPurchased ->
                        Logger.debug("isPremiumPurchased=$isPremiumPurchased")
                        if (isPremiumPurchased) applyCloseReason(CloseReason.PREMIUM_PURCHASED)
                    }
            }
        }
    }

    private fun applyUiState(state: SubscriptionState) {
        when (state) {
            is SubscriptionState.Content -> {
                analyticsTracker.log(DiscountAnalytics.contentShown())
                firebaseAnalyticsTracker.log(DiscountAnalytics.contentShown())
            }
            is SubscriptionState.Error -> {
                // An error is both reported to Crashlytics and closes the screen.
                firebaseCrashlytics.recordException(IllegalStateException("DISCOUNT PURCHASE ERROR"))
                applyCloseReason(CloseReason.ERROR)
            }
            else -> {}
        }
    }

    private fun applyCloseReason(closeReason: CloseReason) {
        uiEvents.addEvent(PaywallEvent.Close(closeReason))
        // The when has no else branch, so it must cover every CloseReason, and a new reason needs
        // an analytics label here.
        val reason = when (closeReason) {
            CloseReason.ERROR -> "error"
            CloseReason.PREMIUM_PURCHASED -> "premium purchased"
            CloseReason.CLOSE_CLICKED -> "close clicked"
        }
        analyticsTracker.log(DiscountAnalytics.screenClosed(reason))
        firebaseAnalyticsTracker.log(DiscountAnalytics.screenClosed(reason))
    }

    fun onCloseClicked() {
        applyCloseReason(CloseReason.CLOSE_CLICKED)
    }

    fun purchasePremium(activity: Activity) {
        viewModelScope.launch {
            // Ignored unless content is shown and no purchase is running, so repeated taps do not
            // start a second purchase.
            val state = uiState.value as? SubscriptionState.Content ?: return@launch
            if (state.isPurchasing) return@launch
            uiState.value = state.copy(isPurchasing = true)
            premiumRepository.makePurchase(activity, state.createPromotionalOffer())
            // Once makePurchase returns, writes back the snapshot taken before the purchase with
            // the flag cleared.
            uiState.value = state.copy(isPurchasing = false)
        }
    }
}
