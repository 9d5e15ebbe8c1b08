/*
 * Draws one row of a lazy list of sessions. It looks up the session at the given index and binds
 * each of the three callbacks to that session through a small action object. Those objects are
 * then handed to SessionItem.
 */
package app.sessions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import sessionmodel.ImportSession

class LazyItemsContent(
    private val items: List<ImportSession>,
    private val onIdChange: (Long) -> Unit,
    private val onSessionChange: (ImportSession) -> Unit,
    private val onDelete: (ImportSession) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val session = items[index]
        // remember, keyed on the callback and the session, keeps the same action instance across
        // recompositions until either key changes, so SessionItem receives stable callbacks.
        val onIdClick = remember(onIdChange, session) {
            SessionIdAction(onIdChange, session)
        }
        val onSessionClick = remember(onSessionChange, session) {
            SessionAction(onSessionChange, session)
        }
        val onDeleteClick = remember(onDelete, session) {
            SessionDeleteAction(onDelete, session)
        }
        SessionItem(session, onIdClick, onSessionClick, onDeleteClick)
    }
}
