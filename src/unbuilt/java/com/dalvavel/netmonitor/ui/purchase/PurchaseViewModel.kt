/*
 * Drives a purchase screen. On creation it collects the repository's purchase flow and maps each
 * result through the screen mapper into a UiState held in a StateFlow. In parallel it watches
 * whether premium has been purchased. UI callbacks read the current state to find the paywall and
 * selected SKU, send analytics to both trackers, and start billing through the repository.
 * One-shot commands (close, purchased, error) go out as Event wrappers on LiveData. Screen-view
 * tracking uses the state at the first onScreenViewed call, so a call made while still loading
 * records nothing and blocks all later calls.
 */
package com.dalvavel.netmonitor.ui.purchase

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dc.AnalyticsEvents
import dc.AnalyticsTracker
import dc.FirebaseAnalyticsEvents
import dc.FirebaseAnalyticsTracker
import dc.Paywall
import ec.PremiumRepository
import he.PurchaseEvent
import he.PurchaseScreenMapper
import je.DualContent
import je.SingleContent
import je.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ld.Event
import logging.Logger

class PurchaseViewModel(
    private val premiumRepository: PremiumRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val purchaseScreenMapper: PurchaseScreenMapper,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * Set on the first onScreenViewed call whatever the state is, so a screen view is tracked at
     * most once per ViewModel instance.
     */
    private var screenViewHandled = false

    /**
     * Non-null asserted: creating this ViewModel without a "params" entry in the saved state
     * throws.
     */
    private val params = state.get<PurchaseScreenParams>("params")!!

    private val stateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = stateFlow.asStateFlow()

    /**
     * Written through value, so postEvent must run on the main thread, as it does from
     * viewModelScope and UI callbacks.
     */
    private val eventLiveData = MutableLiveData<Event<PurchaseEventCommand>>()
    val uiStateLiveData: LiveData<Event<PurchaseEventCommand>> = eventLiveData

    /**
     * Each read of this getter builds a new LiveData from the repository flow, so an observer
     * should keep one instance rather than re-reading the property.
     */
    val premiumLiveData: LiveData<Boolean>
        get() = premiumRepository.premiumStateFlow().asLiveData()

    /**
     * Null while the state is Loading, Error or any other non-content state, and callers then skip
     * their analytics. SingleContent takes the SKU from its content, while DualContent takes its
     * own selectedSku, which updateSelectedSku changes.
     */
    private val currentSkuInfo: Pair<Paywall, String>?
        get() {
            return when (val state = stateFlow.value) {
                is SingleContent -> {
                    val paywall = state.paywall
                    val selectedSku = state.content.selectedSku
                    Pair(paywall, selectedSku)
                }

                is DualContent -> {
                    val paywall = state.paywall
                    val selectedSku = state.selectedSku
                    Pair(paywall, selectedSku)
                }

                else -> {
                    null
                }
            }
        }

    /**
     * The repository flow is obtained when this is called but only collected once the returned
     * flow is collected. Each result is mapped together with the screen's source param.
     */
    private fun createPurchaseFlow(): Flow<UiState> {
        val purchaseFlowResult = premiumRepository.purchaseFlow()
        return flow {
            purchaseFlowResult.collect {
                emit(purchaseScreenMapper.map(purchaseFlowResult = it, source = params.source))
            }
        }
    }

    /**
     * Analytics fire only if content is loaded, but PREMIUM_PURCHASED is posted either way.
     */
    private fun handlePurchaseCompleted() {
        currentSkuInfo?.let {
            val paywall = it.first
            val sku = it.second
            analyticsTracker.track(AnalyticsEvents.purchaseCompleted(paywall, sku))
            firebaseAnalyticsTracker.track(FirebaseAnalyticsEvents.purchaseCompleted(paywall, sku))
        }
        postEvent(PurchaseEvent.PREMIUM_PURCHASED)
    }

    private fun postEvent(event: PurchaseEvent) {
        eventLiveData.value = Event(PurchaseEventCommand(event))
    }

    private fun trackScreenView(paywall: Paywall, source: String) {
        analyticsTracker.track(AnalyticsEvents.purchaseScreenView(paywall, source))
        firebaseAnalyticsTracker.track(FirebaseAnalyticsEvents.screenView(paywall, source))
    }

    /**
     * When showOnlyPurchaseScreen is set, the close analytics are skipped but CLOSE_CLICKED is
     * still posted.
     */
    fun onCloseClicked() {
        if (!params.showOnlyPurchaseScreen) {
            currentSkuInfo?.let {
                val paywall = it.first
                analyticsTracker.track(AnalyticsEvents.purchaseCloseClicked(paywall))
                firebaseAnalyticsTracker.track(FirebaseAnalyticsEvents.closeClicked(paywall))
            }
        }
        postEvent(PurchaseEvent.CLOSE_CLICKED)
    }

    /**
     * With no content loaded this does nothing, so a tap during loading or error neither tracks
     * nor starts billing.
     */
    fun startPurchase(activity: Activity) {
        currentSkuInfo?.let {
            val paywall = it.first
            val sku = it.second
            analyticsTracker.track(AnalyticsEvents.purchaseStarted(paywall, sku))
            firebaseAnalyticsTracker.track(FirebaseAnalyticsEvents.purchaseStarted(paywall, sku))
            premiumRepository.startPurchase(activity, sku)
        }
    }

    fun onScreenViewed() {
        if (screenViewHandled) {
            return
        }
        screenViewHandled = true

        val currentUiState = stateFlow.value
        Logger.debug("handleScreenView: $currentUiState")
        when (currentUiState) {
            is SingleContent -> {
                trackScreenView(currentUiState.paywall, "single content")
            }

            is DualContent -> {
                trackScreenView(currentUiState.paywall, "dual content")
            }

            is UiState.Error -> {
                val paywall = currentUiState.paywall
                paywall?.let { trackScreenView(it, "error") }
                val paywallStr = paywall?.let { "skuDetailsList=${it.skuDetailsList}" }
                    ?: "NO PAYWALL"
                firebaseCrashlytics.recordException(
                    IllegalStateException("PURCHASE SCREEN ERROR: $paywallStr")
                )
                postEvent(PurchaseEvent.ERROR)
            }

            else -> Unit
        }
    }

    /**
     * Only DualContent is changed; for SingleContent or any other state the new SKU is ignored.
     */
    fun updateSelectedSku(newSelectedSku: String) {
        stateFlow.update { state ->
            if (state is DualContent) {
                state.copy(selectedSku = newSelectedSku)
            } else state
        }
    }

    /**
     * Both collectors run concurrently as children of viewModelScope and stop when the ViewModel
     * is cleared. handlePurchaseCompleted reads whatever state the first collector last set.
     */
    init {
        viewModelScope.launch {
            launch {
                createPurchaseFlow().collect {
                    Logger.info("uiState=$it")
                    stateFlow.value = it
                }
            }

            launch {
                val isPremiumPurchasedFlow = premiumRepository.premiumPurchasedFlow()
                isPremiumPurchasedFlow.collect {
                    val isPremiumPurchased = it
                    Logger.debug("isPremiumPurchased=$isPremiumPurchased")
                    // Only true values act, and each true emission posts another PREMIUM_PURCHASED
                    // event.
                    if (isPremiumPurchased) {
                        handlePurchaseCompleted()
                    }
                }
            }
        }
    }
}
