/*
 * Draws the screen that asks for whichever of the phone, location and notification permissions are
 * still missing, with a grant button and a privacy-and-terms footer. PermissionsScreen reads three
 * flags from the state it is given and adds one PermissionItem for each permission not yet
 * granted. Its only state is the list's scroll position. Taps on the grant button and the footer
 * go out through the two callbacks, so the caller decides what granting does and recomposes with a
 * new state.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.permission.PermissionsState as PermissionsUiState
import app.ui.composables.AppLauncherIcon
import com.dalvavel.netmonitor.R
import ui.purchase.composables.PrivacyAndTermsView

/**
 * A rounded button with a bold, localized label. The semantics block puts a fixed English content
 * description on the button node, and accessibility services read that description for the button.
 */
@Composable
fun GrantButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.semantics { contentDescription = "Grant permissions" },
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(text = stringResource(R.string.permissionsButton), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Emits the header, the bullet rows and a trailing spacer straight into the caller's layout rather
 * than into one container, so they stack only because the caller is a Column. An empty subtitles
 * array leaves just the header and the spacer. The icon and title arrive as resource ids and are
 * resolved here, while the subtitles arrive already resolved.
 */
@Composable
fun PermissionItem(icon: Int, title: Int, subtitles: Array<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val color = MaterialTheme.colors.primary
            // With a null description, accessibility services skip the icon, and the title text
            // beside it is what gets read.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = color
            )
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(start = 8.dp),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    // each subtitle is a bullet line: a small dot followed by the text
    for (subtitle in subtitles) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The color is read here because MaterialTheme.colors can only be read during
            // composition, and the Canvas draw lambda is not a composable scope.
            val dotColor = MaterialTheme.colors.onBackground
            Canvas(modifier = Modifier.size(4.dp).align(Alignment.CenterVertically)) {
                // With no radius given, drawCircle uses half the smaller side of the 4dp canvas,
                // so each dot is 4dp across and centered on its text line.
                drawCircle(color = dotColor, center = center)
            }
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp
            )
        }
    }

    // Padding on an empty Spacer gives it 10dp of height, which is the gap before the next item.
    Spacer(modifier = Modifier.padding(bottom = 10.dp))
}

@Composable
fun PermissionsScreen(
    state: PermissionsUiState,
    modifier: Modifier = Modifier,
    onPrivacyAndTermsClick: () -> Unit,
    onGrantClick: () -> Unit
) {
    // constraintlayout-compose is not served: the screen is a Column between 10% side margins,
    // header and title on top, the list taking the height left, then the button and the footer.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is the app icon, centered horizontally and offset 20dp from the top.
        Box(modifier = Modifier.padding(top = 20.dp), contentAlignment = Alignment.Center) {
            AppLauncherIcon(modifier = Modifier.size(72.dp))
        }

        val titleColor = MaterialTheme.colors.onBackground
        Text(
            text = stringResource(R.string.permissionsTitle),
            modifier = Modifier.fillMaxWidth(0.8f),
            color = titleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // The remembered scroll offset survives recompositions, for example when the state changes
        // and an item drops out. Below, weight(1f) gives the list whatever height the icon, title,
        // button and footer leave: on an 800dp screen where those take 250dp, the list gets 550dp
        // and scrolls past that. Because verticalScroll comes before padding, the 10dp top and
        // bottom padding scroll with the content.
        val scrollState = rememberScrollState()
        // Height is the band between the title and the grant button, so a long list scrolls inside
        // that band instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(0.8f)
                .verticalScroll(scrollState)
                .padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Items appear in a fixed order (phone, location, then notifications), each only while
            // its flag is false. Once all three are granted the list is empty, but the button and
            // footer still show.
            if (!state.phoneGranted) {
                PermissionItem(
                    R.drawable.ic_permission_phone,
                    R.string.firstPermissionTitle,
                    arrayOf(
                        stringResource(R.string.firstPermissionSubtitle1),
                        stringResource(R.string.firstPermissionSubtitle2),
                        stringResource(R.string.firstPermissionSubtitle3),
                        stringResource(R.string.firstPermissionSubtitle4)
                    )
                )
            }

            if (!state.locationGranted) {
                PermissionItem(
                    R.drawable.ic_permission_location,
                    R.string.secondPermissionTitle,
                    arrayOf(
                        stringResource(R.string.secondPermissionSubtitle1),
                        stringResource(R.string.secondPermissionSubtitle2),
                        stringResource(R.string.secondPermissionSubtitle3),
                        stringResource(R.string.secondPermissionSubtitle4)
                    )
                )
            }

            if (!state.notificationsGranted) {
                PermissionItem(
                    R.drawable.ic_permission_notifications,
                    R.string.thirdPermissionTitle,
                    arrayOf(
                        stringResource(R.string.thirdPermissionSubtitle1),
                        stringResource(R.string.thirdPermissionSubtitle2)
                    )
                )
            }
        }

        // The dimension resource is read during composition; used as bottom padding, it sets the
        // gap between the button and the footer below it.
        val grantButtonMargin = dimensionResource(R.dimen.grantButtonMargin)
        GrantButton(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(bottom = grantButtonMargin),
            onClick = onGrantClick
        )

        // The footer gets a plain Modifier and receives the privacy callback unchanged.
        PrivacyAndTermsView(Modifier, onPrivacyAndTermsClick)
    }
}
