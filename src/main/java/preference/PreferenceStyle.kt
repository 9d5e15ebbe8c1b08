/*
 * Groups the colors, text styles, sizes and paddings used for preference categories and entries,
 * and passes them through the composition. preferenceTheme builds one and fills any argument left
 * out from the current MaterialTheme colors and typography or from fixed dp values.
 * LocalPreferenceTheme carries the result to readers, so a theme should be provided before
 * anything reads it.
 */
package preference

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.noLocalProvidedFor

/**
 * Values are fixed at construction and only read back.
 */
class PreferenceTheme(
    val categoryPadding: PaddingValues,
    val categoryColor: Color,
    val categoryTextStyle: TextStyle,
    val padding: PaddingValues,
    val iconSize: Dp,
    val iconPadding: Dp,
    val disabledAlpha: Float,
    val iconContainerMinWidth: Dp,
    val iconColor: Color,
    val titleColor: Color,
    val titleTextStyle: TextStyle,
    val summaryColor: Color,
    val summaryTextStyle: TextStyle,
    val summaryBottomPadding: Dp,
)

/**
 * When read with no provider, the default calls noLocalProvidedFor with the local's name instead
 * of supplying a theme.
 */
val LocalPreferenceTheme = compositionLocalOf<PreferenceTheme> { noLocalProvidedFor("LocalPreferenceTheme") }

/**
 * Must run in composition because the defaults read MaterialTheme. For example,
 * preferenceTheme(iconSize = 24.dp) keeps every other default, so icons get 24.dp with 16.dp
 * padding and a 56.dp minimum container width.
 */
@Composable
fun preferenceTheme(
    categoryPadding: PaddingValues = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
    categoryColor: Color = MaterialTheme.colors.primary,
    categoryTextStyle: TextStyle = MaterialTheme.typography.subtitle2,
    padding: PaddingValues = PaddingValues(16.dp),
    iconSize: Dp = 16.dp,
    iconPadding: Dp = 16.dp,
    disabledAlpha: Float = ContentAlpha.disabled,
    iconContainerMinWidth: Dp = 56.dp,
    iconColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
    titleColor: Color = MaterialTheme.colors.onSurface,
    titleTextStyle: TextStyle = MaterialTheme.typography.subtitle1,
    summaryColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
    summaryTextStyle: TextStyle = MaterialTheme.typography.body2,
    summaryBottomPadding: Dp = 32.dp,
) = PreferenceTheme(
    categoryPadding,
    categoryColor,
    categoryTextStyle,
    padding,
    iconSize,
    iconPadding,
    disabledAlpha,
    iconContainerMinWidth,
    iconColor,
    titleColor,
    titleTextStyle,
    summaryColor,
    summaryTextStyle,
    summaryBottomPadding,
)
