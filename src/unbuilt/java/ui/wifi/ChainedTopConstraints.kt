/*
 * Places a view 4 dp below the given sibling and stretches it across the parent's full width.
 */
package ui.wifi

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ChainedTopConstraints(
    private val aboveRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(aboveRef.bottom, margin = 4.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints takes the width from the start and end links rather than from the
        // content.
        scope.width = Dimension.fillToConstraints
    }
}
