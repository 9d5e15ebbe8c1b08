package app.preference.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * @param textContainer Composable that will contain the text of this component.
 * @param modifier The [Modifier] to be applied to this component.
 * @param enabled Controls the enabled state of this component. When `false`, this component will
 *  not be clickable.
 * @param leading Composable that will contain a leading component.
 * @param trailing Composable that will contain a trailing component.
 * @param onClick Executed when this component is clicked.
 *  `null` has a special meaning that the component is not clickable.
 */
@Composable
fun BasicPreference(
    textContainer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // The clickable modifier is attached only when onClick is given; with a null onClick, enabled
    // has no effect on clicks.
    Row(
        modifier = modifier.then(
            if (onClick != null) Modifier.clickable(
                enabled = enabled,
                onClick = onClick,
            ) else Modifier,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        // Weight 1 makes the text take all space left by leading and trailing, keeping trailing at
        // the end.
        Box(
            modifier = Modifier.weight(1f),
        ) {
            textContainer()
        }
        trailing()
    }
}
