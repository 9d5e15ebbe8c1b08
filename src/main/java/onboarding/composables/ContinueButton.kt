/*
 * Renders the onboarding continue action as a Material button with 12dp rounded corners and a 16sp
 * medium-weight label, optionally followed by an arrow icon that turns to suit the layout
 * direction.
 */
package onboarding.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import com.dalvavel.netmonitor.R

@Composable
internal fun ContinueButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    showIcon: Boolean = false,
) {
    // The caller's modifier gets a fixed "Continue" accessibility description, whatever label text
    // is shown.
    Button(
        modifier = modifier.semantics { contentDescription = "Continue" },
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        if (showIcon) {
            // The layout direction is read at composition, so the rotation below follows the
            // current direction.
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            // The icon has no description of its own, so screen readers announce only the button's
            // description.
            Icon(
                painter = painterResource(R.drawable.arrow),
                contentDescription = null,
                modifier =
                Modifier
                    .padding(start = 4.dp)
                    // Mirror the icon in left-to-right layouts
                    .rotate(if (isRtl) 0f else 180f),
            )
        }
    }
}
