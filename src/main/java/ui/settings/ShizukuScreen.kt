/*
 * Renders a scrolling settings screen that reports the Shizuku status and then, depending on a
 * second view-model state, either asks for phone permissions or shows service details with
 * per-subscription telephony text. ShizukuScreen collects two state flows from
 * TelephonySignalViewModel, and each new value recomposes the screen. The private section
 * composables only draw what they are given. User actions go back out through lambdas: refresh
 * goes to the view model, the permission request goes to the launcher from permissionsHandler, and
 * store or app-settings navigation goes to caller callbacks, so the screen never starts an
 * activity itself.
 */
package ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.permission.PermissionManager
import app.permission.permissionsHandler
import app.shizuku.ShizukuFlows.ShizukuSubscriptionState
import com.dalvavel.netmonitor.R
import ui.theme.SuccessColor
import ui.theme.WarningColor

/**
 * The default hiltViewModel() gets the view model from the nearest ViewModelStoreOwner, so callers
 * such as tests can pass their own instance instead.
 */
@Composable
fun ShizukuScreen(
    activity: Activity,
    permissionManager: PermissionManager,
    onStartActivity: (Intent) -> Unit,
    onOpenAppSettings: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TelephonySignalViewModel = hiltViewModel(),
) {
    // status drives only the top StatusSection, while permissionState alone picks which lower
    // section appears, so the two can change independently.
    val status by viewModel.initialState.collectAsState()
    val permissionState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // The returned launcher takes a permission list and a second argument, passed as null below. A
    // permanent denial sends the user to app settings through onOpenAppSettings. A temporary
    // denial does nothing here, so the grant button can simply be pressed again.
    val launchRequestPermission = permissionsHandler(
        activity = activity,
        permissionManager = permissionManager,
        onPermanentlyDenied = onOpenAppSettings,
        onTemporarilyDenied = { }
    )
    // verticalScroll comes before padding, so the 16dp inset sits inside the scrolled content and
    // moves with it rather than staying fixed around the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
    ) {
        StatusSection(
            status = status,
            maxLevel = remember { viewModel.maxLevel },
            onOpenStore = { openShizukuStore(onStartActivity) },
            onRefresh = { refreshState(viewModel) },
        )

        // Copied into a local val so the smart cast to ServiceState2.Service holds for
        // subscriptionStates below; a delegated property cannot be smart cast.
        when (val state = permissionState) {
            is ServiceState2.Hidden -> Unit
            is ServiceState2.PhonePermissionRequired -> {
                Spacer(modifier = Modifier.height(24.dp))
                PhonePermissionSection(
                    requestPermission = {
                        // Request the phone permission set
                        launchRequestPermission(PermissionManager.PermissionConstants.PermissionNameList.getPhoneStatePermissions(), null)
                    }
                )
            }

            is ServiceState2.Service -> {
                Spacer(modifier = Modifier.height(24.dp))
                // storageKey is remembered the same way as maxLevel, so the key shown is the one
                // present when this branch first composed.
                ServiceSection(key = remember { viewModel.storageKey })

                // When the Service state carries an empty list, only the service description is
                // shown, with no disclaimer and no telephony text.
                if (state.subscriptionStates.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    ShizukuDisclaimer()
                    Spacer(modifier = Modifier.height(16.dp))

                    TelephonySection(infos = state.subscriptionStates)
                }
            }
        }
    }
}

/**
 * Only forwards to the view model, whose refresh is expected to publish a new status through
 * initialState.
 */
private fun refreshState(viewModel: TelephonySignalViewModel) {
    viewModel.refresh()
}

/**
 * Builds an ACTION_VIEW intent for the Shizuku store listing and hands it to the caller, which is
 * also left to deal with the case where no app can open it.
 */
private fun openShizukuStore(onStartActivity: (Intent) -> Unit) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://play.google.com/store/apps/details?id=moe.shizuku.privileged.api")
    }
    onStartActivity(intent)
}

