/*
 * Fetches a promotion banner from remote config JSON, caches it, and exposes it only while its
 * revision is above a stored revision. refresh decodes the JSON off the main thread and replaces
 * the cache. bannerFlow combines the cache with a settings flow, and markDismissed records the
 * current banner's revision in AppSettings.
 */
package app.promotion2

import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.remoteconfig.RemoteConfigSource
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

@Singleton
class PromotionManager @Inject constructor(
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    prefFlow: SettingsStore
) {
    private val cache = MutableStateFlow<PromotionBanner?>(null)

    // Emits the cached banner only while its revision is newer than the stored one
    val bannerFlow: Flow<PromotionBanner?> = cache.combine(prefFlow.settingsPublicAh)
    { configFlow, revision ->
        configFlow?.takeIf { it.revision > revision }
    }.stateIn(defaultScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Tolerates extra fields and relaxed JSON syntax in the remote payload.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun markDismissed() {
        // Nothing happens without a cached banner. Storing revision 5 means a banner of revision 5
        // no longer passes a strictly-greater check.
        cache.value?.revision?.let {
            AppSettings.promotionBannerRevision.value = it
        }
    }


    fun refresh() {
        defaultScope.launch {
            firebaseRemoteConfigHolder.fetchAndActivateResult.await()
            // A null result also replaces the cache, so an empty or invalid payload clears the
            // banner.
            cache.value = decodeConfig(firebaseRemoteConfigHolder.promotionBannerJson)
        }
    }


    private suspend fun decodeConfig(jsonString: String): PromotionBanner? {
        return withContext(ioDispatcher) {
            if (jsonString.isEmpty()) return@withContext null
            try {
                json.decodeFromString<PromotionBanner>(jsonString)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

}
