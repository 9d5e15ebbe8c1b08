/*
 * Supplies the four padding values of p0_2. Each of start, top, end and bottom is taken from this
 * object unless Dp.j reports it equal to Dp.c.c(). In that case the wrapped paddingValues answers
 * the same call with the same layout direction. b and c mirror each other by direction, so start
 * and end swap sides under Rtl.
 */
package app.preference.ui

import a0.p0_2
import b3.Dp
import b3.LayoutDirection

/**
 * Padding values that use [start], [top], [end] and [bottom] and fall back to
 * [paddingValues] for each of them that is unspecified.
 */
internal class PaddingValuesCopy(
    private val start: Float,
    private val top: Float,
    private val end: Float,
    private val bottom: Float,
    private val paddingValues: p0_2
) : p0_2 {

    /**
     * Computed once at construction; b uses it for Ltr and c uses it for Rtl. Example: with start
     * 8 and end unspecified, b(Ltr) and c(Rtl) both return 8, while b(Rtl) and c(Ltr) come from
     * paddingValues.
     */
    private val isStartStartUnspecified = Dp.j(start, Dp.c.c())

    private val isStartEndUnspecified = Dp.j(end, Dp.c.c())

    override fun b(layoutDirection: LayoutDirection): Float = when (layoutDirection) {
        LayoutDirection.Ltr -> if (isStartStartUnspecified) {
            paddingValues.b(layoutDirection)
        } else {
            start
        }
        LayoutDirection.Rtl -> if (isStartEndUnspecified) {
            paddingValues.b(layoutDirection)
        } else {
            end
        }
    }

    /**
     * Same fallback for top, but top is tested on every call rather than cached.
     */
    override fun d(): Float =
        if (Dp.j(top, Dp.c.c())) paddingValues.d() else top

    override fun c(layoutDirection: LayoutDirection): Float = when (layoutDirection) {
        LayoutDirection.Ltr -> if (isStartEndUnspecified) {
            paddingValues.c(layoutDirection)
        } else {
            end
        }
        LayoutDirection.Rtl -> if (isStartStartUnspecified) {
            paddingValues.c(layoutDirection)
        } else {
            start
        }
    }

    override fun a(): Float =
        if (Dp.j(bottom, Dp.c.c())) paddingValues.a() else bottom

    override fun toString(): String {
        return "Copied(${Dp.l(start)}, ${Dp.l(top)}, ${Dp.l(end)}, ${Dp.l(bottom)}, $paddingValues)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingValuesCopy) return false

        // Each field is compared with Dp.j, the same test the fallback uses, and hashCode mixes
        // the same five values in the same order.
        if (!Dp.j(start, other.start)) return false
        if (!Dp.j(top, other.top)) return false
        if (!Dp.j(end, other.end)) return false
        if (!Dp.j(bottom, other.bottom)) return false
        if (paddingValues != other.paddingValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Dp.k(start).hashCode()
        result = 31 * result + Dp.k(top).hashCode()
        result = 31 * result + Dp.k(end).hashCode()
        result = 31 * result + Dp.k(bottom).hashCode()
        result = 31 * result + paddingValues.hashCode()
        return result
    }
}
