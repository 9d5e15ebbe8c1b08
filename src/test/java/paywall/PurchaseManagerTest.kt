/*
 * Runs PurchaseManager on Robolectric with real remote-config, billing, analytics and WorkManager
 * objects, and checks it through three consumers: the Compose purchase screen, the subscription
 * view model and the interstitial ad controller. The remote-config defaults carry a two-product
 * paywall and a discount SKU. Purchases are reported by calling
 * PurchaseRepository.onPurchasesUpdated directly, the Play Billing listener callback. State
 * arrives on background dispatchers, so every check polls through awaitMain.
 */
package paywall

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.adconfig.AdNetworkConfigParser
import app.adconfig.AdsConfig
import app.adconfig.AdsInitializer
import app.ads.InterstitialAdController
import app.analytics2.EventLogger
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import app.paywall.ui.PaywallUiStateMapper
import app.paywall.ui.PaywallViewModel
import app.paywall.ui.PurchaseViewModel
import app.remoteconfig.RemoteConfigDefaults
import app.remoteconfig.RemoteConfigSource
import androidx.work.WorkManager
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.PaywallState
import subscription.SubscriptionState
import ui.purchase.composables.PurchaseScreen

@RunWith(RobolectricTestRunner::class)
class PurchaseManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others that all the objects
     * built here share.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
    /**
     * The test paywall and discount SKU are added on top of the app's defaults, replacing any
     * default under the same key.
     */
    private val remoteConfig = RemoteConfigSource(
        scope,
        FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("paywalls_config_json" to PAYWALLS) + ("discount_purchase_sku" to "premium_yearly_offer")) },
        analytics,
    ).apply { fetchAndActivate() }
    private val billing = PurchaseRepository(context, scope)
    private val manager = run {
        // The test WorkManager is set up before getInstance, so both schedulers receive it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, billing,
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), remoteConfig, scope,
        ).apply { initialize() }
    }

    @Test
    fun purchaseScreenShowsTheConfiguredPlansAndBuyingLeavesTheAppUnpaid() {
        // The SavedStateHandle supplies the arguments the view model reads: the source label and
        // whether only the purchase screen shows.
        val viewModel = PurchaseViewModel(
            manager, analytics, EventLogger(FirebaseAnalytics.getInstance(context)),
            PaywallUiStateMapper(CurrencyFormatter(Locale.US)), FirebaseCrashlytics.getInstance(),
            SavedStateHandle(mapOf("source" to "home menu", "showOnlyPurchaseScreen" to false)),
        )
        // A bare ComponentActivity hosts the screen, so only the purchase screen's texts are on
        // it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PurchaseScreen(viewModel, onPrivacyAndTermsClick = {}, onClose = {}) }
        // The test first waits for Content, then for a price to be drawn, so the texts are read
        // only after both.
        awaitMain { viewModel.uiState.value is PaywallState.Content }
        awaitMain { screenTexts(activity.window.decorView).any { "$11.99" in it } }
        val texts = screenTexts(activity.window.decorView)
        // texts.toString() is the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.any { "$2.49" in it })

        // Under the test, the purchase flow ends without a purchase. The screen must leave its
        // purchasing state, observePurchasableState must stay false and observeCanPurchase true.
        viewModel.startPurchase(activity)
        awaitMain { (viewModel.uiState.value as PaywallState.Content).let { !it.isPurchasing } }
        // first() reads the flow's current value once.
        assertFalse(runBlocking { manager.observePurchasableState().first() })
        assertTrue(runBlocking { manager.observeCanPurchase().first() })
    }

    @Test
    fun discountOfferIsTheIntroPriceOfTheConfiguredSku() {
        val viewModel = PaywallViewModel(manager, analytics, EventLogger(FirebaseAnalytics.getInstance(context)), FirebaseCrashlytics.getInstance())
        awaitMain { viewModel.uiStateFlow.value is SubscriptionState.Content }
        val info = (viewModel.uiStateFlow.value as SubscriptionState.Content).subscriptionInfo
        // The discount comes from the SKU set in discount_purchase_sku. (11.99 − 6.00) / 11.99 is
        // about 49.96 %, and 49 is expected, so the percentage is cut down rather than rounded.
        assertEquals(listOf("$11.99", "$6.00", 49), listOf(info.price, info.discountPrice, info.discountPercent))

        viewModel.purchasePremium(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        awaitMain { !(viewModel.uiStateFlow.value as SubscriptionState.Content).isPurchasing }
        assertFalse(runBlocking { manager.observePurchasableState().first() })
    }

    @Test
    fun aPurchaseTheStoreReportsMakesThePremiumStateAndStopsInterstitials() = runBlocking {
        // The same unit ids are passed for all three AdsConfig slots.
        val units = AdsConfig.AdUnitConfig("banner", "rewarded", "interstitial")
        val ads = InterstitialAdController(
            scope, AdNetworkConfigParser(Dispatchers.Default),
            AdsInitializer(context, AdsConfig(units, units, units, "key"), false, "https://privacy.example/"),
            remoteConfig, manager,
        )
        ads.init()
        // The test waits up to 5 s for the controller to load a config, so the null it sees later
        // is caused by the purchase.
        withTimeout(5_000) { ads.readonlyConfigState.first { it != null } }

        // The Purchase is built from its JSON with an empty signature. Its productId,
        // premium_yearly, is one of the configured SKUs.
        val purchase = Purchase("""{"productId":"premium_yearly","purchaseToken":"token-1","orderId":"GPA.1"}""", "")
        // Response code 0 is BillingResponseCode.OK.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(purchase))

        // The manager must now report premium and no further purchase.
        assertTrue(manager.observePurchasableState().first())
        assertFalse(manager.observeCanPurchase().first())
        // The controller drops its config once premium is seen; the test waits up to 5 s for that
        // null.
        assertEquals(null, withTimeout(5_000) { ads.readonlyConfigState.first { it == null } })
        // The ads flag follows only remove_ads and the premium entitlement.
        assertTrue(manager.getAdsFlag().first())
    }

    /**
     * Runs at most 200 rounds, checking after each: 20 ms of looper time, so 4 s in all, and a 10
     * ms real sleep, so about 2 s. The sleep gives the background dispatchers time, since idling
     * the looper does not run them.
     */
    private fun awaitMain(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Walks the view tree down to each Compose root, then reads its semantics; plain views add no
     * text.
     */
    private fun screenTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Uses the unmerged tree, so each node's texts come out separately, in depth-first order.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { nodeTexts(it) }

    private companion object {
        /**
         * Two subscription SKUs with premium access; premium_yearly is the one the store-purchase
         * test reports as bought.
         */
        const val PAYWALLS = """{"paywalls":[{"id":"default","revision":4,
            "products":[{"access_level":"premium","sku":"premium_monthly","sku_type":"subs"},
            {"access_level":"premium","sku":"premium_yearly","sku_type":"subs"}]}]}"""
    }
}
