/*
 * Holds the encoded table that FrequencyRangeReader passes to Reflection.allow, plus an extension
 * that exposes the reflective frequency range read directly on PhysicalChannelConfig.
 */
package tables

import android.telephony.PhysicalChannelConfig

val encodedData = intArrayOf(
    23152,
    23132,
    23120,
    23131,
    23114,
    23126,
    23123,
    23135,
    23067,
    23105,
    23123,
    23131,
    23125,
    23105,
    23130,
    23132,
    23106,
    23124,
    23041,
    23167,
    23104,
    23120,
    23129,
    23106,
    23111,
    23108,
    23114,
    23140,
    23112,
    23104,
    23116,
    23117,
    23161,
    23153,
    23133,
    23152,
    23158,
    23167,
    23155,
    23164,
    23087,
)

/**
 * Gives null whenever the reflective read fails or yields no Int.
 */
fun PhysicalChannelConfig.frequencyRangeCompat(): Int? {
    return FrequencyRangeReader.getFrequencyRange(this)
}
