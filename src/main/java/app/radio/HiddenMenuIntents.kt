/*
 * Builds explicit intents for vendor and platform radio diagnostic screens, one candidate per enum
 * target, and returns only those the injected resolver reports as launchable. buildVariant maps
 * each target to an intent, or to null when the target does not apply to the device, and
 * getIntentVariants drops the nulls, filters by canHandle, logs the result and returns it. Map
 * order follows the enum's declaration order.
 */
package app.radio

import javax.inject.Inject
import android.content.Intent
import android.net.Uri
import activity.compose.ActivityResolver
import app.platform.VendorCheck
import logging.Logger

class HiddenMenuIntents @Inject constructor(private val intentChecker: ActivityResolver) {
    /**
     * The result may be empty when no candidate resolves on the device; entries keep the enum
     * declaration order because toMap and filter both preserve insertion order.
     */
    fun getIntentVariants(): Map<HiddenMenuTarget, Intent> {
        // Nulls are discarded before the resolver check, so canHandle only ever sees real intents.
        val variants = HiddenMenuTarget.entries.mapNotNull { target ->
            buildVariant(target)?.let { target to it }
        }.toMap()
            .filter { (_, intent) -> intentChecker.canHandle(intent) }

        Logger.log("getIntentVariants: $variants")
        return variants
    }

    /**
     * Returns null only for SAMSUNG_DIAL_CODE on non-Samsung devices; every other target always
     * gets an explicit component intent, whether or not that package is installed, and
     * installation is left to the canHandle filter.
     */
    private fun buildVariant(target: HiddenMenuTarget): Intent? {
        // Sets only the component, with no action or data, so the intent targets exactly that
        // activity.
        fun buildIntent(packageName: String, className: String) =
            Intent().setClassName(packageName, className)

        // The when is exhaustive over the enum, so adding a target without a branch here fails to
        // compile.
        return when (target) {
            HiddenMenuTarget.RADIO_INFO_SETTINGS -> buildIntent(
                "com.android.settings",
                "com.android.settings.RadioInfo"
            )

            HiddenMenuTarget.RADIO_INFO_PHONE -> buildIntent(
                "com.android.phone",
                "com.android.phone.settings.RadioInfo"
            )

            HiddenMenuTarget.MIUI_BAND_MODE -> buildIntent(
                "com.android.settings",
                "com.android.settings.MiuiBandMode"
            )

            HiddenMenuTarget.SAMSUNG_HIDDEN -> buildIntent(
                "com.samsung.android.app.telephonyui",
                "com.samsung.android.app.telephonyui.hiddennetworksetting.MainActivity"
            )

            HiddenMenuTarget.SAMSUNG_SERVICE_MODE -> buildIntent(
                "com.sec.android.app.servicemodeapp",
                "com.sec.android.app.servicemodeapp.ServiceModeApp"
            ).apply {
                // This target alone carries an extra, a fixed keyString value passed to the
                // service mode activity.
                putExtra("keyString", "197328640")
            }

            HiddenMenuTarget.SAMSUNG_SERVICE_MODE_CM -> buildIntent(
                "com.cyanogenmod.samsungservicemode",
                "com.cyanogenmod.samsungservicemode.SamsungServiceModeActivity"
            )

            HiddenMenuTarget.SAMSUNG_RIL_SERVICE_MODE -> buildIntent(
                "com.sec.android.RilServiceModeApp",
                "com.sec.android.RilServiceModeApp.ServiceModeApp"
            )

            HiddenMenuTarget.HTC -> buildIntent(
                "com.htc.fieldtest",
                "com.htc.fieldtest.FieldTestActivity"
            )

            HiddenMenuTarget.LG -> buildIntent(
                "com.lge.hiddenmenu",
                "com.lge.hiddenmenu.HiddenMenu"
            )

            HiddenMenuTarget.MOTOROLA -> buildIntent(
                "com.motorola.programmenu",
                "com.motorola.programmenu.ProgMenuApp"
            )

            HiddenMenuTarget.MTK -> buildIntent(
                "com.mediatek.engineermode",
                "com.mediatek.engineermode.EngineerMode"
            )

            // Unlike the other targets, this one is an implicit dialer intent with a tel URI
            // rather than a named component.
            HiddenMenuTarget.SAMSUNG_DIAL_CODE -> {
                if (VendorCheck.instance.isSamsung) {
                    Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse(buildString {
                            append("tel:")
                            // Encoding turns each '#' into %23, so it is not read as the start of
                            // a URI fragment.
                            append(Uri.encode("*#0011#"))
                        })
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Declaration order decides the order of entries in the map returned by getIntentVariants.
     */
    enum class HiddenMenuTarget {
        RADIO_INFO_SETTINGS, RADIO_INFO_PHONE, MIUI_BAND_MODE,
        SAMSUNG_HIDDEN, SAMSUNG_SERVICE_MODE, SAMSUNG_SERVICE_MODE_CM,
        SAMSUNG_RIL_SERVICE_MODE, HTC, LG,
        MOTOROLA, MTK, SAMSUNG_DIAL_CODE
    }

    companion object
}
