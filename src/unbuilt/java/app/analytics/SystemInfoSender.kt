package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import app.events.DefaultEventBuilder
import app.radio.GetFirebaseInstallationIdUseCase
import app.telephony.TelephonyInfo
import app.theme.ThemeHelper
import app.tracking.AnalyticsTracker

class SystemInfoSender(
    private val telephonyInfo: TelephonyInfo,
    private val packageManager: PackageManager,
    private val context: Context,
    private val tracker: AnalyticsTracker?,
    private val getFirebaseInstallationIdUseCase: GetFirebaseInstallationIdUseCase,
) {
    suspend fun send() {
        val telephonyTypeForMixpanel =
            phoneTypeName(telephonyInfo.rawPhoneType)
        // A missing phone count is reported as 0 rather than dropping the field.
        val phoneCount = telephonyInfo.phoneCount ?: 0
        val hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        val eventBuilder = DefaultEventBuilder()
            .putString("phone_type", telephonyTypeForMixpanel)
            .setName("telephony_type")
            .putInt("phone_count", phoneCount)
            .putBoolean("has_telephony", hasTelephony)
        // If the installation id lookup fails, the event is sent without "fid".
        val fid = getFirebaseInstallationIdUseCase().getOrNull()
        if (fid != null) {
            eventBuilder.putString("fid", fid)
        }
        val event = eventBuilder.putString("system_theme", ThemeHelper.systemTheme(context))
        // With no tracker, nothing is sent, but the id lookup above still runs.
        tracker?.send(event)
    }
}
