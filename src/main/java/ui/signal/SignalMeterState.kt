/*
 * Models three meter cases: a reading with its level and thresholds, thresholds alone once the
 * signal is lost, or disabled.
 */
package ui.signal

import kotlinx.collections.immutable.ImmutableList

sealed class SignalMeterState {

    data class Available(
        val dbm: Int,
        val dbmLevel: Int,
        val dbmLevelThresholds: ImmutableList<Int>,
    ): SignalMeterState()

    /**
     * Keeps the thresholds but carries no reading.
     */
    data class Lost(
        val dbmLevelThresholds: ImmutableList<Int>
    ): SignalMeterState()

    data object Disabled: SignalMeterState()
}
