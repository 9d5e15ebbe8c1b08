/*
 * Renders the home tab for one HomeRoute and wires that tab's screen to navigation, intents,
 * toasts, analytics and permission requests passed in by the caller. For each route, the branch
 * gets its view model through hiltViewModel() and pushes the tab's menu items to MainViewModel
 * only while the tab is selected. The Signal, Cell and Log tabs are wrapped in a modal bottom
 * sheet that starts hidden and is opened from inside the screen. When the sheet is visible and the
 * tab is selected, the back button closes the sheet. The Map tab also runs a DisposableEffect
 * keyed on selection.
 */
package ui.home.composables

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsEvents
import activity.compose.KmlUris
import com.dalvavel.netmonitor.R
import kotlinx.coroutines.launch
import androidx.activity.compose.LocalActivity
import app.promotion.HomeRoute
import app.promotion.MainViewModel
import app.promotion.HomeMenuItem as MenuItem
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalPermissionManager
import app.pelvara.PelvaRaViewModel
import ah.CellConfigureScreen
import app.pelvara.LogScreen
import app.logs.logConfigureScreen
import app.map.MapViewModel
import app.cell.ui2.CellViewModel
import ui.cell.composables.CellScreen
import app.mapscreen.MapScreen
import app.permission.PermissionManager.PermissionConstants.PermissionNameList
import app.permission.permissionsHandler
import app.network.mapping.SignalViewModel
import ui.signal.composables.SignalScreen
import ui.wifi.WifiScreen
import ui.wifi.WifiViewModel
import ui.links.LinkSheetContent

// Pushes the tab's menu items to the home screen while the tab is selected.
@Composable
private fun UpdateTabMenuItems(
    isSelected: Boolean,
    homeViewModel: MainViewModel,
    menuItems: List<MenuItem> = emptyList(),
) {
    // The effect restarts whenever isSelected or the list changes, and keys are compared with
    // equals, so an equal list does not push again. On deselection nothing is pushed, so the newly
    // selected tab's own effect overwrites the items; for example, Cell to Wifi leaves Wifi's
    // empty default in MainViewModel.
    LaunchedEffect(isSelected, menuItems) {
        if (isSelected) {
            homeViewModel.setMenuItems(menuItems)
        }
    }
}

