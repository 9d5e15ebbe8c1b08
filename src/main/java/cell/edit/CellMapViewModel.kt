/*
 * Loads the stored cell record whose id comes from the navigation route, turns it into an editable
 * `EditCellModel`, and saves the edited values back through the database DAO. `init` fills
 * `itemLiveData`, points the camera at the record's coordinates and then publishes the title data
 * in `eventLiveData`. The setters check text input against the companion regexes and replace the
 * model with an updated copy. Coordinate setters and map callbacks push new targets into
 * `cameraStateFlow`. `uiState` separately turns a settings flow into the map implementation to
 * show.
 */
package cell.edit

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ChannelUtils
import app.ads.CoordinateFormatter
import app.ads.GetCidPresentationConfigUseCase
import app.entity.CellEntity
import app.cell2.CellRepository
import app.cell2.formatCell
import app.cell2.getCid
import app.cell2.getCellIdKind
import app.cell2.getNetworkLevel
import app.cell2.toCellIdentityOrNull
import app.lanremex.PelvaRaRecorder
import geo.LatLng2
import geo.CameraTarget as MapState
import app.maps.GooglePlayServicesChecker as GoogleApiAvailability
import app.launch.MainRoute
import androidx.navigation.toRoute
import app.map.MapType
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.quadano.UnitsOfMeasurement
import app.ui.events.UiEventEmitter
import app.ui.events.rememberUiEventQueue
import activity.compose.CellFormatter2
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CellMapViewModel @Inject constructor(
    private val pelvaRaRepository: CellRepository,
    private val netmonitorManager: PelvaRaRecorder,
    private val getCidPresentationConfigUseCase: GetCidPresentationConfigUseCase,
    private val appDatabase: AppDatabase,
    private val googleApiAvailability: GoogleApiAvailability,
    prefFlow: SettingsStore,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * Id of the record to edit, read once from the `EditCell` route arguments held in the saved
     * state.
     */
    private val pelvaRaId = state.toRoute<MainRoute.EditCell>().id

    val itemLiveData: MutableLiveData<EditCellModel?> = MutableLiveData(null)

    /**
     * The stored distance-unit setting is used as an ordinal into `UnitsOfMeasurement`. The unit
     * is read again when the model is built and when it is saved.
     */
    val networkTypeFlow: MutableStateFlow<UnitsOfMeasurement> = MutableStateFlow(UnitsOfMeasurement.values()[AppSettings.distanceUnitFormat.value.toInt()])

    private val searchLiveData = MutableLiveData<String?>(null)

    private val eventLiveData = MutableLiveData<TitleWithLocationInfoSrc?>(null)

    val mapLiveData: LiveData<TitleWithLocationInfoSrc?> = eventLiveData

    val uiEvents: UiEventEmitter by rememberUiEventQueue()

    private val cameraStateFlow: MutableStateFlow<MapState?> = MutableStateFlow(null)

    val cameraState: StateFlow<MapState?> = cameraStateFlow.asStateFlow()

    /**
     * Starts at (0, 0), so the first `onMapMoved` call measures its distance from that point.
     */
    private var lastLocation: LatLng2 = LatLng2(0.0, 0.0)

    /**
     * Google maps is chosen only when the setting equals "google_maps" and the availability check
     * passes. Any other value, or a failed check, falls back to OSM.
     */
    private fun getMapEntry(value: String, type: Int): MapType =
        if ("google_maps" == value && googleApiAvailability.isAvailable()) {
            MapType.GoogleMapType(type)
        } else {
            MapType.OsmMapType
        }

    /**
     * Each settings emission recomputes the map type, and `mapLatest` drops any unfinished earlier
     * computation. The map type value is read at that moment rather than observed. The upstream
     * stays active for 5 s after the last subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<MapType> = prefFlow.settingsPublicAb.mapLatest { value ->
        getMapEntry(value as String, AppSettings.mapType.value.toInt())
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        getMapEntry(prefFlow.settingsPublicAb.value as String, AppSettings.mapType.value.toInt())
    )

    /**
     * Produces the LAC, a space, then the CID formatted with the current presentation config.
     */
    private suspend fun formatLocation(cell: CellEntity): String {
        return cell.lac.toString() + " " + CellFormatter2.formatValue(getCidPresentationConfigUseCase.invoke(), cell.cid, cell.networkType)
    }

    /**
     * Input that fails the pattern is dropped silently. Valid input also moves the camera, passing
     * false where `init` passes true.
     */
    fun setLongitude(value: String) {
        if (longitudePattern.matches(value)) {
            itemLiveData.value = itemLiveData.value?.copy(longitude = value)
            itemLiveData.value?.let {
                cameraStateFlow.value = MapState(it.getLatLng(), false)
            }
        }
    }

    /**
     * Updates both coordinates but leaves the camera target unchanged.
     */
    fun setPoint(point: LatLng2) {
        itemLiveData.value = itemLiveData.value?.copy(
            latitude = CoordinateFormatter.format(point.latitude),
            longitude = CoordinateFormatter.format(point.longitude)
        )
    }

    /**
     * A found position moves the camera with flag true. When no position is found, a `Dismissed`
     * event is emitted instead.
     */
    fun loadLastLocation() {
        viewModelScope.launch {
            val point = netmonitorManager.findCurrentPosition()?.let {
                CoordinateFormatter.toLatLng(it)
            }
            if (point != null) {
                cameraStateFlow.value = MapState(point, true)
            } else {
                uiEvents.addEvent(CellEditOutcome.Dismissed)
            }
        }
    }

    /**
     * The model is captured before the coroutine starts, so edits made after this call are not
     * saved. `Saved` is emitted only after `save` returns.
     */
    fun savePelvaRa() {
        val model = itemLiveData.value
        if (model != null) {
            viewModelScope.launch {
                appDatabase.clfDao().save(
                    model.mcc,
                    model.mnc,
                    model.lac,
                    model.cid,
                    model.getLatitudeE6(),
                    model.getLongitudeE6(),
                    model.formatAccuracy(networkTypeFlow.value),
                    model.info.ifEmpty { null }
                )
                uiEvents.addEvent(CellEditOutcome.Saved)
            }
        }
    }

    /**
     * Accepts an empty string or 0 to 99999 with no leading zero. For example, "120" passes and
     * "0120" fails. The value is stored in the model's `accuracy` field.
     */
    fun setCellId(value: String) {
        if (cellIdPattern.matches(value)) {
            itemLiveData.value = itemLiveData.value?.copy(accuracy = value)
        }
    }

    /**
     * `distance[0]` holds the distance in meters. A move under 5 m leaves `lastLocation`
     * unchanged, so successive 3 m steps are each measured from the last accepted point. The
     * second step reaches 6 m and is accepted.
     */
    fun onMapMoved(point: LatLng2) {
        if (lastLocation != point) {
            val distance = FloatArray(3)
            Location.distanceBetween(lastLocation.latitude, lastLocation.longitude, point.latitude, point.longitude, distance)
            // Camera moves shorter than 5 meters are ignored
            if (distance[0] < 5.0f) {
                return
            }
            lastLocation = point
            cameraStateFlow.value = MapState(lastLocation, false)
        }
    }

    /**
     * The description is stored without validation.
     */
    fun setDescription(info: String) {
        itemLiveData.value = itemLiveData.value?.copy(info = info)
    }

    fun setLatitude(value: String) {
        if (latitudePattern.matches(value)) {
            itemLiveData.value = itemLiveData.value?.copy(latitude = value)
            itemLiveData.value?.let {
                cameraStateFlow.value = MapState(it.getLatLng(), false)
            }
        }
    }

    init {
        viewModelScope.launch {
            // When no record exists for pelvaRaId, itemLiveData stays null and every setter and
            // savePelvaRa does nothing.
            val details = pelvaRaRepository.queryCells(pelvaRaId) ?: return@launch
            val cell = details.cellEntity
            val location = details.toCellIdentityOrNull()
            // When the record has no location, the coordinates become 0.0 and the accuracy becomes
            // 0 in the current unit.
            itemLiveData.value = EditCellModel(
                cell.mcc,
                cell.mnc,
                cell.lac,
                cell.getCid(),
                details.formatCell(networkTypeFlow.value).orEmpty(),
                CoordinateFormatter.format(location?.latitude ?: 0.0),
                CoordinateFormatter.format(location?.longitude ?: 0.0),
                ChannelUtils.distanceFromMeters(networkTypeFlow.value, (location?.accuracy ?: 0).toFloat()).toString()
            )
            itemLiveData.value?.let {
                cameraStateFlow.value = MapState(it.getLatLng(), true)
            }
            // Title data is published only after the model and the camera are set.
            eventLiveData.value = TitleWithLocationInfoSrc(
                formatLocation(cell),
                details.getCellIdKind(),
                details.getNetworkLevel()
            )
        }
    }

    companion object {
        /**
         * Allows an empty string, an optional sign, or 0 to 89 with up to six decimals. 90 is
         * allowed only with zero decimals. An integer followed by a bare dot is also allowed, so
         * partly typed "45." passes, while "90.5" and "05" fail.
         */
        private val latitudePattern: Regex = Regex("^[+\\-]?((90|[0-9]|[1-8][0-9])\\.|90(\\.0{1,6})?|([0-9]|[1-8][0-9])(\\.[0-9]{1,6})?)?$")

        /**
         * Follows the same scheme as latitude with a range of 0 to 180. For example, "179.999999"
         * passes and "180.1" fails.
         */
        private val longitudePattern: Regex = Regex("^[+\\-]?((180|[0-9]|[1-9][0-9]|1[0-7][0-9])\\.|180(\\.0{1,6})?|([0-9]|[1-9][0-9]|1[0-7][0-9])(\\.[0-9]{1,6})?)?$")

        private val cellIdPattern: Regex = Regex("^(\\d|[1-9]\\d{1,4})?$")
    }
}
