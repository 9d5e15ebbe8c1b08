/*
 * Drives an onboarding purchase screen from the repository's offerings stream. One offering maps
 * to a single-product state, two map to a two-product state, and missing or unusable data maps to
 * an error state. init starts two collectors: one writes each mapped state into mutableUiState,
 * and the other calls onPurchased for every premium emission. The view, click and close handlers
 * read the current state through getSelectedPurchase and report to both analytics trackers; the
 * purchase handler also hands the chosen sku to the repository. Closing, completing a purchase and
 * viewing an error each post a one-shot Event on uiStateLiveData.
 */
package com.dalvavel.netmonitor.ui.onboarding

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import analytics.FirebaseEvents
import analytics.PaywallDetails
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import billing.Period
import billing.ProductDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import event.Event
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import offerings.NewPrice
import premium.PremiumRepository
import pricing.FooterDiscountFactory

class OnboardingPurchaseViewModel(
    private val premiumRepository: PremiumRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
    private val locale: Locale,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * Set by the first onScreenViewed call, so screen-view analytics fire at most once per
     * instance.
     */
    private var screenViewHandled = false
    /**
     * Reads the screen arguments under the "params" key; construction throws if they are absent,
     * so whoever creates this must put them in the saved state.
     */
    private val screenParams: OnboardingPurchaseScreenParams = state["params"]!!

    /**
     * Starts as Loading until the offerings flow emits; only init's collector and onSkuSelected
     * write to it.
     */
    private val mutableUiState: MutableStateFlow<PurchaseUiState> = MutableStateFlow(PurchaseUiState.Loading)
    val uiState: StateFlow<PurchaseUiState> = mutableUiState.asStateFlow()

    /**
     * Carries payload-free Events; observers only learn that something was posted, not what.
     */
    private val liveUiState = MutableLiveData<Event<Any>>()
    val uiStateLiveData: LiveData<Event<Any>> = liveUiState

    /**
     * Each read converts the repository flow into a new LiveData, so observers should read it once
     * and keep the result.
     */
    val premiumLiveData: LiveData<Boolean>
        get() = premiumRepository.premiumStateFlow().asLiveData()

    /**
     * postValue works from any thread; several posts before the main thread runs deliver only the
     * last.
     */
    private fun postEvent() {
        liveUiState.postValue(Event(Any()))
    }

    /**
     * Sends the same details and event label to both trackers.
     */
    private fun trackScreenView(
        details: PaywallDetails,
        event: String
    ) {
        analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseScreenView(details, event))
        firebaseAnalyticsTracker.track(FirebaseEvents.purchaseScreenView(details, event))
    }

    /**
     * Picks the first weekly-or-monthly product for the left side and the first yearly product for
     * the right, and preselects the right one. For example, products [Y, M] give left = M and
     * right = Y. A missing product or billing period throws inside the try; the exception is
     * logged and null is returned, so the caller shows an Error state.
     */
    private fun mapDualState(
        skuDetailsList: List<ProductDetails>,
        details: PaywallDetails,
        newPrice: NewPrice?
    ): PurchaseUiState.Dual? {
        return try {
            val regularSkuDetails = skuDetailsList.firstOrNull {
                val offerType = it.billingPeriod
                offerType?.type == Period.Type.W || offerType?.type == Period.Type.M
            }!!
            val specialSkuDetails = skuDetailsList.firstOrNull {
                val offerType = it.billingPeriod
                offerType?.type == Period.Type.Y
            }!!
            // Holds the trial length only when the trial is counted in days; a trial in other
            // units, or no trial, leaves it null.
            val discountRegularPercent = regularSkuDetails.trialPeriod
                ?.let { if (it.type == Period.Type.D) it.length else null }
            val regularSkuTitle = PurchaseUiState.Dual.SkuTitle(
                sku = regularSkuDetails.sku,
                name = regularSkuDetails.name,
                discountPercent = discountRegularPercent,
                price = regularSkuDetails.billingPeriod!!
            )
            val discountSpecialPercent = specialSkuDetails.trialPeriod
                ?.let { if (it.type == Period.Type.D) it.length else null }
            val specialSkuTitle = PurchaseUiState.Dual.SkuTitle(
                sku = specialSkuDetails.sku,
                name = specialSkuDetails.name,
                discountPercent = discountSpecialPercent,
                price = regularSkuDetails.billingPeriod!!
            )
            // Built from both chosen products and the injected locale.
            val footerDiscount = FooterDiscountFactory.create(regularSkuDetails, specialSkuDetails, locale)
            PurchaseUiState.Dual(
                details = details,
                selectedSku = specialSkuTitle.sku,
                skuLeft = regularSkuTitle,
                skuRight = specialSkuTitle,
                footerDiscount = footerDiscount,
                newPrice = newPrice?.price,
                newPeriod = newPrice?.period
            )
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Unlike the dual case, a missing day-based trial fails the !! and yields null. For example, a
     * product whose trial is counted in weeks produces an Error state.
     */
    private fun mapSingleState(
        skuDetails: ProductDetails,
        details: PaywallDetails,
        newPrice: NewPrice?
    ): PurchaseUiState.Single? {
        return try {
            val discountPercent = skuDetails.trialPeriod?.let {
                if (it.type == Period.Type.D) it.length else null
            }!!
            val skuTitle = PurchaseUiState.Single.SkuTitle(
                sku = skuDetails.sku,
                name = skuDetails.name,
                discountPercent = discountPercent,
                price = skuDetails.billingPeriod!!
            )
            PurchaseUiState.Single(
                details = details,
                skuTitle = skuTitle,
                newPrice = newPrice?.price,
                newPeriod = newPrice?.period
            )
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Returns the paywall details and the sku to act on: the only sku for Single, or the current
     * selection for Dual. It returns null while Loading or in Error, so callers skip tracking and
     * purchase.
     */
    private fun getSelectedPurchase(): Pair<PaywallDetails, String>? {
        return when (val uiState = mutableUiState.value) {
            is PurchaseUiState.Single -> Pair(
                uiState.details,
                uiState.skuTitle.sku
            )

            is PurchaseUiState.Dual -> Pair(
                uiState.details,
                uiState.selectedSku
            )

            else -> null
        }
    }

    /**
     * Maps each offerings emission to a new state. The saved source and the emission's premium
     * flags go into PaywallDetails, so later analytics carry them.
     */
    private fun createProductsFlow(): Flow<PurchaseUiState> =
        premiumRepository.offeringsStateFlow().map {
            val offeringsDetails = it.offeringsDetails
            when (offeringsDetails) {
                // Without offerings details there is no paywall data, so the error carries no
                // details.
                null -> PurchaseUiState.Error(details = null)
                else -> {
                    val offerings = offeringsDetails.offerings
                    val newPrice = offeringsDetails.newPrice
                    val skuDetailsList = offerings.map { offering -> offering.productDetails }
                    val details = PaywallDetails(
                        source = screenParams.source,
                        freeProduct = it.freeProduct,
                        isPremiumPurchased = it.isPremiumPurchased,
                        type = offeringsDetails.type,
                        period = offeringsDetails.period,
                        newPriceSku = newPrice?.price?.sku,
                        newPeriodSku = newPrice?.period?.sku,
                        skuDetailsList = skuDetailsList
                    )
                    // Sizes other than 1 or 2 throw here, outside the mappers' try blocks. The
                    // exception escapes the flow into init's collector instead of becoming an
                    // Error state.
                    when (offerings.size) {
                        1 -> {
                            mapSingleState(skuDetailsList[0], details, newPrice)
                        }

                        2 -> mapDualState(skuDetailsList, details, newPrice)
                        else -> throw IllegalStateException()
                    } ?: PurchaseUiState.Error(details)
                }
            }
        }

    /**
     * Tracks completion only if a product state is showing, but posts the Event regardless.
     */
    private fun onPurchased() {
        getSelectedPurchase()?.let {
            analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseCompleted(it.first, it.second))
            firebaseAnalyticsTracker.track(FirebaseEvents.purchaseCompleted(it.first, it.second))
        }
        postEvent()
    }

    /**
     * Close tracking is skipped when the screen is shown as purchase-only; the Event is posted
     * either way.
     */
    fun onCloseClicked() {
        if (!screenParams.showOnlyPurchaseScreen) {
            getSelectedPurchase()?.let {
                analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseScreenClosed(it.first))
                firebaseAnalyticsTracker.track(FirebaseEvents.purchaseScreenClosed(it.first))
            }
        }
        postEvent()
    }

    /**
     * Does nothing while Loading or in Error, since no sku is selected then; the activity is
     * passed through to the repository's purchase call.
     */
    fun onPurchaseClicked(activity: Activity) {
        getSelectedPurchase()
            ?.let {
                analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseClicked(it.first, it.second))
                firebaseAnalyticsTracker.track(FirebaseEvents.purchaseClicked(it.first, it.second))
                premiumRepository.purchase(activity, it.second)
            }
    }

    fun onScreenViewed() {
        // If this runs while the state is still Loading, nothing is tracked now. Later states are
        // not tracked either, because the flag is already set.
        if (screenViewHandled) return
        screenViewHandled = true

        val uiState = mutableUiState.value
        Logger.debug("handleScreenView: $uiState")
        when (uiState) {
            is PurchaseUiState.Single -> trackScreenView(
                details = uiState.details,
                event = "single content"
            )
            is PurchaseUiState.Dual -> trackScreenView(
                details = uiState.details,
                event = "dual content"
            )
            is PurchaseUiState.Error -> {
                // Error tracking needs details, so the no-offerings case is reported only to
                // Crashlytics.
                uiState.details?.let { trackScreenView(it, "error") }
                firebaseCrashlytics.recordException(
                    IllegalStateException(
                        "PURCHASE SCREEN ERROR: ${uiState.details?.let { "skuDetailsList=${it.skuDetailsList}" } ?: "NO PAYWALL"}"
                    )
                )
                // Signals the error on the same LiveData channel that close and purchase
                // completion use.
                postEvent()
            }
            else -> Unit
        }
    }

    /**
     * Only a Dual state can change its selection; in other states the call is ignored. The sku is
     * not checked against the two shown.
     */
    fun onSkuSelected(sku: String) {
        mutableUiState.update { state ->
            when (state) {
                is PurchaseUiState.Dual -> state.copy(selectedSku = sku)
                else -> state
            }
        }
    }

    /**
     * Both collectors run in viewModelScope and stop when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            launch {
                createProductsFlow().collect {
                    Logger.info("uiState=$it")
                    mutableUiState.value = it
                }
            }

            launch {
                // every emission is treated as a completed purchase
                premiumRepository.isPremiumPurchasedFlow().collect { _ ->
                    Logger.debug("isPremiumPurchased=true")
                    // onPurchased reads the current state, so an emission that arrives before
                    // offerings load posts the Event without tracking.
                    onPurchased()
                }
            }
        }
    }
}
