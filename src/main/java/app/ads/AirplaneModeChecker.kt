package app.ads

import android.content.Context
import android.provider.Settings

class AirplaneModeChecker(private val context: Context) {
    fun isAirplaneModeOn(): Boolean {
        // A missing setting counts as off; any nonzero value means on.
        val isAirplaneModeOn = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        )
        return isAirplaneModeOn != 0
    }
}