@Composable
private fun StatusSection(
    status: ShizukuSubscriptionState,
    maxLevel: Int,
    onOpenStore: () -> Unit,
    onRefresh: () -> Unit,
) {
    Text(text = stringResource(R.string.shizuku_status_title), fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.height(8.dp))

    // This when is an expression with no else branch, so every subtype of ShizukuSubscriptionState
    // must be covered, and adding a subtype will not compile until it gets a label here.
    // NoPermission and Available share the running label, so the status text does not tell them
    // apart.
    val (statusLabel, statusColor) = when (status) {
        is ShizukuSubscriptionState.NotInstalled ->
            stringResource(R.string.shizuku_status_not_installed) to WarningColor

        is ShizukuSubscriptionState.NotRunning ->
            stringResource(R.string.shizuku_status_not_running) to WarningColor

        is ShizukuSubscriptionState.NoPermission, is ShizukuSubscriptionState.Available ->
            stringResource(R.string.shizuku_status_running) to SuccessColor

        is ShizukuSubscriptionState.Unknown ->
            stringResource(R.string.shizuku_status_starting) to MaterialTheme.colors.onSurface.copy(alpha = 0.6f)

        is ShizukuSubscriptionState.Error -> {
            // The reason (such as a pre-v11 server) is passed as the format argument.
            stringResource(R.string.shizuku_status_outdated, status.message) to MaterialTheme.colors.error
        }
    }
    Text(
        text = statusLabel,
        color = statusColor,
    )

    // A maxLevel of zero or below hides this line entirely; a value of 3, for example, is passed
    // as the format argument of shizuku_max_level.
    if (maxLevel > 0) {
        Text(
            text = stringResource(R.string.shizuku_max_level, maxLevel),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.body2,
        )
    }

    Spacer(modifier = Modifier.height(8.dp))

    // Only NotInstalled and NotRunning offer an action; the running, unknown and error states show the
    // status text with no button.
    when (status) {
        is ShizukuSubscriptionState.NotInstalled -> {
            Button(
                onClick = onOpenStore,
                content = {
                    Icon(painterResource(R.drawable.ic_download), null)
                    Text(text = stringResource(R.string.shizuku_install))
                },
            )
        }

        is ShizukuSubscriptionState.NotRunning -> {
            Button(
                onClick = onRefresh,
                content = {
                    Icon(painterResource(R.drawable.ic_refresh), null)
                    Text(stringResource(R.string.shizuku_refresh))
                },
            )
        }

        else -> Unit
    }
}

@Composable
private fun PhonePermissionSection(requestPermission: () -> Unit) {
    Text(text = stringResource(R.string.shizuku_phone_permission_title), fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.shizuku_phone_permission_description),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.body2,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // requestPermission is passed positionally as onClick, so the button only invokes the launcher
    // lambda built in ShizukuScreen.
    Button(
        requestPermission,
        content = {
            Icon(painterResource(R.drawable.ic_checkcircle), null)
            Text(text = stringResource(R.string.shizuku_grant_permission))
        },
    )
}

@Composable
private fun ServiceSection(key: String) {
    Text(text = stringResource(R.string.shizuku_service_title), fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.height(8.dp))
    // The storage key is inserted as the format argument of shizuku_service_description.
    Text(
        text = stringResource(R.string.shizuku_service_description, key),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.body2,
    )
}

@Composable
private fun TelephonySection(infos: List<SubscriptionTelephonyState>) {
    // Each entry's preformatted text is drawn in a monospace font, so any column alignment inside
    // formattedText is kept.
    infos.forEachIndexed { index, info ->
        Text(
            text = info.formattedText,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.caption,
        )

        // Separators go only between entries. With three entries, indices 0 and 1 are below
        // lastIndex 2, which gives two dividers and none after the last; a single entry gets none.
        if (index < infos.lastIndex) {
            Spacer(modifier = Modifier.height(8.dp))
            Divider()
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun ShizukuDisclaimer() {
    // border and background use the same 8dp rounded shape so the outline and fill line up, and
    // padding comes last so the text sits 12dp inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                shape = RoundedCornerShape(8.dp),
            )
            .background(
                color = MaterialTheme.colors.background,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
    ) {
        Text(
            text = stringResource(R.string.shizuku_disclaimer),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null contentDescription because the warning text beside it already
            // carries the meaning for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_alertcircle),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = WarningColor,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.shizuku_disclaimer_warning),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
