package wifi.monitor

/**
 * What the Wi-Fi list needs before it can show anything; the first false flag names the error.
 */
data class ReadyState(
    val isWifiScanEnabled: Boolean,
    val isLocationEnabled: Boolean,
    val isWifiEnabled: Boolean,
    val isLocationPermissionGranted: Boolean,
)
