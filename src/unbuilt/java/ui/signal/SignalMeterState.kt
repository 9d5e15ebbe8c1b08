package ui.signal

import om.CellList

/**
 * Meter states; Lost keeps the thresholds, so the scale can show without a reading.
 */
sealed class SignalMeterState {

    data class Available(
        val dbm: Int,
        val dbmLevel: Int,
        val dbmLevelThresholds: CellList,
    ): SignalMeterState()

    data class Lost(
        val dbmLevelThresholds: CellList
    ): SignalMeterState()

    data object Disabled: SignalMeterState()
}
