package app.adconfig

import android.app.Activity
import android.content.Context

interface InterstitialAd {
    suspend fun load(context: Context): Result<Unit>

    /**
     * Completes when the ad is dismissed; fails when it was not loaded or cannot be shown.
     */
    suspend fun show(activity: Activity): Result<Unit>
}
