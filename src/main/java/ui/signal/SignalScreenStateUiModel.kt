/*
 * Pairs the signal meter's state with the content of the current tab.
 */
package ui.signal

data class SignalScreenState(
    val signalMeterState: SignalMeterState,
    val tabContent: TabContent
)
