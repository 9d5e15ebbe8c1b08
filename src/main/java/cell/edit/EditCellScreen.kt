/*
 * Builds the screen for editing a cell's location and details: a top bar with a save action, a
 * map, and text fields for info, latitude, longitude and accuracy. EditCellScreen collects state
 * from CellMapViewModel and passes plain values and callbacks down through EditCellContent, which
 * picks a portrait or landscape layout. Both layouts build the same Map and Fields from one
 * EditCellModel. Every edit, map tap, camera move or location request goes back up as a callback
 * to the view model. What is shown changes only when the view model publishes a new model.
 */
package cell.edit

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
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalvavel.netmonitor.R
import app.map.MapType
import app.map4.OsmView
import app.maps.GoogleMapsView
import app.quadano.UnitsOfMeasurement
import app.ui.events.UiEventsHandler
import app.ui.theme.LocalNetmonitorTheme
import colors.SourceColors
import geo.CameraTarget
import geo.LatLng2

/**
 * Screen for editing the position and details of a cell.
 */
@Composable
fun EditCellScreen(
    viewModel: CellMapViewModel = hiltViewModel(),
    onNavigationIconClick: () -> Unit,
    onSaved: () -> Unit = {},
    onDismissed: () -> Unit = {},
) {
    // One-shot events from the view model become navigation callbacks: Saved calls onSaved and
    // Dismissed calls onDismissed; nothing else in this screen calls either callback.
    UiEventsHandler(viewModel.uiEvents) { event ->
        when (event) {
            is CellEditOutcome.Saved -> onSaved ()
            is CellEditOutcome.Dismissed -> onDismissed ()
        }
    }

    // The edit model and title come from LiveData (through asFlow, as no runtime-livedata is served),
    // null until a value is posted; all are collected only while the lifecycle is at least started.
    val editCellModel by remember(viewModel) { viewModel.itemLiveData.asFlow() }.collectAsStateWithLifecycle(null)
    // Each StateFlow is collected with its current value as the start, so unlike the
    // LiveData-backed values these are never null on the first frame; cameraState is the only one
    // of them typed nullable downstream.
    val unitsOfMeasurement by viewModel.networkTypeFlow.collectAsStateWithLifecycle()
    val cellDbmConfig by viewModel.cameraState.collectAsStateWithLifecycle()
    // The remember keyed on viewModel keeps one Flow instance across recompositions; a fresh
    // asFlow() each time would restart collection and briefly fall back to the null initial value.
    val title by remember(viewModel) { viewModel.mapLiveData.asFlow() }.collectAsStateWithLifecycle(null)
    val mapSource by viewModel.uiState.collectAsStateWithLifecycle()
    // Kept across recompositions and handed to the Scaffold below.
    val scaffoldState = rememberScaffoldState()

    // The content area is inset only for the navigation bars, while the top bar applies the
    // status-bar insets itself, so innerPadding covers the bar height plus the bottom system bar.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    title?.let { Title(it) }
                },
                windowInsets = WindowInsets.statusBars,
                navigationIcon = {
                    IconButton(onClick = onNavigationIconClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.savePelvaRa() }) {
                        Icon(Icons.Default.Done, contentDescription = null)
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = LocalNetmonitorTheme.current.topAppBarElevation,
            )
        }
    ) { innerPadding ->
        // Nothing is shown until the cell model has been loaded
        if (editCellModel != null) {
            // innerPadding is applied here so the map and fields start below the top bar and stop
            // above the navigation bar.
            Box(modifier = Modifier.padding(innerPadding)) {
                // The !! below is needed because a property delegated with "by" cannot be
                // smart-cast after the null check. Accuracy edits are forwarded to
                // viewModel.setCellId, and map taps and camera moves go to setPoint and
                // onMapMoved.
                EditCellContent(
                    editCellModel = editCellModel!!,
                    unitsOfMeasurement = unitsOfMeasurement,
                    cellDbmConfig = cellDbmConfig,
                    mapSource = mapSource,
                    onMyLocationClick = { viewModel.loadLastLocation() },
                    onMapClick = { viewModel.setPoint( it ) },
                    onCameraPositionChange = { cameraCenterChange -> viewModel.onMapMoved( cameraCenterChange ) },
                    onInfoChange = { viewModel.setDescription( it ) },
                    onLatitudeChange = { viewModel.setLatitude( it ) },
                    onLongitudeChange = { viewModel.setLongitude( it ) },
                    onAccuracyChange = { viewModel.setCellId( it ) }
                )
            }
        }
    }
}

