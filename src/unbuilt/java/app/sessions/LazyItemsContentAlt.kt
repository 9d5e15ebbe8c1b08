/*
 * Builds one lazy-list row: fetches the session by index, binds the id, session and delete
 * callbacks to it through action objects, and passes them to SessionItem.
 */
package app.sessions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import sessionmodel.ImportSession

class LazyItemsContentAlt(
    private val items: List<ImportSession>,
    private val onIdChange: (Long) -> Unit,
    private val onSessionChange: (ImportSession) -> Unit,
    private val onDelete: (ImportSession) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val session = items[index]
        // Each action is remembered under its callback and session, so a recomposition with the
        // same pair reuses the instance instead of allocating a new one.
        val onIdClick = remember(onIdChange, session) {
            SessionIdActionAlt(onIdChange, session)
        }
        val onSessionClick = remember(onSessionChange, session) {
            SessionActionAlt(onSessionChange, session)
        }
        val onDeleteClick = remember(onDelete, session) {
            SessionDeleteActionAlt(onDelete, session)
        }
        SessionItem(session, onIdClick, onSessionClick, onDeleteClick)
    }
}
