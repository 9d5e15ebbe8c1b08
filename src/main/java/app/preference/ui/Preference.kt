/*
 * The basic preference row is offered both as a lazy list item keyed by key and as a composable
 * that the other rows here reuse. Preference fills the slots of BasicPreference: an optional
 * leading icon and a text column holding the title and, when given, the summary, each passed with
 * the enabled flag to PreferenceDefaults2.
 */
package app.preference.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import preference.LocalPreferenceTheme
import preference.copy

fun LazyListScope.preference(
    key: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Suits rows that only show text or run an action on click; the key must be unique in the
    // list.
    item(key = key, contentType = "Preference") {
        Preference(
            title = title,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            summary = summary,
            onClick = onClick,
        )
    }
}

@Composable
fun Preference(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    BasicPreference(
        textContainer = {
            val theme = LocalPreferenceTheme.current
            // The icon container already pads the start side.
            Column(
                modifier = Modifier.padding(theme.padding.copy(start = if (icon != null) 0.dp else Dp.Unspecified)),
            ) {
                PreferenceDefaults2.titleContainer(title, enabled)
                // A null summary leaves only the title, with no empty gap below it.
                if (summary != null) {
                    PreferenceDefaults2.summaryContainer(summary, enabled)
                }
            }
        },
        modifier = modifier,
        enabled = enabled,
        leading = {
            if (icon != null) {
                // Without an icon the leading slot stays empty.
                PreferenceDefaults2.iconContainer(icon, enabled)
            }
        },
        onClick = onClick,
    )
}