/**
 * Stateless switch that forwards every argument unchanged to one of two layouts. The calls are
 * positional, so the parameter order of both layout functions must stay the same as here.
 */
@Composable
fun EditCellContent(
    editCellModel: EditCellModel,
    unitsOfMeasurement: UnitsOfMeasurement,
    cellDbmConfig: CameraTarget?,
    mapSource: MapType,
    onMyLocationClick: () -> Unit,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit,
    onInfoChange: (String) -> Unit,
    onLatitudeChange: (String) -> Unit,
    onLongitudeChange: (String) -> Unit,
    onAccuracyChange: (String) -> Unit
) {
    val configuration = LocalConfiguration.current

    // Only ORIENTATION_LANDSCAPE selects the side-by-side layout; portrait and undefined
    // orientations both get the stacked one, and a rotation recomposes through LocalConfiguration.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        EditCellScreenLand(
            editCellModel,
            unitsOfMeasurement,
            cellDbmConfig,
            mapSource,
            onMyLocationClick,
            onMapClick,
            onCameraPositionChange,
            onInfoChange,
            onLatitudeChange,
            onLongitudeChange,
            onAccuracyChange
        )
    }
    else {
        EditCellScreenPort(
            editCellModel,
            unitsOfMeasurement,
            cellDbmConfig,
            mapSource,
            onMyLocationClick,
            onMapClick,
            onCameraPositionChange,
            onInfoChange,
            onLatitudeChange,
            onLongitudeChange,
            onAccuracyChange
        )
    }
}

@Composable
fun EditCellScreenPort(
    editCellModel: EditCellModel,
    unitsOfMeasurement: UnitsOfMeasurement,
    cellDbmConfig: CameraTarget?,
    mapSource: MapType,
    onMyLocationClick: () -> Unit,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit,
    onInfoChange: (String) -> Unit,
    onLatitudeChange: (String) -> Unit,
    onLongitudeChange: (String) -> Unit,
    onAccuracyChange: (String) -> Unit
) {
    // In a Column, the unweighted Fields are measured first, so the weighted map takes whatever
    // height they leave.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The map position comes from the model's getLatitude/getLongitude, while the text fields
        // below show the model's latitude and longitude properties, so both views follow the same
        // model on each recomposition.
        val point = LatLng2(editCellModel.getLatitude(), editCellModel.getLongitude())
        // formatAccuracy returns the Int that Map passes on as its zoom argument, computed for the
        // current units.
        val zoom = editCellModel.formatAccuracy(unitsOfMeasurement)

        Map(
            mapSource = mapSource,
            point = point,
            zoom = zoom,
            cellDbmConfig = cellDbmConfig,
            modifier = Modifier.weight(1f),
            onMyLocationClick = onMyLocationClick,
            onMapClick = onMapClick,
            onCameraPositionChange = onCameraPositionChange
        )

        Fields(
            editCellModel.info,
            editCellModel.latitude,
            editCellModel.longitude,
            editCellModel.accuracy,
            unitsOfMeasurement,
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(8.dp),
            onInfoChange,
            onLatitudeChange,
            onLongitudeChange,
            onAccuracyChange
        )
    }
}

@Composable
fun EditCellScreenLand(
    editCellModel: EditCellModel,
    unitsOfMeasurement: UnitsOfMeasurement,
    cellDbmConfig: CameraTarget?,
    mapSource: MapType,
    onMyLocationClick: () -> Unit,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit,
    onInfoChange: (String) -> Unit,
    onLatitudeChange: (String) -> Unit,
    onLongitudeChange: (String) -> Unit,
    onAccuracyChange: (String) -> Unit
) {
    // Both children carry weight 1f in a Row, so the map and the fields split the width evenly,
    // for example 400dp and 400dp on an 800dp-wide screen.
    Row(
        modifier = Modifier.fillMaxSize()
    ) {
        val point = LatLng2(editCellModel.getLatitude(), editCellModel.getLongitude())
        val zoom = editCellModel.formatAccuracy(unitsOfMeasurement)

        Map(
            mapSource = mapSource,
            point = point,
            zoom = zoom,
            cellDbmConfig = cellDbmConfig,
            modifier = Modifier.weight(1f),
            onMyLocationClick = onMyLocationClick,
            onMapClick = onMapClick,
            onCameraPositionChange = onCameraPositionChange
        )

        Fields(
            editCellModel.info,
            editCellModel.latitude,
            editCellModel.longitude,
            editCellModel.accuracy,
            unitsOfMeasurement,
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(MaterialTheme.colors.surface)
                .padding(8.dp),
            onInfoChange,
            onLatitudeChange,
            onLongitudeChange,
            onAccuracyChange
        )
    }
}

