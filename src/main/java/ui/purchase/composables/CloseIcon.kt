/*
 * Shows a tinted close glyph inside a clickable icon button. The caller supplies the tint and the
 * click action.
 */
package ui.purchase.composables

import com.dalvavel.netmonitor.R
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * tint has no default, so every caller must pass a color.
 */
@Composable
fun CloseIcon(
    modifier: Modifier = Modifier,
    tint: Color,
    onClick: () -> Unit,
) {
    // The 10dp padding goes outside the button, adding space around its touch target.
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(10.dp),
    ) {
        // The glyph is drawn at 20dp, smaller than the button around it.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = tint,
        )
    }
}
