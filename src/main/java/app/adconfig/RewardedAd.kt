package app.adconfig

import android.app.Activity

interface RewardedAd {
    /**
     * Loads and shows one ad, returning once it is closed and throwing when it cannot be loaded
     * or shown; onRewarded runs when the user earns the reward.
     */
    suspend fun show(activity: Activity, onRewarded: () -> Unit)
}
