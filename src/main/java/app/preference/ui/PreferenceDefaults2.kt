/*
 * Wraps the icon, title and summary slots of a preference row so that their content color, content
 * alpha and text style come from the current LocalPreferenceTheme. Each container reads the theme
 * during composition. When enabled is false, it swaps the theme color for a copy whose alpha is
 * the theme's disabledAlpha. Callers pass their slot content as a composable lambda, and the
 * container provides the locals around it.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import preference.LocalPreferenceTheme
import preference.copy

object PreferenceDefaults2 {

    @Composable
    fun iconContainer(icon: @Composable () -> Unit, enabled: Boolean = true, endPadding: Dp = 0.dp) {
        // Colors, padding and sizes all come from LocalPreferenceTheme, so the provided theme decides
        // how the icon looks.
        val cell = LocalPreferenceTheme.current
        // The end padding is taken out of the minimum width so the icon column keeps its overall size.
        Box(
            modifier = Modifier.widthIn(min = cell.iconContainerMinWidth - endPadding)
                .padding(cell.padding.copy(end = 0.dp)),
            contentAlignment = Alignment.CenterStart
        ) {
            // copy replaces the alpha rather than scaling it, so with disabledAlpha 0.38 both an
            // opaque and a half-transparent icon color end up at alpha 0.38.
            val color = if (enabled) cell.iconColor else cell.iconColor.copy(alpha = cell.disabledAlpha)
            // Content alpha is taken from the same color, so Material components that read
            // LocalContentAlpha fade in step with LocalContentColor.
            CompositionLocalProvider(
                LocalContentColor provides color,
                LocalContentAlpha provides color.alpha,
                content = icon
            )
        }
    }

    @Composable
    fun summaryContainer(summary: @Composable () -> Unit, enabled: Boolean) {
        val cell = LocalPreferenceTheme.current
        val color = if (enabled) cell.summaryColor else cell.summaryColor.copy(alpha = cell.disabledAlpha)
        CompositionLocalProvider(
            LocalContentColor provides color,
            LocalContentAlpha provides color.alpha
        ) {
            // The text style is provided inside the color locals, so summary text gets both the
            // theme style and the possibly dimmed color.
            ProvideTextStyle(cell.summaryTextStyle, summary)
        }
    }

    @Composable
    fun titleContainer(title: @Composable () -> Unit, enabled: Boolean) {
        val cell = LocalPreferenceTheme.current
        val color = if (enabled) cell.titleColor else cell.titleColor.copy(alpha = cell.disabledAlpha)
        CompositionLocalProvider(
            LocalContentColor provides color,
            LocalContentAlpha provides color.alpha
        ) {
            // The title gets the same treatment as the summary, but with the title color and title
            // text style from the theme.
            ProvideTextStyle(cell.titleTextStyle, title)
        }
    }
}
