/*
 * Two UI events that report how a cell edit ended: saved or dismissed.
 */
package cell.edit

import app.ui.events.BaseUiEvent

sealed class CellEditOutcome : BaseUiEvent() {

    object Saved : CellEditOutcome()

    object Dismissed : CellEditOutcome()
}
