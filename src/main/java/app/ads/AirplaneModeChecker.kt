/*
 * Reports whether airplane mode is on by reading the global system setting through the application
 * context.
 */
package app.ads

import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AirplaneModeChecker @Inject constructor(@ApplicationContext private val context: Context) {
    fun isAirplaneModeOn(): Boolean {
        // A missing setting reads as 0, so it counts as off.
        val isAirplaneModeOn = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        )
        return isAirplaneModeOn != 0
    }
}
