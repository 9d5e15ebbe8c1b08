/*
 * Sealed base for cell display models; each one exposes an optional dBm bar and an info text.
 */
package app.cell.ui

sealed class CellUiModel {
    abstract val dbmSignal: SignalUiModel.DbmSignalUiModel?
    abstract val info: String?
}
