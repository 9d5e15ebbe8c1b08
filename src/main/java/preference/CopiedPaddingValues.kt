/*
 * Wraps an existing PaddingValues so that chosen sides can be replaced while the other sides still
 * come from the wrapped value. Any side left as Dp.Unspecified is read from the wrapped padding
 * each time it is asked for.
 */
package preference

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.takeOrElse

internal data class CopiedPaddingValues(
    private val start: Dp,
    private val top: Dp,
    private val end: Dp,
    private val bottom: Dp,
    private val paddingValues: PaddingValues,
) : PaddingValues {

    override fun calculateBottomPadding(): Dp {
        return bottom.takeOrElse { paddingValues.calculateBottomPadding() }
    }

    /**
     * Start and end map to left and right by direction. In LTR, left is start. In RTL, left is
     * end. For example, end = 8.dp in RTL gives 8.dp on the left, while in LTR the wrapped left is
     * used.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return (if (layoutDirection == LayoutDirection.Ltr) {
            start
        } else {
            end
        }).takeOrElse { paddingValues.calculateLeftPadding(layoutDirection) }
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return (if (layoutDirection == LayoutDirection.Ltr) {
            end
        } else {
            start
        }).takeOrElse { paddingValues.calculateRightPadding(layoutDirection) }
    }

    override fun calculateTopPadding(): Dp {
        return top.takeOrElse { paddingValues.calculateTopPadding() }
    }

    override fun toString(): String {
        return "Copied($start, $top, $end, $bottom, $paddingValues)"
    }
}

/**
 * Each side not passed stays Dp.Unspecified and so is read from this padding.
 */
internal fun PaddingValues.copy(
    start: Dp = Dp.Unspecified,
    top: Dp = Dp.Unspecified,
    end: Dp = Dp.Unspecified,
    bottom: Dp = Dp.Unspecified,
): PaddingValues = CopiedPaddingValues(start, top, end, bottom, this)
