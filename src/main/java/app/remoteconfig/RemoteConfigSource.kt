/*
 * Gives typed, read-only access to Firebase Remote Config values and starts the fetch-and-activate
 * round trip. Each property getter reads its key from FirebaseRemoteConfig on every access, so it
 * reflects the currently active config rather than a cached copy. fetchAndActivate runs the fetch
 * on the application scope and publishes the outcome as a Deferred in fetchAndActivateResult. It
 * also logs the duration and reports a timing analytics event. fetchAndActivate must run before
 * anything reads fetchAndActivateResult.
 */
package app.remoteconfig

import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant
import coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigSource @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val analyticsTracker: AnalyticsLogger,
) {

    /**
     * Assigned only by fetchAndActivate, so reading it earlier throws
     * UninitializedPropertyAccessException; each new call replaces it with a fresh Deferred that
     * callers can await for success and the activation flag.
     */
    lateinit var fetchAndActivateResult: Deferred<Result<Boolean>>

    val adsConfigJson: String
        get() = firebaseRemoteConfig.getString("ads_config_json")

    val discountPurchaseSku: String?
        get() {
            val discountPurchaseSku = firebaseRemoteConfig.getString("discount_purchase_sku")
            // An empty string, which is what getString gives for an unset key, is mapped to null
            // so callers can treat it as "no discount SKU configured".
            return if (discountPurchaseSku.isEmpty()) null else discountPurchaseSku
        }

    val isShowDiscountPurchase: Boolean
        get() = firebaseRemoteConfig.getBoolean("show_discount_purchase")

    val isShowSpeedTest: Boolean
        get() = firebaseRemoteConfig.getBoolean("show_speed_test")

    val docsMccListJson: String
        get() = firebaseRemoteConfig.getString("get_docs_mcc_list_json")

    val docsUrl: String
        get() = firebaseRemoteConfig.getString("get_docs_url")

    val maxCreditsCount: Int
        get() = firebaseRemoteConfig.getLong("max_credits_count").toInt()

    val searchByLocationUrl: String
        get() = firebaseRemoteConfig.getString("search_by_location_url")

    val promotionBannerJson: String
        get() = firebaseRemoteConfig.getString("promotion_banner_json")

    val purchaseVariant: PurchaseVariant
        get() {
            val purchaseVariant = firebaseRemoteConfig.getString("purchase_variant")
            return PurchaseVariant.fromKey(purchaseVariant)
        }

    val isUseRevenueCat: Boolean
        get() = firebaseRemoteConfig.getBoolean("use_revenue_cat")

    val paywallsConfigJson: String
        get() = firebaseRemoteConfig.getString("paywalls_config_json")

    val rateAppVariant: ExitVariant?
        get() {
            val rateAppVariant = firebaseRemoteConfig.getString("rate_app_variant")
            // Only the two known ExitVariant keys map to a variant; any other configured string
            // yields null.
            return when (rateAppVariant) {
                ExitVariant.EXIT_DIALOG.key -> ExitVariant.EXIT_DIALOG
                ExitVariant.EXIT_IN_APP_REVIEW.key -> ExitVariant.EXIT_IN_APP_REVIEW
                else -> null
            }
        }

    fun fetchAndActivate() {
        // The work runs in async on the injected application scope, so this call returns at once
        // and callers await the stored Deferred instead.
        fetchAndActivateResult = defaultScope.async {
            val startTime = System.currentTimeMillis()
            // Any exception from the Firebase task is wrapped in Result.failure, so awaiting the
            // Deferred yields a Result rather than throwing; on success it holds the Task's
            // boolean.
            val result = try {
                Result.success(firebaseRemoteConfig.fetchAndActivate().await())
            } catch (e: Exception) {
                Result.failure(e)
            }
            val timeSpent = System.currentTimeMillis() - startTime

            Logger.info("init: fetchAndActivate completed with: $result, took $timeSpent ms")

            // Analytics runs as a child coroutine, so the async Deferred completes only after this
            // child finishes too.
            launch {
                // Conversion truncates, so for example 1999 ms is reported as 1 second.
                val timeSpentInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeSpent)
                analyticsTracker.log(
                    AnalyticsEvents.FetchTimingEvents.fetchTiming(
                        success = result.isSuccess,
                        timeSpent = timeSpentInSeconds,
                        activated = result.getOrNull()
                    )
                )
            }

            // The Result is the value of the async block and therefore of fetchAndActivateResult.
            result
        }
    }
}
