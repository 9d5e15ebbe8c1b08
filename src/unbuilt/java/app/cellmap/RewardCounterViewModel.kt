/*
 * Tracks how many free reward credits a non-premium user has left and exposes it as a RewardState.
 * After the remote config fetch finishes, one coroutine seeds the stored credit count once, and
 * another keeps the state in sync with the premium status and the settings' slot count. Readers
 * use the snapshot getters or the flow, and decrement writes the reduced count back to settings.
 */
package app.cellmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlin.math.max
import remoteconfig.FirebaseRemoteConfigHolder
import paywall.PremiumRepository
import app.quadano.SettingsStore
import app.quadano.AppSettings
import rewards.RewardState

/**
 * Репозиторий наград
 */
class RewardCounterViewModel(
    private val firebaseRemoteConfigHolder: FirebaseRemoteConfigHolder,
    private val defaultScope: CoroutineScope,
    premiumRepository: PremiumRepository,
    prefFlow: SettingsStore
) {

    /**
     * Stays null until the first combined emission, so early calls see no remaining credits.
     */
    private val state = MutableStateFlow<RewardState?>(null)

    /**
     * Collectors never receive the initial null.
     */
    private val stateFlow = state.asStateFlow().filterNotNull()

    init {
        defaultScope.launch {
            // Both child coroutines start only after the fetch, so getRewardLimit reads the
            // fetched config.
            firebaseRemoteConfigHolder.fetchAsync().await()
            launch {
                // Остаток задаётся один раз: переносится из старых счётчиков или берётся из конфига
                if (!AppSettings.creditsLeftCount.isStored) {
                    val hasInitial = AppSettings.freeRequestsLeft.isStored
                    val hasUsed = AppSettings.usedCreditsCount.isStored
                    // An old remaining count without a used count is carried over, limited to
                    // 0..3.
                    if (hasInitial && !hasUsed) {
                        AppSettings.creditsLeftCount.value =
                            AppSettings.freeRequestsLeft.value!!.coerceIn(
                                0,
                                3
                            )
                    } else if (hasUsed) {
                        // For example, used 1 gives 2, and used 5 gives -2, clamped to 0.
                        AppSettings.creditsLeftCount.value =
                            (3 - AppSettings.usedCreditsCount.value!!).coerceIn(
                                0, 3
                            )
                    } else {
                        AppSettings.creditsLeftCount.value = firebaseRemoteConfigHolder.getRewardLimit()
                    }
                }
            }
            launch {
                // While premium is true, the slot count is ignored.
                combine(
                    premiumRepository.isPremium(), prefFlow.slotsFlow()
                ) { isPremium, remaining ->
                    if (isPremium) RewardState.Unavailable else RewardState.Available(remaining)
                }.collect { state.value = it }
            }
        }
    }

    fun hasRemaining(): Boolean {
        return state.value.run {
            // Premium users always count as having credits left.
            when (this) {
                is RewardState.Unavailable -> true
                is RewardState.Available -> this.remaining > 0
                else -> false
            }
        }
    }

    fun getRemaining(): Int? {
        return (state.value as? RewardState.Available)?.remaining
    }

    fun getStateFlow(): Flow<RewardState> {
        return stateFlow
    }

    fun decrement() {
        (state.value as? RewardState.Available)?.let { state ->
            defaultScope.launch {
                // Based on the last observed count, so 0 stays 0; nothing is written unless the
                // state is Available.
                AppSettings.creditsLeftCount.value = max(state.remaining - 1, 0)
            }
        }
    }
}
