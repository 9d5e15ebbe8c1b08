package app.cellstate

/**
 * What the cell scan waits for: location on (or not needed before O), and the phone and location
 * permissions.
 */
data class ScanState(
    val gpsEnabled: Boolean,
    val phoneGranted: Boolean,
    val locationGranted: Boolean,
)
