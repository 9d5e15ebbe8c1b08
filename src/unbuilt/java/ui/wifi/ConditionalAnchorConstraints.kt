/*
 * Stacks a view 4 dp below one of two siblings and spans it across the parent's width. The sibling
 * depends on whether the item has details.
 */
package ui.wifi

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import wifi.WifiItem

internal class ConditionalAnchorConstraints(
    private val item: WifiItem,
    private val refWhenPresent: ConstrainedLayoutReference,
    private val refWhenAbsent: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * The reference is picked on each invocation, so the anchor follows item.details as it stands
     * when the constraints are applied.
     */
    override fun invoke(scope: ConstrainScope) {
        // Placed below the first reference when the item has details, otherwise below the second one.
        scope.top.linkTo((if (item.details != null) refWhenPresent else refWhenAbsent).bottom, margin = 4.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
    }
}
