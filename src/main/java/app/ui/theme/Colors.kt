/*
 * Fixed app colours as opaque ARGB values, several in light and dark pairs, plus the app font
 * family.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dalvavel.netmonitor.R

val accentLight = Color(0xFF1070FF)
val accentDark = Color(0xFF62A1FF)
val primaryDark = Color(0xFF2D56F5)
val backgroundDark = Color(0xFF151515)
val surfaceDark = Color(0xFF1F1F1F)
val surfaceLight = Color(0xFFF8F9FE)
val cardDark = Color(0xFF2E2E2E)
val cardLight = Color(0xFFE9E9E9)
val highlightDark = Color(0xFF2B3543)
val highlightLight = Color(0xFFD5DDFC)
val mutedDark = Color(0xFF9D9D9D)
val mutedLight = Color(0xFFCFCFCF)
val dividerColor = Color(0xFFDEDEDE)
val neutralColor = Color(0xFF8F9BCA)
val linkColor = Color(0xFF184CE8)
val indicatorColor = Color(0xFF00A000)
val badgeColor = Color(0xFFFF3C00)
val discountPrimary = Color(0xFFE4561A)
val discountSecondary = Color(0xFFFF560E)

/**
 * Indexed by signal level, from 0 (none) to 4 (great).
 */
val signalLevelColors = listOf(
    Color(0xFFB71C1C),
    Color(0xFFF44336),
    Color(0xFFFF9800),
    Color(0xFFFFEB3B),
    Color(0xFF8BC34A),
)

/**
 * Regular text uses the primary font and bold text the secondary one; for any other requested
 * weight, Compose picks the closer of these two.
 */
val appFontFamily = FontFamily(
    Font(R.font.primary_font),
    Font(R.font.secondary_font, FontWeight.Bold),
)
