package app.ui

import app.cell.ui.CellUiModel
import app.cell.ui.CellWithFlowItemsUiModel
import kotlinx.collections.immutable.toImmutableList

/**
 * Turns a cell model into its display rows; in the flowing layout the labels carry a colon.
 */
object CellSummarizer {
    fun summarize(
        cell: CellUiModel,
        wrapContent: Boolean,
        displaySpaceForEmptyLac: Boolean = false,
        displaySpaceForEmptyCid: Boolean = false,
    ): CellWithFlowItemsUiModel = CellWithFlowItemsUiModel(
        dbmSignal = cell.dbmSignal,
        info = cell.info,
        items = CellFieldMapper.describeCell(cell, wrapContent, displaySpaceForEmptyLac, displaySpaceForEmptyCid)
            .toImmutableList(),
        wrapContent = wrapContent,
    )
}
