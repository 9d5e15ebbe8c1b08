/*
 * Keeps the search credit state for the UI, either unlimited or a limited count of credits left.
 * Once remote config has been fetched, it seeds the stored credit count one time. It then mirrors
 * the purchase state, combined with a settings flow, into one StateFlow. Readers use the flow or
 * the synchronous getters, and decrementBadge writes the lowered count to AppSettings rather than
 * to the state itself.
 */
package app.netmonitor.search

import app.mapsearch.model.CreditsState
import app.quadano.AppSettings
import app.quadano.SettingsStore
import paywall.PurchaseManager
import app.remoteconfig.RemoteConfigSource
import coroutines.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Singleton
class CreditsManager @Inject constructor(
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    @ApplicationScope private val defaultScope: CoroutineScope,
    premiumRepository: PurchaseManager,
    prefFlow: SettingsStore,
) {

    /**
     * Null until the first combined emission; the getters treat null as unknown, so getBadgeCount
     * returns null and hasBadge returns false.
     */
    private val state = MutableStateFlow<CreditsState?>(null)

    /**
     * Drops the initial null, so collectors receive nothing before the first real state.
     */
    val badgeCountFlow: Flow<CreditsState> = state.asStateFlow().filterNotNull()

    init {
        defaultScope.launch {
            firebaseRemoteConfigHolder.fetchAndActivateResult.await()

            // Initialises the credit count once, from the existing counters or the remote default
            launch {
                if (AppSettings.creditsLeftCount.isStored) return@launch
                val freeRequestsStored = AppSettings.freeRequestsLeft.isStored
                val paidCreditsStored = AppSettings.usedCreditsCount.isStored
                when {
                    freeRequestsStored && !paidCreditsStored -> {
                        AppSettings.creditsLeftCount.value =
                            AppSettings.freeRequestsLeft.value!!.coerceIn(0, 3)

                    }
                    // A stored used count takes priority over free requests: 1 used gives 2 left,
                    // and 5 used gives -2, clamped to 0.
                    paidCreditsStored -> {
                        AppSettings.creditsLeftCount.value =
                            (3 - AppSettings.usedCreditsCount.value!!).coerceIn(0, 3)

                    }
                    else -> {

                        AppSettings.creditsLeftCount.value = firebaseRemoteConfigHolder.maxCreditsCount
                    }
                }

            }

            launch {
                // Purchase state wins: a premium value yields Unlimited whatever the count,
                // otherwise the non-null count becomes Limited.
                premiumRepository.observePurchasableState().combine(prefFlow.settingsPublicAg) { isPremium, freeRequestsLeft ->
                    if (isPremium) CreditsState.Unlimited else CreditsState.Limited(
                        freeRequestsLeft!!
                    )
                }.collect { state.value = it }
            }
        }
    }

    fun getBadgeCount(): Int? = (state.value as? CreditsState.Limited)?.creditsLeftCount

    fun hasBadge(): Boolean = when (val s = state.value) {
        is CreditsState.Unlimited -> true
        is CreditsState.Limited -> s.creditsLeftCount > 0
        else -> false
    }

    fun decrementBadge() {
        // Unlimited or unknown state is a no-op; the count comes from this snapshot, so 1 becomes
        // 0 and 0 stays 0.
        val current = state.value as? CreditsState.Limited ?: return
        defaultScope.launch {
            AppSettings.creditsLeftCount.value = maxOf(current.creditsLeftCount - 1, 0)
        }
    }

}
