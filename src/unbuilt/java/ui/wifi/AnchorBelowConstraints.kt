/*
 * Pins a view to the parent's top-start corner and ends it 4 dp before the given sibling's start
 * edge.
 */
package ui.wifi

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AnchorBelowConstraints(
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(endRef.start, margin = 4.dp)
        // The width spans exactly that gap, so it shrinks as the sibling widens.
        scope.width = Dimension.fillToConstraints
    }
}
