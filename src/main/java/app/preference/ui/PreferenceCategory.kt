/*
 * A section header for a preferences list is offered as a lazy item and as a composable. It uses
 * BasicPreference with only a text container and passes no click handler, taking its padding,
 * color and text style from LocalPreferenceTheme.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import preference.LocalPreferenceTheme

fun LazyListScope.preferenceCategory(
    key: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    item(key = key, contentType = "PreferenceCategory") {
        PreferenceCategory(title = title, modifier = modifier)
    }
}

@Composable
fun PreferenceCategory(title: @Composable () -> Unit, modifier: Modifier = Modifier) {
    BasicPreference(
        textContainer = {
            val theme = LocalPreferenceTheme.current
            Box(modifier = Modifier.padding(theme.categoryPadding), contentAlignment = Alignment.CenterStart) {
                // Material Text applies LocalContentAlpha over LocalContentColor, so the alpha is
                // set to the category color's own alpha to keep that color exactly as themed.
                CompositionLocalProvider(
                    LocalContentColor provides theme.categoryColor,
                    LocalContentAlpha provides theme.categoryColor.alpha,
                ) {
                    // The title lambda runs inside this style, so a plain Text needs no style of
                    // its own.
                    ProvideTextStyle(theme.categoryTextStyle, title)
                }
            }
        },
        modifier = modifier,
    )
}
