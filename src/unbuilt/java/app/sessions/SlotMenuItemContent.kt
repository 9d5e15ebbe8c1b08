/*
 * Row content that shows a slot number as plain text; slot 3 renders "3".
 */
package app.sessions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class SlotMenuItemContent(
    private val slot: Int
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(slot.toString())
    }
}