/**
 * Screens below receive callbacks by position, so reordering any lambda list changes which action
 * a button triggers.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeTabPageContent(
    route: HomeRoute,
    isSelected: Boolean,
    homeViewModel: MainViewModel,
    onStartActivity: (Intent) -> Unit,
    onShowToast: (Int, Int) -> Unit,
    onNavigateManageDatabaseDownloadClf: (Boolean) -> Unit,
    onNavigateServiceMenu: () -> Unit,
    onNavigateShizukuSettings: () -> Unit,
    onNavigateEditCell: (Long) -> Unit,
    onNavigateManageDatabaseSessions: (Boolean) -> Unit,
    onNavigateScan: () -> Unit,
    onNavigatePurchase: (String) -> Unit,
    onNavigateVelmeNex: () -> Unit,
) {
    // The value is force-unwrapped below, so this composable must be hosted in an activity.
    val activity = LocalActivity.current
    val analyticsLogger = LocalAnalyticsLogger.current
    val permissionManager = LocalPermissionManager.current
    // Builds the permission requester shared by all tabs. The first callback starts the intent
    // from KmlUris.KmlUriFactory.create(). The second shows the permissions_denied string as a
    // short toast. Every call below passes null as the second argument.
    val requestPermissions = permissionsHandler(
        activity!!,
        permissionManager,
        { onStartActivity(KmlUris.KmlUriFactory.create()) },
        { onShowToast(R.string.permissions_denied, Toast.LENGTH_SHORT) },
    )
    // Only the branch for the current route composes, so the other tabs' sheets, effects and back
    // handlers do not exist for this call.
    when (route) {
        HomeRoute.Signal -> {
            val viewModel: SignalViewModel = hiltViewModel()
            UpdateTabMenuItems(isSelected, homeViewModel)
            // Sheet show and hide are suspend calls, so they are launched in a scope tied to this
            // composition rather than run from click handlers directly.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            val coroutineScope = rememberCoroutineScope()
            val showSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }
            val hideSheet: () -> Unit = { coroutineScope.launch { sheetState.hide() } }
            ModalBottomSheetLayout(
                sheetContent = {
                    LinkSheetContent(
                        Modifier.navigationBarsPadding(),
                        onItemClick = { item ->
                            hideSheet()
                            analyticsLogger.log(AnalyticsEvents.linkClicked(item.analyticsId))
                            onStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                        },
                    )
                },
                sheetState = sheetState,
            ) {
                // SignalScreen callbacks in order: open the link sheet, open location settings,
                // request location permissions, request phone-state plus location permissions,
                // open the Wi-Fi panel.
                SignalScreen(
                    viewModel,
                    { showSheet() },
                    { onStartActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                    { requestPermissions(PermissionNameList.getLocationPermissions(), null) },
                    {
                        // The two lists are concatenated, phone-state first, so both sets are
                        // requested in a single call.
                        requestPermissions(
                            PermissionNameList.getPhoneStatePermissions() + PermissionNameList.getLocationPermissions(),
                            null,
                        )
                    },
                    { onStartActivity(Intent(Settings.Panel.ACTION_WIFI)) },
                )
            }
            // The handler is on only while the sheet shows and this tab is selected, so an open
            // sheet on an unselected page never swallows back presses.
            BackHandler(enabled = sheetState.isVisible && isSelected) { hideSheet() }
        }

        HomeRoute.Cell -> {
            val viewModel: CellViewModel = hiltViewModel()
            // Menu items come from the view model's flow, and collection pauses when the lifecycle
            // drops below its active state.
            val menuItems by viewModel.menuItems.collectAsStateWithLifecycle()
            UpdateTabMenuItems(isSelected, homeViewModel, menuItems)
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            val coroutineScope = rememberCoroutineScope()
            val showSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }
            val hideSheet: () -> Unit = { coroutineScope.launch { sheetState.hide() } }
            ModalBottomSheetLayout(
                sheetContent = { CellConfigureScreen(Modifier.navigationBarsPadding()) },
                sheetState = sheetState,
            ) {
                CellScreen(
                    viewModel,
                    homeViewModel,
                    { onStartActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                    {
                        // This callback navigates with true and then stores the mccs. The next
                        // callback stores the mccs without navigating.
                        onNavigateManageDatabaseDownloadClf(true)
                        viewModel.updateMccSet(it.mccs)
                    },
                    { viewModel.updateMccSet(it.mccs) },
                    { onNavigateServiceMenu() },
                    {
                        onNavigateShizukuSettings()
                    },
                    {
                        requestPermissions(
                            PermissionNameList.getPhoneStatePermissions() + PermissionNameList.getLocationPermissions(),
                            null,
                        )
                    },
                    { showSheet() },
                    onNavigateVelmeNex,
                )
            }
            BackHandler(enabled = sheetState.isVisible && isSelected) { hideSheet() }
        }

        HomeRoute.Log -> {
            val viewModel: PelvaRaViewModel = hiltViewModel()
            // ✅ Refresh menu immediately when data changes (only while tab is active)
            val menuItems by viewModel.logs.collectAsStateWithLifecycle()
            // Pushes the logs value itself as the menu item list.
            UpdateTabMenuItems(isSelected, homeViewModel, menuItems)
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            val coroutineScope = rememberCoroutineScope()
            val showSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }
            val hideSheet: () -> Unit = { coroutineScope.launch { sheetState.hide() } }
            ModalBottomSheetLayout(
                sheetContent = { logConfigureScreen(Modifier.navigationBarsPadding()) },
                sheetState = sheetState,
            ) {
                // isSelected is passed through so the screen can react to selection itself. The
                // cell id is forwarded unchanged to edit navigation.
                LogScreen(
                    isSelected,
                    viewModel,
                    homeViewModel,
                    { showSheet() },
                    { cellId -> onNavigateEditCell(cellId) },
                )
            }
            BackHandler(enabled = sheetState.isVisible && isSelected) { hideSheet() }
        }

        HomeRoute.Map -> {
            val viewModel: MapViewModel = hiltViewModel()
            val menuItems by viewModel.menuItems.collectAsStateWithLifecycle()
            UpdateTabMenuItems(isSelected, homeViewModel, menuItems)
            // Each flip of isSelected disposes the previous effect and re-runs this block, so
            // onTabSelected fires once per transition into the selected state, not on deselection.
            DisposableEffect(isSelected) {
                if (isSelected) {
                    viewModel.onTabSelected()
                }
                // Its return value is the effect's disposal result, run on the next selection
                // change or when the branch leaves composition.
                ConditionalDisposable(isSelected, viewModel)
            }
            // MapScreen callbacks in order: the toast callback as given, open a URL in a view
            // intent, go to session management with true, log the banner click, go to purchase
            // with the "map_search" tag.
            MapScreen(
                isSelected,
                viewModel,
                homeViewModel,
                onShowToast,
                { url -> onStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                { onNavigateManageDatabaseSessions(true) },
                {
                    // The code names no address for the banner's page, so the click only logs.
                    analyticsLogger.log(AnalyticsEvents.Map.MAP_BANNER_CLICKED)
                },
                { onNavigatePurchase("map_search") },
            )
        }

        // Wifi has no menu items, so the empty default list is pushed while it is selected.
        HomeRoute.Wifi -> {
            val viewModel: WifiViewModel = hiltViewModel()
            UpdateTabMenuItems(isSelected, homeViewModel)
            WifiScreen(
                viewModel,
                {
                    // The analytics event is logged before navigation, so it is recorded even if
                    // navigation leaves the screen.
                    analyticsLogger.log(AnalyticsEvents.Wifi.scanNetworkClicked())
                    onNavigateScan()
                },
                { onStartActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
                { requestPermissions(PermissionNameList.getLocationPermissions(), null) },
                { onStartActivity(Intent(Settings.Panel.ACTION_WIFI)) },
            )
        }
    }
}
