/*
 * Checks that the parser maps a config's type to an ad network and falls back to Applovin for
 * input that names no known network. The parser is called as a function on an unconfined
 * dispatcher.
 */
package app.adconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AdNetworkConfigParserTest {
    private val parse = AdNetworkConfigParser(Dispatchers.Unconfined)

    @Test
    fun readsNetworkAndFallsBackToApplovin() = runBlocking {
        assertEquals(AdNetworkConfig.Yandex, parse("""{"type":"yandex_banner"}"""))
        assertEquals(AdNetworkConfig.Applovin, parse(""))
        assertEquals(AdNetworkConfig.Applovin, parse("""{"type":"unity"}"""))
    }
}
