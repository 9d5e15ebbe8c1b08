/*
 * Loads a promotion banner from remote config JSON and exposes it as a state flow filtered by a
 * saved revision. refresh waits until remote config is ready, decodes on the IO dispatcher and
 * stores the result in bannerState. bannerFlow combines that state with the preferences flow, and
 * saveRevision writes the current banner's revision to AppSettings.
 */
package app.promotion

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import app.quadano.AppSettings
import logging.Logger
import remoteconfig.FirebaseRemoteConfigHolder
import app.quadano.SettingsStore

class PromotionRepository(
    private val firebaseRemoteConfigHolder: FirebaseRemoteConfigHolder,
    private val defaultScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    prefFlow: SettingsStore,
) {
    /**
     * Holds the latest decoded banner. It is null before the first refresh finishes, and when the
     * config is empty or fails to decode.
     */
    private val bannerState = MutableStateFlow<PromotionBanner?>(null)

    // Only emits a banner whose revision has not been saved yet
    val bannerFlow = combine(bannerState, prefFlow.preferencesFlow()) { banner, savedRevision ->
        banner?.takeIf { it.revision > savedRevision }
    }
        .stateIn(
            scope = defaultScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    /**
     * Lets the remote JSON carry unknown or loosely formatted fields without failing the whole
     * decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun saveRevision() {
        val value = bannerState.value
        if (value != null) AppSettings.promotionBannerRevision.value = value.revision
    }

    fun refresh() {
        defaultScope.launch {
            firebaseRemoteConfigHolder.ready().await()
            // Replaces any earlier banner, so a later empty or invalid config clears it.
            bannerState.value = decodeBanner(firebaseRemoteConfigHolder.promotionBannerJson())
        }
    }

    private suspend fun decodeBanner(s: String): PromotionBanner? = withContext(ioDispatcher) {
        if (s.isEmpty()) return@withContext null

        return@withContext try {
            json.decodeFromString<PromotionBanner>(s)
        } catch (e: Exception) {
            // Also catches the require failure from PromotionBanner's init block, so an empty
            // translations list gives null.
            Logger.error(e)
            null
        }
    }
}
