package app

import android.graphics.Color

object ColorUtils {

    /**
     * Hue runs from red at 0 to green at 1; values outside 0..1 are clamped.
     */
    fun colorForPercent(percent: Float): Int =
        Color.HSVToColor(floatArrayOf(percent.coerceIn(0f, 1f) * 120f, 1f, 1f))
}
