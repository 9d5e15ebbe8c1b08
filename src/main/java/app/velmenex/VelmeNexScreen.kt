/*
 * A Compose screen that takes an MCC, MNC, LAC and CID, runs a cell lookup through the view model
 * and shows the found position on a map. velmeNexScreen collects the view model's flows into state
 * and passes those values, with the view model's methods as callbacks, down through
 * velmeNexContent. velmeNexContent picks a side-by-side or stacked layout from the orientation,
 * and both layouts place the same searchMap and searchFields pair. Text edits go up through the
 * setter callbacks, and the redrawn field values come back down through the collected filter
 * state. One-off UI effects are handled apart from this state, as ad calls on the current activity
 * or as toasts.
 */
package app.velmenex

import androidx.activity.compose.LocalActivity
import cell.CellInfoHolder
import com.dalvavel.netmonitor.R
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.events.UiEventsHandler
import app.ui.theme.LocalNetmonitorTheme
import app.map.MapType
import app.quadano.UnitsOfMeasurement
import app.mapsearch.model.MapSearchFieldsUiModel as FieldsUiModel
import geo.CameraTarget
import geo.LatLng2
import app.maps.GoogleMapsView
import app.map4.OsmView

/**
 * Connects the view model to the stateless content below. Flows become Compose state here, and
 * each user action is handed over as a method reference, so none of the functions further down
 * hold the view model.
 */
@Composable
fun velmeNexScreen(
    viewModel: CellLookupViewModel,
    onNavigationIconClick: () -> Unit,
    onShowToast: (res: Int, durationInt: Int) -> Unit,
) {
    // The cast fails when the composition has no activity, so this screen must be hosted in one.
    // The activity is passed to the interstitial ad load and show calls in the effect handler.
    val activity = LocalActivity.current as Activity

    // Both toast branches hand a string resource id and 0 to onShowToast. A LocationUnknown effect
    // carries no resource of its own, so it uses the fixed unknown-location string.
    UiEventsHandler(viewModel.uiEvents) { effect ->
        when (effect) {
            is UiEffect.AdLoad -> viewModel.loadInterstitialAd(activity)
            is UiEffect.AdShow -> viewModel.showInterstitialAd(activity)
            is UiEffect.LocationUnknown -> onShowToast(R.string.str_current_location_unknown, 0)
            is UiEffect.ShowToast -> onShowToast(effect.messageResId, 0)
        }
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started. Each
    // delegated read recomposes this function when its flow emits a new value.
    val fieldsState by viewModel.filterFlow.collectAsStateWithLifecycle()
    val searchState by viewModel.cellStateFlow.collectAsStateWithLifecycle()
    val mapSource by viewModel.cellFlow.collectAsStateWithLifecycle()
    val location by viewModel.locationFlow.collectAsStateWithLifecycle()
    val unitsOfMeasurement by viewModel.unitsOfMeasurement.collectAsStateWithLifecycle()

    // The content insets cover the navigation bars while the top bar handles the status bar, and
    // the padding passed to the content lambda is applied to velmeNexContent. Inside it, a null
    // location gives a null camera target; otherwise the camera animates to the location. The
    // my-location button calls loadAdAvailability rather than moving the camera itself.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.search_by_parameters_title)) },
                windowInsets = WindowInsets.statusBars,
                navigationIcon = {
                    IconButton(onClick = onNavigationIconClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = LocalNetmonitorTheme.current.topAppBarElevation,
            )
        },

        ) { padding ->
        velmeNexContent(
            modifier = Modifier.padding(padding),
            fieldsState = fieldsState,
            searchState = searchState,
            cameraState = location?.let { CameraTarget(it.latLng, animate = true) },
            mapSource = mapSource,
            unitsOfMeasurement = unitsOfMeasurement,
            onMyLocationClick = viewModel::loadAdAvailability,
            onMccFieldChange = viewModel::setMcc,
            onMncFieldChange = viewModel::setMnc,
            onLacFieldChange = viewModel::setLac,
            onCidFieldChange = viewModel::setCid,
            onSearchClick = viewModel::lookupCell,
        )
    }
}

/**
 * Chooses a layout from the current configuration. Rotation changes LocalConfiguration, and the
 * recomposition that follows swaps between the two layouts with the same arguments.
 */
