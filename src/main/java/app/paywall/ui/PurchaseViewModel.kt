/*
 * Runs the purchase screen: it reads route arguments from the saved state, loads a paywall, maps
 * it to a PaywallState exposed as a StateFlow, and queues close events for the UI. On creation,
 * two coroutines run side by side. One loads and maps the paywall, then logs a screen view or an
 * error. The other watches purchase status and asks the screen to close when it reports true.
 * Product selection and purchases act only on a Content state, and startPurchase uses the
 * isPurchasing flag to ignore overlapping taps while it logs start and completion to both loggers.
 */
package app.paywall.ui

import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import app.analytics2.PurchaseAnalytics
import app.analytics2.PurchaseAnalyticsData
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.billing2.BillingProduct
import app.config2.OnboardingResultNavType
import app.launch.MainRoute
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.events.rememberUiEventQueue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import paywall.PurchaseManager
import subscription.PaywallState

@HiltViewModel
internal class PurchaseViewModel @Inject constructor(
    private val premiumRepository: PurchaseManager,
    private val analyticsTracker: AnalyticsLogger,
    private val firebaseAnalyticsTracker: EventLogger,
    private val purchaseScreenMapper: PaywallUiStateMapper,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * The typeMap tells toRoute how to decode the nullable OnboardingResult argument, which is not
     * a built-in navigation type.
     */
    private val screenState = state.toRoute<MainRoute.Purchase>(
        typeMap = mapOf(typeOf<OnboardingResult?>() to OnboardingResultNavType())
    ).let {
        PurchaseScreenParams(
            source = it.source,
            showOnlyPurchaseScreen = it.showOnlyPurchaseScreen,
            onboardingResult = it.onboardingResult,
        )
    }

    private val _uiState = MutableStateFlow<PaywallState>(PaywallState.Loading)
    val uiState = _uiState.asStateFlow()

    val uiEvents by rememberUiEventQueue()

    init {
        viewModelScope.launch {
            // These two child coroutines run concurrently, so a purchase signal can queue a Close
            // event before the paywall has finished loading.
            launch {
                val paywall = premiumRepository.getPaywall()
                val uiState = purchaseScreenMapper.toPaywallState(
                    paywallResult = paywall,
                    placementName = screenState.source,
                    result = screenState.onboardingResult,
                )
                Logger.debug("uiState=$uiState")
                _uiState.value = uiState
                // applyUiState runs after the new value is published, so its analytics and any
                // close request match the state the UI already holds.
                applyUiState(uiState)
            }

            launch {
                premiumRepository.observePurchasableState()
                    .collect { isPremiumPurchased ->
                        Logger.info("isPremiumPurchased=$isPremiumPurchased")
                        // False emissions are only logged. Each true emission queues another Close
                        // event.
                        if (isPremiumPurchased) {
                            sendAction(CloseReason.PREMIUM_PURCHASED)
                        }
                    }
            }
        }
    }

    private fun applyUiState(uiState: PaywallState) {
        when (uiState) {
            is PaywallState.Content -> when (uiState.contentInfo) {
                is PaywallState.Content.ContentInfo.Single -> {
                    trackPurchaseScreen(uiState.analyticsData, "single content")
                }

                is PaywallState.Content.ContentInfo.Dual -> {
                    trackPurchaseScreen(uiState.analyticsData, "dual content")
                }
            }

            is PaywallState.Error -> {
                // An error that carries analytics data logs an error screen view with its error
                // type. Without data, only a Crashlytics exception is recorded.
                uiState.analyticsData?.let {
                    trackPurchaseScreen(it, "error", uiState.errorType)
                } ?: run {
                    firebaseCrashlytics.recordException(IllegalStateException("PURCHASE ERROR"))
                }

                // With showOnlyPurchaseScreen set, an error leaves the screen open. Otherwise the
                // screen is closed with reason ERROR.
                if (!screenState.showOnlyPurchaseScreen) {
                    sendAction(CloseReason.ERROR)
                }
            }

            PaywallState.Loading -> {}
        }
    }

    /**
     * The same screen-view event is built once for each logger. startSource holds the content
     * label ("single content", "dual content" or "error"), not the placement source.
     */
    private fun trackPurchaseScreen(
        analyticsData: PurchaseAnalyticsData,
        startSource: String,
        errorType: PaywallState.Error.ErrorType? = null,
    ) {
        analyticsTracker.log(
            event = PurchaseAnalytics.purchaseScreenView(
                analyticsData,
                startSource,
                errorType,
            )
        )

        firebaseAnalyticsTracker.log(
            event = PurchaseAnalytics.purchaseScreenView(
                analyticsData = analyticsData,
                startSource = startSource,
                errorType = errorType
            )
        )

    }

    private fun sendAction(source: CloseReason) {
        uiEvents.addEvent(ScreenAction.Close(source))
    }

    fun updateBillingProduct(billingProduct: BillingProduct) {
        // Only Dual content has a selectable product. Single content and non-Content states such
        // as Loading are returned unchanged, so a selection made before the paywall loads is
        // dropped.
        _uiState.update {
            if (it is PaywallState.Content) {
                val newInfo = when (val contentInfo = it.contentInfo) {
                    is PaywallState.Content.ContentInfo.Dual ->
                        contentInfo.copy(selectedBillingProduct = billingProduct)

                    is PaywallState.Content.ContentInfo.Single ->
                        contentInfo
                }
                it.copy(contentInfo = newInfo)
            } else {
                it
            }
        }
    }

    fun onCloseClicked() {
        // The close event is logged only when the screen is not shown on its own and content is
        // loaded. The Close action is sent in every case.
        if (!screenState.showOnlyPurchaseScreen) {
            val uiState = _uiState.value
            if (uiState is PaywallState.Content) {
                analyticsTracker.log(PurchaseAnalytics.purchaseCloseClicked(uiState.analyticsData))
                firebaseAnalyticsTracker.log(PurchaseAnalytics.purchaseCloseClicked(uiState.analyticsData))
            }
        }

        sendAction(CloseReason.CLOSE_CLICKED)
    }

    fun onError() {
        sendAction(CloseReason.ERROR)
    }

    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            val uiState = _uiState.value
            // The check and the write of isPurchasing both happen before the first suspension, so
            // a second tap that arrives during a purchase sees true and returns.
            if (uiState !is PaywallState.Content || uiState.isPurchasing) {
                return@launch
            }

            _uiState.value = uiState.copy(isPurchasing = true)

            analyticsTracker.log(
                event = PurchaseAnalytics.purchaseStarted(
                    uiState.analyticsData,
                    uiState.contentInfo.billingProduct.sku,
                )
            )

            firebaseAnalyticsTracker.log(
                event = PurchaseAnalytics.purchaseStarted(
                    analyticsData = uiState.analyticsData,
                    productSku = uiState.contentInfo.billingProduct.sku,
                )
            )

            // makePurchase yields a Result. On failure, completion is logged with success false
            // and a null orderId.
            val result = premiumRepository.makePurchase(
                activity = activity,
                request = uiState.toPurchaseRequest(),
            )

            analyticsTracker.log(
                event = PurchaseAnalytics.purchaseCompleted(
                    result.isSuccess,
                    uiState.analyticsData,
                    uiState.contentInfo.billingProduct.sku,
                    result.getOrNull()?.orderId,
                )
            )

            firebaseAnalyticsTracker.log(
                event = PurchaseAnalytics.purchaseCompleted(
                    success = result.isSuccess,
                    analyticsData = uiState.analyticsData,
                    productSku = uiState.contentInfo.billingProduct.sku,
                    orderId = result.getOrNull()?.orderId,
                )
            )

            // The flag is cleared by writing back the snapshot taken before the purchase, so this
            // state replaces any product selection made while the purchase ran.
            _uiState.value = uiState.copy(isPurchasing = false)
        }
    }
}
