package app.sessions

import app.logdb.CellChange
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A recorded session with the number of its log rows and the SIM slots it logged.
 */
data class ImportSession(
    val id: Long,
    val startTime: Long,
    val endTime: Long,
    val count: Int,
    val slots: ImmutableList<Int>,
)

/**
 * The sessions screen: the limit fields as typed, the slot picked by position in a session's slot
 * list, the change type to export and the sessions.
 */
data class DatabaseUiState(
    val slotsLimit: String,
    val daysLimit: String,
    val cellsLimit: String,
    val selectedSlot: Int = 0,
    val changeType: CellChange.ChangeType = CellChange.ChangeType.CELL,
    val sessions: List<ImportSession> = persistentListOf(),
) {
    fun slotNumbers(): Int = selectedSlot
}
