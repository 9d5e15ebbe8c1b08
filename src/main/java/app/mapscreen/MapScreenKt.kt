/*
 * Builds the map screen. It picks a map view host for the view model's map type, adds it to one
 * remembered FrameLayout, and runs setUpMap in a coroutine with a shared nullable MapController
 * state. Menu events from the home view model, map UI events and search sheet events are turned
 * into view model calls, snackbars, toasts or navigation. While a controller is set, LiveData
 * camera events are forwarded to it. The layout is a bottom sheet scaffold holding the search
 * sheet, the hosted map and its buttons, plus an optional banner, a back handler that collapses
 * the sheet, and a dialog that writes the map option to AppSettings.
 */
package app.mapscreen

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RadioButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvavel.netmonitor.R
import app.ui.events.MenuEvent
import app.ui.events.UiEventsHandler
import geo.LatLng2
import app.map3.ViewHost
import app.map.CellOverlay
import app.map.MapBanner
import app.map.MapType
import app.map.MapUiEvent
import app.map.MapViewModel
import app.map3.MapController
import app.map4.OsmMapView
import app.maps.GoogleMapsViewHost
import app.quadano.AppSettings
import app.promotion.MainViewModel
import app.netmonitor.search.MapSearchBottomSheetContent
import app.search.SearchEvent
import app.widget.Event
import kotlinx.coroutines.launch

/**
 * Reading this local with no provider above MapScreen calls error and throws, so a caller must
 * provide the CellOverlay.
 */
