package colors

import androidx.compose.ui.graphics.Color

/**
 * Tint of a cell's info or location source icon: 0 none, 1 CLF, 2 geolocation, 3 the cell's own
 * point.
 */
object SourceColors {
    fun colorOf(source: Int): Color = when (source) {
        1 -> Color(0xFF4CAF50)
        2 -> Color(0xFF1070FF)
        3 -> Color(0xFFFF9800)
        else -> Color(0xFF9D9D9D)
    }
}