@Composable
fun velmeNexContent(
    modifier: Modifier = Modifier,
    fieldsState: FieldsUiModel,
    searchState: CellLookupState,
    cameraState: CameraTarget?,
    mapSource: MapType,
    unitsOfMeasurement: UnitsOfMeasurement,
    onMyLocationClick: () -> Unit,
    onMccFieldChange: (String) -> Unit,
    onMncFieldChange: (String) -> Unit,
    onLacFieldChange: (String) -> Unit,
    onCidFieldChange: (String) -> Unit,
    onSearchClick: () -> Unit,
) {
    val config = LocalConfiguration.current
    // Only landscape takes the side-by-side branch. Portrait, square and undefined orientations
    // all fall through to the stacked layout.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Arguments here are positional, so they rely on both layout functions keeping this
        // parameter order. Four of the callbacks share the type (String) -> Unit, so a reordered
        // signature would compile and quietly route text to the wrong setter.
        velmeNexLandscape(
            modifier,
            fieldsState,
            searchState,
            cameraState,
            mapSource,
            unitsOfMeasurement,
            onMyLocationClick,
            onMccFieldChange,
            onMncFieldChange,
            onLacFieldChange,
            onCidFieldChange,
            onSearchClick
        )
    } else {
        velmeNexPortrait(
            modifier,
            fieldsState,
            searchState,
            cameraState,
            mapSource,
            unitsOfMeasurement,
            onMyLocationClick,
            onMccFieldChange,
            onMncFieldChange,
            onLacFieldChange,
            onCidFieldChange,
            onSearchClick
        )
    }
}

/**
 * Places the map and the search fields side by side.
 */
@Composable
fun velmeNexLandscape(
    modifier: Modifier = Modifier,
    fieldsState: FieldsUiModel,
    searchState: CellLookupState,
    cameraState: CameraTarget?,
    mapSource: MapType,
    unitsOfMeasurement: UnitsOfMeasurement,
    onMyLocationClick: () -> Unit,
    onMccFieldChange: (String) -> Unit,
    onMncFieldChange: (String) -> Unit,
    onLacFieldChange: (String) -> Unit,
    onCidFieldChange: (String) -> Unit,
    onSearchClick: () -> Unit,
) {
    // Both children have weight 1f, so the row's width is split evenly between them. On a
    // 800dp-wide row, each gets 400dp.
    Row(modifier = modifier.fillMaxSize()) {
        searchMap(
            mapSource,
            searchState,
            cameraState,
            unitsOfMeasurement,
            onMyLocationClick = onMyLocationClick,
            modifier = Modifier.weight(1f),
        )
        // fillMaxHeight is set before background, so the surface colour reaches the bottom of the
        // row even when the fields are shorter than the map.
        searchFields(
            fieldsState,
            searchState,
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            onMccFieldChange = onMccFieldChange,
            onMncFieldChange = onMncFieldChange,
            onLacFieldChange = onLacFieldChange,
            onCidFieldChange = onCidFieldChange,
            onSearchClick = onSearchClick,
        )
    }
}

/**
 * Stacks the map above the search fields.
 */
@Composable
fun velmeNexPortrait(
    modifier: Modifier = Modifier,
    fieldsState: FieldsUiModel,
    searchState: CellLookupState,
    cameraState: CameraTarget?,
    mapSource: MapType,
    unitsOfMeasurement: UnitsOfMeasurement,
    onMyLocationClick: () -> Unit,
    onMccFieldChange: (String) -> Unit,
    onMncFieldChange: (String) -> Unit,
    onLacFieldChange: (String) -> Unit,
    onCidFieldChange: (String) -> Unit,
    onSearchClick: () -> Unit,
) {
    // In a Column the unweighted fields are measured first at their natural height, and the
    // weighted map gets whatever height is left.
    Column(modifier = modifier.fillMaxSize()) {
        searchMap(
            mapSource,
            searchState,
            cameraState,
            unitsOfMeasurement,
            onMyLocationClick = onMyLocationClick,
            modifier = Modifier.weight(1f),
        )
        // The fields have no weight, so on a short screen the map shrinks rather than the form.
        searchFields(
            fieldsState,
            searchState,
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            onMccFieldChange = onMccFieldChange,
            onMncFieldChange = onMncFieldChange,
            onLacFieldChange = onLacFieldChange,
            onCidFieldChange = onCidFieldChange,
            onSearchClick = onSearchClick,
        )
    }
}

/**
 * Lays out the four numeric inputs as two rows of two, followed by a hint and the search button.
 * The loading and error flags from the two states decide what can be edited and pressed.
 */
