/*
 * Pins a view to the parent's top-end corner without setting its size.
 */
package ui.wifi

import androidx.constraintlayout.compose.ConstrainScope

internal object EdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
