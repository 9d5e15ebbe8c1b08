/*
 * Reads the device's ANDROID_ID secure setting through the application context's content resolver,
 * and returns null when that setting is missing or empty.
 */
package app.radio

import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidIdProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun getAndroidId(): String? {
        val contentResolver = context.contentResolver
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotEmpty() }
    }
}
