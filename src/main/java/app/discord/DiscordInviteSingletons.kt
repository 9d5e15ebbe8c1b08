/*
 * Keeps composable lambdas as object properties, so the same lambda instances are reused instead
 * of being rebuilt at each call site. buttonLambda supplies the icon-and-label row that
 * DiscordInviteScreen places inside its Button. screenLambda renders that screen with a join
 * handler that does nothing.
 */
package app.discord

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

@Suppress("ktlint:standard:function-naming")
object DiscordInviteSingletons {
    /**
     * The join handler here is empty, so pressing the button in this rendering has no effect.
     */
    val screenLambda: (@Composable () -> Unit) = {
        DiscordInviteScreen(onJoinClick = {})
    }

    // Screen wrapped in a surface; not referenced from the screen itself
    private val surfaceLambda: (@Composable () -> Unit) = {
        Surface(content = screenLambda)
    }

    /**
     * The RowScope receiver matches the content slot of Button. The inner Row centres the icon and
     * the label vertically against each other.
     */
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription leaves the icon decorative, so the label text alone
            // describes the button for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_discord),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
            )
            // The label sits 8dp after the 24dp icon because of the padding on the icon.
            Text(
                text = stringResource(R.string.discord_join),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
