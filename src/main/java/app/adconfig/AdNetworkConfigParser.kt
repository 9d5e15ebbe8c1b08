/*
 * Decodes an ad network configuration from a JSON string into AdNetworkConfig. An empty string is
 * handled before any decoding. Decoding and its success log run on the injected dispatcher, away
 * from the caller's context. Any exception thrown while decoding is caught, and the result becomes
 * AdNetworkConfig.Applovin.
 */
package app.adconfig

import coroutines.DefaultDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger

class AdNetworkConfigParser @Inject constructor(@DefaultDispatcher private val dispatcher: CoroutineDispatcher) {
    /**
     * Never throws on bad input: an empty string or any parse failure falls back to
     * AdNetworkConfig.Applovin, and both cases are logged.
     */
    suspend operator fun invoke(adNetworkConfig: String): AdNetworkConfig =
        if (adNetworkConfig.isEmpty()) {
            Logger.info("invoke: Empty ad network config JSON, using default: ApplovinAdNetworkConfig")
            AdNetworkConfig.Applovin
        } else {
            try {
                withContext(dispatcher) {
                    // The default Json instance rejects unknown keys, so a config that carries
                    // extra fields lands in the catch below.
                    Json.decodeFromString<AdNetworkConfig>(adNetworkConfig)
                        .also { adNetworkConfig ->
                            Logger.info("invoke: Successfully parsed ad network config: $adNetworkConfig")
                        }
                }
            } catch (e: Exception) {
                Logger.error(e, "Failed to parse ad network config, using default: ApplovinAdNetworkConfig")
                // Fallback to default
                AdNetworkConfig.Applovin
            }
        }
}
