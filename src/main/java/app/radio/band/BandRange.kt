/*
 * Names a band and tests channels against an inclusive start-to-end range, which is empty if start
 * exceeds end.
 */
package app.radio.band

class BandRange(
    val bandId: Int,
    val name: String,
    startChannel: Int,
    endChannel: Int,
) {
    private val channels = startChannel..endChannel

    fun containsChannel(channel: Int) = channel in channels
}
