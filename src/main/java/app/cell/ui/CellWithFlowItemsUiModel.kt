package app.cell.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * A cell ready for display: its main signal bar, its info text and its labelled rows, laid out in
 * a flowing row when wrapContent is set.
 */
data class CellWithFlowItemsUiModel(
    val dbmSignal: SignalUiModel.DbmSignalUiModel?,
    val info: String?,
    val items: ImmutableList<LabeledSignalUiModel>,
    val wrapContent: Boolean,
)
