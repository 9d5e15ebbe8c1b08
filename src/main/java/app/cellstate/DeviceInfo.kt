/*
 * Exposes device identification values: one text line of SDK level and build names, a cell-info
 * flag that mirrors VendorCheck.instance.isSamsung, and a check for the z3s device.
 */
package app.cellstate

import android.os.Build
import app.platform.VendorCheck

object DeviceInfo {
    val deviceInfo: String =
        "SDK_INT=${Build.VERSION.SDK_INT}, MANUFACTURER=${Build.MANUFACTURER}, MODEL=${Build.MODEL}, DEVICE=${Build.DEVICE}"

    val isCellInfoSupported: Boolean
        get() = VendorCheck.instance.isSamsung

    object Z3sDeviceCheck {
        val isZ3sDevice: Boolean
            get() = Build.DEVICE == "z3s"
    }
}
