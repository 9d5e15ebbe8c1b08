package ui.signal

/**
 * Full screen state: the meter above and the active tab's content.
 */
data class SignalScreenStateUiModel(
    val signalMeterState: SignalMeterState,
    val tabContent: TabContent
)
