/*
 * Builds one telephony_type analytics event and logs it through the tracker. The event carries the
 * phone type, the SIM slot count, telephony support and the system theme, plus the Firebase
 * installation id when it can be fetched. Nothing is logged when the tracker is null.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import analytics.AnalyticsLogger
import app.analytics2.AnalyticsEvent2
import app.ads.GetFirebaseInstallationIdUseCase
import app.telephony.TelephonyInfo
import app.theme.ThemeHelper

class SystemInfoSender(
    private val telephonyInfo: TelephonyInfo,
    private val packageManager: PackageManager,
    private val context: Context,
    private val tracker: AnalyticsLogger?,
    private val getFirebaseInstallationIdUseCase: GetFirebaseInstallationIdUseCase,
) {
    suspend fun send() {
        val telephonyTypeForMixpanel =
            phoneTypeName(telephonyInfo.rawPhoneType)
        // A null phone count is reported as 0.
        val phoneCount = telephonyInfo.phoneCount ?: 0
        val hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        val eventBuilder = AnalyticsEvent2("telephony_type")
            .withString("phone_type", telephonyTypeForMixpanel)
            .withInt("phone_count", phoneCount)
            .withBoolean("has_telephony", hasTelephony)
        // A failed id lookup yields null, so the fid field is left out instead of the send
        // failing.
        val fid = getFirebaseInstallationIdUseCase().getOrNull()
        if (fid != null) {
            eventBuilder.withString("fid", fid)
        }
        val event = eventBuilder.withString("system_theme", ThemeHelper.systemTheme(context))
        tracker?.log(event)
    }
}