val mapObjectsHolder = compositionLocalOf<CellOverlay> {
    error("MapObjectsHolder not provided")
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapScreen(
    isVisible: Boolean = true,
    viewModel: MapViewModel,
    homeViewModel: MainViewModel,
    onShowToast: (Int, Int) -> Unit,
    onNavigateToDocsUrl: (String) -> Unit,
    onNavigateToManageDatabase: () -> Unit,
    onMapBannerClick: () -> Unit,
    onNavigateToPurchaseScreen: () -> Unit,
) {
    val context = LocalContext.current
    val mapObjectsHolder = mapObjectsHolder.current
    val mapType by viewModel.mapTypeState.collectAsStateWithLifecycle()
    // Keyed on mapType, so switching providers builds a new host: GoogleMapType gets
    // GoogleMapsViewHost and every other type falls back to OsmMapView. The new instance re-keys
    // the DisposableEffect below, which disposes the old host and attaches this one.
    val mapView: ViewHost = remember(mapType) {
        when (mapType) {
            is MapType.GoogleMapType -> GoogleMapsViewHost(context)
            else -> OsmMapView(context)
        }
    }
    // Starts as null. The buttons receive a non-null check as their first argument, and every
    // camera call uses ?. so it is skipped while no controller is set.
    val mapController = remember { mutableStateOf<MapController?>(null) }
    // Only one container exists for the whole composition, and AndroidView's factory returns this
    // same instance, so a provider switch only swaps the child added by addToContainer.
    val hostView = remember { FrameLayout(context) }
    // 96 dp converted with the current density, for example 288 px at density 3.0, and handed to
    // setUpMap.
    val offsetPx = with(LocalDensity.current) { 96.dp.toPx() }
    // The activity result itself is ignored; returning from the launched activity only triggers a
    // new permission check.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.checkLocationPermission()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Attaches the map to the host view and starts its setup for as long as this map provider lives
    DisposableEffect(mapView) {
        mapView.addToContainer(
            hostView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        mapView.attach(lifecycleOwner.lifecycle)
        // Launched in the composition's scope, so it is cancelled when the screen leaves
        // composition; the job is also handed to DisposeMapEffect for cleanup on re-key.
        val job = coroutineScope.launch {
            setUpMap(
                mapView,
                offsetPx,
                mapController,
                viewModel,
                mapObjectsHolder,
                onNavigateToDocsUrl,
            )
        }
        // As the last expression this must be the DisposableEffectResult, so DisposeMapEffect
        // supplies the cleanup that runs when mapView changes or the effect leaves. It receives
        // every object the setup touched.
        DisposeMapEffect(job, mapView, lifecycleOwner, hostView, mapObjectsHolder, mapController)
    }

    val scaffoldState = rememberBottomSheetScaffoldState()
    var showOptionsDialog by remember { mutableStateOf(false) }
    // Shared by the dialog's dismiss request and by each option click, so both close the dialog
    // the same way.
    val dismissOptionsDialog = { showOptionsDialog = false }
    // The chosen option is stored 1-based in the preferences
    var selectedOption by remember { mutableIntStateOf(AppSettings.mapType.value - 1) }

    // Only MenuItemSelected is handled, and an item id not listed below does nothing.
    UiEventsHandler(homeViewModel.uiEvents) { event ->
        when (event) {
            is MenuEvent.MenuItemSelected -> when (event.itemId) {
                R.id.menu_locate -> viewModel.onMyLocationClick()
                R.id.menu_search -> viewModel.searchAtCenter()
                R.id.menu_layers -> viewModel.toggleMapProvider()
                R.id.menu_autocenter -> viewModel.toggleAutocenterPref()
                R.id.menu_combine_by_sector -> viewModel.toggleCombineBySectorPref()
                // Setting the flag alone is not enough to show the dialog; it also needs isVisible
                // to be true.
                R.id.menu_options -> showOptionsDialog = true
            }
        }
    }

    // Showing a snackbar suspends, so both snackbar cases launch in the screen's scope. Both
    // permission events show the same toast with 1 as the second argument, while search events
    // pass 0.
    UiEventsHandler(viewModel.uiEvents) { event ->
        when (event) {
            is MapUiEvent.LocationUnavailable -> coroutineScope.launch {
                // The launcher is passed in, and its result leads to the permission re-check
                // registered above.
                scaffoldState.showLocationSettingsSnackbar(context, launcher)
            }
            is MapUiEvent.SaveLogDisabled -> coroutineScope.launch(
                block = SnackbarActionContinuation(scaffoldState, context, onNavigateToManageDatabase),
            )
            is MapUiEvent.LocationPermissionRequired -> onShowToast(R.string.map_location_permission, 1)
            is MapUiEvent.RequestLocationPermission -> onShowToast(R.string.map_location_permission, 1)
        }
    }

    UiEventsHandler(viewModel.bottomSheetUiEvents) { event ->
        when (event) {
            is SearchEvent.ShowError -> onShowToast(R.string.search_error, 0)
            is SearchEvent.OpenPurchase -> onNavigateToPurchaseScreen()
            is SearchEvent.ShowMessage -> onShowToast(R.string.search_message, 0)
        }
    }

    // Forwards camera events from the view model to the current map controller
    DisposableEffect(mapController.value, lifecycleOwner) {
        // Each event yields its content through getContentIfNotHandled; when that gives null, the
        // camera is left alone.
        val moveObserver = Observer<Event<LatLng2>> { event ->
            val position = event.getContentIfNotHandled()
            if (position != null) {
                // Moves the camera directly, while the bottom sheet path below uses
                // setCameraCenter with true to animate.
                mapController.value?.moveCamera(position)
            }
        }
        val animateObserver = Observer<Event<LatLng2>> { event ->
            val position = event.getContentIfNotHandled()
            if (position != null) {
                mapController.value?.setCameraCenter(position, true)
            }
        }
        // Both observers are tied to lifecycleOwner and are registered again whenever the
        // controller or the owner changes, since both are effect keys.
        viewModel.liveEvents.observe(lifecycleOwner, moveObserver)
        viewModel.bottomSheetEvents.observe(lifecycleOwner, animateObserver)
        // The returned result removes both observers from the view model, so each re-key does not
        // stack duplicate observers.
        RemoveLiveDataObservers(viewModel, animateObserver, moveObserver)
    }

    val searchTabsState by viewModel.tabsInfo.collectAsStateWithLifecycle()
    val sheetState by viewModel.bottomSheetState.collectAsStateWithLifecycle()
    val searchDataState by viewModel.bottomSheetFlow.collectAsStateWithLifecycle()
    // Also sets the sheet's peek height: 48 dp while search is visible, and 0 otherwise, which
    // hides the sheet.
    val isSearchVisible = sheetState.isSearchVisible
    val uiState by viewModel.mapUiState.collectAsStateWithLifecycle()
    // Deriving this value means the controls react only when the count part of the UI state
    // changes. Other changes to the UI state do not affect them.
    val controlsState by remember { derivedStateOf { uiState.itemsCount } }

    Box(Modifier.fillMaxSize()) {
        BottomSheetScaffold(
            sheetContent = {
                if (isSearchVisible) {
                    MapSearchBottomSheetContent(
                        searchDataState,
                        searchTabsState,
                        sheetState,
                        { coroutineScope.launch(block = StateToggleContinuation(scaffoldState)) },
                        { viewModel.searchAtCenter() },
                        { viewModel.clearSelection() },
                        { viewModel.setNetwork(it) },
                        { viewModel.selectTab(it) },
                        { viewModel.setRadioGeneration(it) },
                        { viewModel.refresh() },
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) },
            sheetElevation = 8.dp,
            sheetPeekHeight = (if (isSearchVisible) 48 else 0).dp,
        ) { innerPadding ->
            Box(Modifier.fillMaxSize().padding(innerPadding)) {
                // The factory returns the shared hostView and update is empty, because the map
                // host fills the container itself through addToContainer.
                AndroidView(
                    factory = { hostView },
                    modifier = Modifier.fillMaxSize(),
                    update = {},
                )
                val saveLog by viewModel.saveLog.collectAsStateWithLifecycle()
                val autocenter by viewModel.autocenter.collectAsStateWithLifecycle()
                Column {
                    // The controls get true for their first argument only once a controller
                    // exists.
                    MapButtonsView(
                        mapController.value != null,
                        saveLog,
                        autocenter,
                        controlsState,
                        Modifier.fillMaxSize(),
                        { viewModel.toggleAutocenterPref() },
                        { viewModel.toggleSaveLogPref() },
                        { viewModel.onMyLocationClick() },
                        // onResume/onPause of the map controller zoom in and out
                        { mapController.value?.onResume() },
                        { mapController.value?.onPause() },
                    )
                }
            }
        }

        // The banner is composed only while this preference flow holds true; its dismiss callback
        // calls hideMapHint.
        val isBannerVisible by viewModel.prefFlow.settingsPublicAs.collectAsStateWithLifecycle()
        if (isBannerVisible) {
            MapBanner(
                Modifier.align(Alignment.BottomCenter),
                { onMapBannerClick() },
                { viewModel.hideMapHint() },
            )
        }
    }

    // Enabled only while the sheet is expanded and the screen is visible; otherwise back presses
    // pass through to other handlers.
    BackHandler(scaffoldState.bottomSheetState.isExpanded && isVisible) {
        coroutineScope.launch(block = StateAwaitContinuation(scaffoldState))
    }

    if (showOptionsDialog && isVisible) {
        // Options are matched by their array index. Index i is stored as i + 1, so the third entry
        // (index 2) saves 3, which mirrors the minus 1 used when selectedOption is initialised.
        val options = stringArrayResource(R.array.map_options)
        AlertDialog(
            onDismissRequest = dismissOptionsDialog,
            confirmButton = {},
            dismissButton = {},
            title = {},
            text = {
                Column {
                    options.forEachIndexed { index, option ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    dismissOptionsDialog()
                                    selectedOption = index
                                    // The local selectedOption is updated as well as the
                                    // preference, so the radio buttons show the new choice on the
                                    // next open without reading the preference again.
                                    AppSettings.mapType.value = index + 1
                                }
                                .padding(vertical = 8.dp),
                        ) {
                            // onClick is null because the whole Row is clickable, so a tap on the
                            // button or on the text takes the same path.
                            RadioButton(selected = selectedOption == index, onClick = null)
                            Text(option, Modifier.padding(start = 8.dp))
                        }
                    }
                }
            },
        )
    }
}
