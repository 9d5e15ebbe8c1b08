/*
 * Turns a JSON string into an AdNetworkConfig off the main thread and logs the result.
 */
package app.ads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal class ParseAdNetworkConfig {
    suspend operator fun invoke(json: String): AdNetworkConfig = withContext(Dispatchers.Default) {
        // Picks the subtype from the type discriminator, so {"type":"applovin"} yields
        // ApplovinNetworkConfig; malformed JSON or an unknown type throws instead.
        val adNetworkConfig = Json.decodeFromString(
            deserializer = AdNetworkConfig.serializer(),
            string = json
        )
        oo.a_2.a.a("invoke: Successfully parsed ad network config: $adNetworkConfig")
        adNetworkConfig
    }
}
