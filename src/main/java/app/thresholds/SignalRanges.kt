package app.thresholds

// Spans and level thresholds follow the platform's defaults (CarrierConfigManager and the
// CellSignalStrength classes): a value at or above the n-th threshold has level n + 1.
private fun level(value: Int?, thresholds: IntArray): Int =
    value?.let { v -> thresholds.count { v >= it } } ?: 0

open class SignalRange(private val span: IntRange, private val thresholds: IntArray) {
    fun span() = span
    fun ranges() = thresholds
    fun thresholds(value: Int?) = level(value, thresholds)
}

object GsmSignalRange : SignalRange(-113..-51, intArrayOf(-107, -103, -97, -89))

object LteSignalRange : SignalRange(-140..-44, intArrayOf(-128, -118, -108, -98)) {
    // The legacy SignalStrength reports RSSNR in tenths of a dB.
    fun rssnrFor(value: Int) = value / 10
}

object NrSignalRange : SignalRange(-140..-44, intArrayOf(-110, -90, -80, -65))

object TdscdmaSignalRange : SignalRange(-120..-24, intArrayOf(-110, -97, -73, -49))

object WcdmaSignalRange {
    private val rssiThresholds = intArrayOf(-107, -103, -97, -89)
    private val rscpThresholds = intArrayOf(-115, -105, -95, -85)

    fun rssiSpan() = -113..-51
    fun rssiRanges() = rssiThresholds
    fun rssiThresholds(value: Int?) = level(value, rssiThresholds)
    fun rscpSpan() = -120..-24
    fun rscpRanges() = rscpThresholds
    fun rscpThresholds(value: Int?) = level(value, rscpThresholds)
}

object CdmaSignalRange {
    fun cdmaDbmSpan() = -120..0
    fun cdmaDbmRanges() = intArrayOf(-100, -95, -85, -75)
    fun cdmaEcioSpan() = -160..0
    fun evdoDbmSpan() = -120..0
    fun evdoDbmRanges() = intArrayOf(-105, -90, -75, -65)
    fun evdoEcioSpan() = -160..0
    fun evdoSnrSpan() = 0..8
}
