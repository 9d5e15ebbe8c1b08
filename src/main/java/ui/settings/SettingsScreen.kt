/*
 * Builds the settings screen: a Scaffold whose top bar wraps a nested navigation graph with three
 * destinations (the main settings list, CID presentation and Shizuku). A destination-change
 * listener keeps the bar's title in step with the current route. Clicks on the main list go
 * through handlePreferenceClick, which logs analytics, forwards intents to the caller, opens the
 * cell config dialog, navigates within the nested graph or opens the about dialog. The about
 * dialog's visibility is a MutableState owned by settingsScreen and handed to
 * handlePreferenceClick, and aboutDialogContent draws the dialog body. topAppBarActions keeps its
 * own menu state and sends the reset action back to the shared view model.
 */
package ui.settings

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalvavel.netmonitor.R
import androidx.activity.compose.LocalActivity
import app.ui.composables.AppLauncherIcon
import app.ui.composables.CustomContentAlertDialog
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalPermissionManager
import app.ui.theme.LocalNetmonitorTheme
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import activity.compose.KmlUris

/**
 * Hosts its own NavController, so back presses and destinations here are separate from the
 * caller's navigation. The caller is reached only through onNavigateBack, onStartActivity and
 * onShowCellConfigDialog.
 */
@Composable
fun settingsScreen(
    startWithShizuku: Boolean = false,
    onNavigateBack: () -> Unit,
    onStartActivity: (Intent) -> Unit,
    onShowCellConfigDialog: () -> Unit
) {
    // Obtained outside the NavHost, so this view model belongs to the enclosing owner rather than
    // to a nested back stack entry. The same instance serves the reset action and the Settings
    // destination.
    val mainViewModel: PrefChangeViewModel = hiltViewModel()
    // Needs a non-null Activity in the composition, because the non-null cast throws if there is
    // none.
    val activity = LocalActivity.current as Activity
    val analyticsTracker: AnalyticsLogger = LocalAnalyticsLogger.current
    val navHostController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    val settingsTitle = stringResource(R.string.settings)
    val cidPresentationTitle = stringResource(R.string.cid_presentation)
    val shizukuTitle = stringResource(R.string.shizuku)
    // Starts with the settings title and changes only when the destination listener below assigns
    // a new value.
    var title by remember { mutableStateOf(settingsTitle) }
    val currentSettingsTitle by rememberUpdatedState(settingsTitle)
    val currentCidPresentationTitle by rememberUpdatedState(cidPresentationTitle)
    val currentShizukuTitle by rememberUpdatedState(shizukuTitle)
    // Held here, outside the NavHost, so both handlePreferenceClick and the dialog's dismiss
    // callback can change the same value.
    val aboutDialogVisibilityState = remember { mutableStateOf(false) }

    // Keeps the top bar title in line with the current navigation destination
    DisposableEffect(navHostController) {
        // The listener is removed when this effect leaves composition. It reads the
        // rememberUpdatedState holders, so it still shows the titles of the current configuration.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            title = when (destination.route) {
                // The route is compared with each route class's qualified name. A route that
                // matches neither name, or a null route, falls through to the settings title.
                SettingsRoute.CidPresentation::class.qualifiedName -> currentCidPresentationTitle
                SettingsRoute.Shizuku::class.qualifiedName -> currentShizukuTitle
                else -> currentSettingsTitle
            }
        }
        navHostController.addOnDestinationChangedListener(listener)
        onDispose { navHostController.removeOnDestinationChangedListener(listener) }
    }

    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                windowInsets = WindowInsets.statusBars,
                navigationIcon = {
                    IconButton(onClick = {
                        if (!navHostController.popBackStack()) {
                            onNavigateBack()
                        }
                    }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    topAppBarActions(onClick = { mainViewModel.resetSettings(activity) })
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = LocalNetmonitorTheme.current.topAppBarElevation
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // startWithShizuku only picks the first destination. Later navigation still goes
            // through handlePreferenceClick.
            NavHost(
                navController = navHostController,
                startDestination = if (startWithShizuku) SettingsRoute.Shizuku else SettingsRoute.Settings
            ) {
                composable<SettingsRoute.Settings> {
                    // Key changes are wrapped as TryPrefChanged events for mainViewModel, while
                    // clicks go to handlePreferenceClick with the nested controller and the shared
                    // dialog state.
                    DualPaneSettingsScaffold(
                        viewModel = mainViewModel,
                        onPreferenceClick = { preferenceKey ->
                            handlePreferenceClick(
                                analyticsTracker = analyticsTracker,
                                onStartActivity = onStartActivity,
                                onShowCellConfigDialog = onShowCellConfigDialog,
                                navHostController = navHostController,
                                aboutDialogVisibilityState = aboutDialogVisibilityState,
                                preferenceKey = preferenceKey
                            )
                        },
                        onPrefChanged = { key ->
                            mainViewModel.setEvent(PrefChangeUiEvent.TryPrefChanged(key))
                        }
                    )
                }
                composable<SettingsRoute.CidPresentation> {
                    // Obtained inside the destination, so this view model belongs to the
                    // CidPresentation back stack entry and is cleared when that entry is popped.
                    val settingsViewModel: SettingsViewModel = hiltViewModel()
                    // Each new state emission recomposes CidPresentationScreen with the latest
                    // config. Each change callback is a setter reference on the same view model,
                    // so edits come back through state.
                    val config by settingsViewModel.state.collectAsState()
                    CidPresentationScreen(
                        cidPresentationConfig = config,
                        onCidDividerChange = settingsViewModel::setCidDivider,
                        onCdmaCidSectorPositionChange = settingsViewModel::setCdmaCidSectorPosition,
                        onGsmWcdmaCidSectorPositionChange = settingsViewModel::setGsmWcdmaCidSectorPosition,
                        onShowLteENodeBSectorChange = settingsViewModel::setShowLteENodeBSector,
                        onShowNrGNbIdCiChange = settingsViewModel::setShowNrGNbIdCi,
                        onNrGNodeBIdBitLengthChange = settingsViewModel::setNrGNodeBIdBitLength,
                    )
                }
                composable<SettingsRoute.Shizuku> {
                    // The permission manager is read from the composition local while this
                    // destination composes, and intents are passed straight to the caller's
                    // onStartActivity.
                    ShizukuScreen(
                        activity = activity,
                        permissionManager = LocalPermissionManager.current,
                        onStartActivity = onStartActivity,
                        onOpenAppSettings = { onStartActivity(KmlUris.KmlUriFactory.create()) },
                    )
                }
            }

            // Drawn after the NavHost inside the same Box, so the dialog sits over whichever
            // destination is showing. Dismissing it sets the shared state back to false.
            if (aboutDialogVisibilityState.value) {
                CustomContentAlertDialog(
                    onDismissRequest = { aboutDialogVisibilityState.value = false },
                    content = { aboutDialogContent() }
                )
            }
        }
    }
}

