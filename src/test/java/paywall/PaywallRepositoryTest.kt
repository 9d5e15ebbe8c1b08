/*
 * Gives PaywallRepository a remote-config fetch result and a paywalls JSON, and checks the paywall
 * it builds, taking each SKU's product from PaywallProducts' catalogue. When the fetch succeeds
 * and the config is valid, the paywall keeps the configured id, revision, products and payload.
 * When the fetch fails, a default paywall is returned in place of the JSON's content.
 */
package paywall

import app.billing2.Paywall.BillingPaywallInfo.DefaultBillingPaywallInfo
import app.billing2.PaywallPayload
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class PaywallRepositoryTest {
    private val products = PaywallProducts(CurrencyFormatter(Locale.US)).productsById
    /**
     * Unconfined runs the repository's work on the caller's thread inside runBlocking.
     */
    private val repository = PaywallRepository(Dispatchers.Unconfined)

    private fun fetch(fetched: Result<Boolean>, json: String) = runBlocking {
        // getValue throws for a SKU missing from the catalogue, so every SKU named in the JSON
        // must exist there. The trailing !! fails the test if no paywall comes back.
        repository.fetchPaywall(fetched, json) { flowOf(products.getValue(it)) }!!
    }

    @Test
    fun buildsConfiguredPaywallWithPayload() {
        val json = """{"paywalls":[{"id":"default","revision":4,"payload":"{\"btn_text\":\"start_free_trial\",\"offer_highlight\":\"new\"}",
            "products":[{"access_level":"premium","sku":"premium_monthly","sku_type":"subs"},
            {"access_level":"premium","sku":"premium_yearly","sku_type":"subs"}]}]}"""
        val paywall = fetch(Result.success(true), json)
        assertEquals(DefaultBillingPaywallInfo("default", 4, true, true), paywall.billingPaywallInfo)
        assertEquals(listOf("premium_monthly", "premium_yearly"), paywall.products.map { it.productDetails.sku })
        assertEquals(PaywallPayload(btnText = PaywallPayload.BtnText.START_FREE_TRIAL), paywall.payload)
    }

    @Test
    fun invalidConfigFallsBackToDefaultPaywall() {
        // Timing out a 1 ms wait produces a real timeout exception, so the failed fetch carries
        // the same type that an expired fetch would.
        val timeout = runCatching { runBlocking { withTimeout(1) { awaitCancellation() } } }
        val json = """{"paywalls":[{"id":"default","revision":2,"products":[{"access_level":"premium","sku":"lifetime","sku_type":"inapp"}]}]}"""
        val paywall = fetch(Result.failure(timeout.exceptionOrNull()!!), json)
        // Neither the JSON's revision 2 nor its lifetime SKU survives: the fallback paywall's own
        // revision and product are expected.
        assertEquals(DefaultBillingPaywallInfo("default", 1, false, null), paywall.billingPaywallInfo)
        assertEquals(listOf("yearly_7.99_us_11.99"), paywall.products.map { it.productDetails.sku })
    }
}