/**
 * The cell and location icons are tinted by SourceColors.colorOf for infoSrc and locationSrc, so
 * the bar shows where each part of the data came from before the title text.
 */
@Composable
fun Title(
    titleWithLocationInfoSrc: TitleWithLocationInfoSrc
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_cell),
            contentDescription = null,
            modifier = Modifier.size(20.dp).padding(end = 4.dp),
            tint = SourceColors.colorOf(titleWithLocationInfoSrc.infoSrc)
        )

        Icon(
            painter = painterResource(id = R.drawable.ic_location),
            contentDescription = null,
            modifier = Modifier.size(20.dp).padding(end = 4.dp),
            tint = SourceColors.colorOf(titleWithLocationInfoSrc.locationSrc)
        )

        Text(text = titleWithLocationInfoSrc.title)
    }
}

@Composable
fun Map(
    mapSource: MapType,
    point: LatLng2,
    zoom: Int,
    cellDbmConfig: CameraTarget?,
    modifier: Modifier = Modifier,
    onMyLocationClick: () -> Unit,
    onMapClick: (LatLng2) -> Unit,
    onCameraPositionChange: (LatLng2) -> Unit
) {
    Box(modifier = modifier) {

        // The map implementation follows the map type: the Google view also gets
        // mapSource.mapType, and both get the same point, zoom, marker drawable, camera target and
        // callbacks.
        when(mapSource) {
            is MapType.GoogleMapType ->
                GoogleMapsView(
                    mapSource.mapType,
                    point,
                    zoom,
                    R.drawable.ic_marker,
                    cellDbmConfig,
                    onMapClick = onMapClick,
                    onCameraPositionChange = onCameraPositionChange
                )

            is MapType.OsmMapType ->
                OsmView(
                    point,
                    zoom,
                    R.drawable.ic_marker,
                    cellDbmConfig,
                    onMapClick = onMapClick,
                    onCameraPositionChange = onCameraPositionChange
                )
        }

        // Placed after the map inside the Box, so it is drawn on top of it, at the top-end corner
        // with 12dp insets.
        MyLocationButton(
            modifier = Modifier
                .padding(top = 12.dp, end = 12.dp)
                .align(Alignment.TopEnd),
            onClick = onMyLocationClick
        )
    }
}

@Composable
fun MyLocationButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the 60 percent white fill and the press
    // indication take the rounded corners; the border is drawn with the same 4dp shape to match.
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White.copy(alpha = 0.6f))
            .border(
                width = 1.dp,
                color = Color.Black,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_my_location),
            contentDescription = null,
            tint = Color.Black
        )
    }
}

@Composable
fun Fields(
    info: String,
    latitude: String,
    longitude: String,
    accuracy: String,
    unitsOfMeasurement: UnitsOfMeasurement,
    modifier: Modifier = Modifier,
    onInfoChange: (String) -> Unit,
    onLatitudeChange: (String) -> Unit,
    onLongitudeChange: (String) -> Unit,
    onAccuracyChange: (String) -> Unit
) {
    // Every field is controlled: its text is whatever the caller passes in, and typing only calls
    // the matching callback, so the text changes on screen only after a new value comes back down.
    Column(modifier = modifier) {
        TextField(
            value = info,
            onValueChange = onInfoChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.info)) },
            maxLines = 3
        )

        // Latitude and longitude each take half the row; the 4dp end padding on one and 4dp start
        // padding on the other leave an 8dp gap between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp)
            ) {
                TextField(
                    value = latitude,
                    onValueChange = onLatitudeChange,
                    label = { Text(stringResource(R.string.latitude)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp)
            ) {
                TextField(
                    value = longitude,
                    onValueChange = onLongitudeChange,
                    label = { Text(stringResource(R.string.longitude)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        }

        // fillMaxWidth(0.5f) with a 4dp end padding lines this field up with the latitude column
        // above.
        TextField(
            value = accuracy,
            onValueChange = onAccuracyChange,
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(top = 4.dp, end = 4.dp),
            label = { Text(stringResource(R.string.accuracy_with_units, unitsOfMeasurement.abbreviation)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
