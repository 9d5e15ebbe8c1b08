/*
 * Lazy-list item content that calls Header with the given DatabaseUiState, the selection flag and
 * the four callbacks, plus a modifier padding 16 dp on every side.
 */
package app.sessions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import sessionmodel.DatabaseUiState

class SessionListItemBlock(
    private val state: DatabaseUiState,
    private val selected: Boolean,
    private val onIdChange: (Any?) -> Unit,
    private val onSessionChange: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
    private val onUpload: (Any?) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The LazyItemScope receiver is not used; everything drawn comes from the constructor
        // fields.
        Header(
            state,
            Modifier.padding(16.dp),
            selected,
            onIdChange,
            onSessionChange,
            onDelete,
            onUpload
        )
    }
}