/**
 * Stacks the launcher icon, the app name and a fixed version text in a padded, centred column.
 */
@Composable
fun aboutDialogContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppLauncherIcon(modifier = Modifier.size(48.dp))
        Text(
            text = stringResource(R.string.app_name),
            fontSize = 18.sp,
            modifier = Modifier.padding(top = 8.dp)
        )
        Text(
            text = "1.28 (439)", // Version and build
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Keeps the menu's expanded flag in local remembered state, so the menu opens from the overflow
 * icon and closes on dismiss or selection.
 */
@Composable
fun topAppBarActions(onClick: () -> Unit) {
    var menuExpanded by remember { mutableStateOf(false) }
    IconButton(onClick = { menuExpanded = true }) {
        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
    }
    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
        DropdownMenuItem(
            onClick = {
                menuExpanded = false
                onClick()
            }
        ) {
            Text(text = stringResource(R.string.reset_settings))
        }
    }
}

/**
 * Maps a preference key to one action. Keys not listed here fall through the when and do nothing.
 * Only the rate, privacy policy, about and cell config keys log an analytics event before acting.
 */
internal fun handlePreferenceClick(
    analyticsTracker: AnalyticsLogger,
    onStartActivity: (Intent) -> Unit,
    onShowCellConfigDialog: () -> Unit,
    navHostController: NavHostController,
    aboutDialogVisibilityState: MutableState<Boolean>,
    preferenceKey: String
) {
    when (preferenceKey) {
        "pref_rate_it_key" -> {
            analyticsTracker.log(AnalyticsEvents.RATE_IT_CLICKED)
            onStartActivity(KmlUris.createIntent())
        }
        "pref_join_discord_key" -> {
            onStartActivity(KmlUris.KmlUriFactory.discordInviteUri())
        }
        "pref_privacy_policy_key" -> {
            analyticsTracker.log(AnalyticsEvents.PRIVACY_POLICY_CLICKED)
            onStartActivity(KmlUris.privacyPolicy())
        }
        "pref_about_key" -> {
            analyticsTracker.log(AnalyticsEvents.ABOUT_CLICKED)
            // This only sets the flag. settingsScreen draws the dialog on its next recomposition.
            aboutDialogVisibilityState.value = true
        }
        "pref_help_key" -> {
            onStartActivity(KmlUris.help())
        }
        "pref_cell_config_key" -> {
            analyticsTracker.log(AnalyticsEvents.CELL_CONFIG_CLICKED)
            onShowCellConfigDialog()
        }
        "pref_cid_presentation_key" -> {
            // This pushes a new entry onto the nested back stack, so the back button in the top
            // bar pops it and the title returns to settings.
            navHostController.navigate(SettingsRoute.CidPresentation)
        }
        "pref_shizuku_key" -> {
            navHostController.navigate(SettingsRoute.Shizuku)
        }
    }
}