@Composable
fun searchFields(
    fieldsState: FieldsUiModel,
    searchState: CellLookupState,
    modifier: Modifier = Modifier,
    onMccFieldChange: (String) -> Unit,
    onMncFieldChange: (String) -> Unit,
    onLacFieldChange: (String) -> Unit,
    onCidFieldChange: (String) -> Unit,
    onSearchClick: () -> Unit,
) {
    // While a lookup runs, every field and the button are disabled and the button shows a spinner
    // instead of its label.
    val isLoading = searchState is CellLookupState.Loading
    // Search needs both conditions. For example, if hasNoErrors is true but the state is Loading,
    // the button stays disabled until the lookup finishes.
    val isSearchEnabled = fieldsState.hasNoErrors && !isLoading
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
        ) {
            // The label shows the bounds of CellInfoHolder.mccRange; a range whose first is 1 and
            // last is 5 would read "MCC [1-5]". The error outline needs non-empty text, so an
            // empty field is never highlighted, even when mccError is true. The button still
            // follows hasNoErrors.
            TextField(
                value = fieldsState.mcc,
                onValueChange = onMccFieldChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                enabled = !isLoading,
                label = { Text("MCC [" + CellInfoHolder.mccRange.first + "-" + CellInfoHolder.mccRange.last + "]", fontSize = 12.sp) },
                isError = fieldsState.mcc.isNotEmpty() && fieldsState.mccError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            // The end padding on the left field and the start padding on this one leave an 8dp gap
            // between the pair. KeyboardType.Number only asks for a numeric keyboard and does not
            // restrict what text reaches onValueChange.
            TextField(
                value = fieldsState.mnc,
                onValueChange = onMncFieldChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                enabled = !isLoading,
                label = { Text("MNC [" + CellInfoHolder.mncRange.first + "-" + CellInfoHolder.mncRange.last + "]", fontSize = 12.sp) },
                isError = fieldsState.mnc.isNotEmpty() && fieldsState.mncError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
        // This second row has more bottom padding than the first (8dp against 4dp), which
        // separates the inputs from the hint below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            // Uses the same label and error pattern as MCC, with CellInfoHolder.lacRange and
            // lacError.
            TextField(
                value = fieldsState.lac,
                onValueChange = onLacFieldChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                enabled = !isLoading,
                label = { Text("LAC [" + CellInfoHolder.lacRange.first + "-" + CellInfoHolder.lacRange.last + "]", fontSize = 12.sp) },
                isError = fieldsState.lac.isNotEmpty() && fieldsState.lacError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            // Uses the same label and error pattern, with CellInfoHolder.cidRange and cidError.
            TextField(
                value = fieldsState.cid,
                onValueChange = onCidFieldChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                enabled = !isLoading,
                label = { Text("CID [" + CellInfoHolder.cidRange.first + "-" + CellInfoHolder.cidRange.last + "]", fontSize = 12.sp) },
                isError = fieldsState.cid.isNotEmpty() && fieldsState.cidError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }

        // The hint is drawn in onSurface at medium alpha, so it reads as secondary to the field
        // labels.
        Text(
            stringResource(R.string.str_search_hint),
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )

        // A disabled Button ignores clicks, so onSearchClick cannot start a second lookup while
        // the state is Loading.
        Button(
            onClick = onSearchClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = isSearchEnabled,
            shape = RoundedCornerShape(12.dp),
        ) {
            // The 24dp spinner sits inside the 52dp-high button, so the button's height does not
            // change between the two states.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colors.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    stringResource(R.string.str_search),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * A Box is used so the my-location button can overlay the map. Children of a Box draw in order, so
 * the button, added last, sits on top.
 */
@Composable
fun searchMap(
    mapSource: MapType,
    searchState: CellLookupState,
    cameraState: CameraTarget?,
    unitsOfMeasurement: UnitsOfMeasurement,
    modifier: Modifier = Modifier,
    onMyLocationClick: () -> Unit,
) = Box(modifier = modifier) {
    // Without a found cell the map is still shown, just with no point and a zero radius
    val point = if (searchState is CellLookupState.Success) {
        // The Success state's geolocation latitude and longitude become the marker position.
        LatLng2(searchState.geolocation.latitude, searchState.geolocation.longitude)
    } else {
        null
    }
    val radius = if (searchState is CellLookupState.Success) {
        // The map views take the circle radius in metres, the unit of the cell's accuracy.
        searchState.geolocation.accuracy
    } else {
        0
    }
    // Only the Google branch receives mapSource.mapType. Both views get empty click and camera
    // callbacks, so map taps and camera moves do not reach this screen.
    when (mapSource) {
        is MapType.GoogleMapType -> {
            GoogleMapsView(
                mapSource.mapType,
                point,
                radius,
                R.drawable.ic_map_marker,
                cameraState,
                onMapClick = {},
                onCameraPositionChange = {},
            )
        }
        is MapType.OsmMapType -> {
            OsmView(
                point,
                radius,
                R.drawable.ic_map_marker,
                cameraState,
                onMapClick = {},
                onCameraPositionChange = {},
            )
        }
    }
    // Aligned to the Box's top end with a 12dp inset from both edges, so it stays in the map's
    // corner in either layout.
    myLocationButton(
        Modifier
            .padding(top = 12.dp, end = 12.dp)
            .align(Alignment.TopEnd),
        onMyLocationClick
    )
}

/**
 * A 40dp square control with a translucent white fill and a black outline. clip comes before
 * background and clickable, so both the fill and the click ripple stay within the rounded 4dp
 * corners.
 */
@Composable
fun myLocationButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) =
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(40.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White.copy(alpha = 0.6f))
            .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
            .clickable { onClick() },
    ) {
        // The icon has no content description and is always tinted black, whatever the theme.
        Icon(
            painter = painterResource(R.drawable.map_my_location),
            contentDescription = null,
            tint = Color.Black
        )
    }
