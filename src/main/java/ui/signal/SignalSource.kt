/*
 * Selects a signal source: a cell source chosen by SIM index, or Wi-Fi.
 */
package ui.signal

sealed class SignalSource {

    data class Cell(val simIndex: Int): SignalSource()

    data object Wifi: SignalSource()

}
