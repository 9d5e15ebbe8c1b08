/*
 * A signal is shown either as a dBm bar or as plain text.
 */
package app.cell.ui

import signal.model.SignalBar

sealed class SignalUiModel {
    data class DbmSignalUiModel(val dbmSignal: SignalBar) : SignalUiModel()

    data class TextSignal(val text: String) : SignalUiModel()
}
