package app.radio

import android.content.Context
import android.provider.Settings

class AndroidIdProvider(
    private val context: Context,
) {
    /**
     * Maps an empty ID to null, so callers handle a single absent case.
     */
    fun getAndroidId(): String? {
        val contentResolver = context.contentResolver
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotEmpty() }
    }
}
