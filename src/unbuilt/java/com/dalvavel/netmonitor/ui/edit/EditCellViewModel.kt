/*
 * Backs a screen for editing one stored cell record. On creation it loads the record by the
 * saved-state "id", turns it into an editable CellForm, and sets the first map point and a summary
 * for display. Setters check typed text against the companion patterns and replace the form with a
 * changed copy; coordinate setters also push a new map point. saveCell writes the current form to
 * the repository and then fires a one-shot completion event, and requestLocation either moves the
 * map or fires an error event.
 */
package com.dalvavel.netmonitor.ui.edit

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cells.CellIdentity
import cells.CellInfo
import core.GetCidPresentationConfigUseCase
import core.NetmonitorManager
import core.cellTypeOf
import core.formatCoordinate
import core.toLatLng
import geo.LatLng
import geo.MapPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.CellForm
import model.CellInfoUi
import repository.CellLogRepository
import app.quadano.AppSettings
import settings.Technology
import util.CidLabelFormatter
import util.Event

private const val MIN_DISTANCE_MOVE_METERS = 5f

class EditCellViewModel(
    private val pelvaRaRepository: CellLogRepository,
    private val netmonitorManager: NetmonitorManager,
    private val getCidPresentationConfigUseCase: GetCidPresentationConfigUseCase,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws when "id" is absent from the saved state; it is read once and used only by the load
     * in init.
     */
    private val cellId: Long = state["id"]!!
    val cellForm = MutableLiveData<CellForm?>(null)
    val cidPresentation = MutableLiveData(AppSettings.mapSource.value)
    val technology: StateFlow<Technology> = MutableStateFlow(Technology.values()[AppSettings.distanceUnitFormat.value.toInt()])
    private val pendingCell = MutableLiveData<CellInfo?>(null)
    private val _cellInfoUi = MutableLiveData<CellInfoUi?>(null)
    val cellInfoUi: LiveData<CellInfoUi?> = _cellInfoUi
    private val _saveCompleteEvent = MutableLiveData<Event<Any>>()
    val saveCompleteEvent: LiveData<Event<Any>> = _saveCompleteEvent
    private val _mapPoint = MutableLiveData<MapPoint>()
    val mapPoint: LiveData<MapPoint> = _mapPoint
    private val _locationErrorEvent = MutableLiveData<Event<Any>>()
    val locationErrorEvent: LiveData<Event<Any>> = _locationErrorEvent

    // Last point pushed to the map; smaller moves are ignored.
    private var lastPoint: LatLng = LatLng(0.0, 0.0)

    init {
        viewModelScope.launch {
            // When no record exists for the id, the form stays null, so every setter and saveCell
            // do nothing.
            val cell = pelvaRaRepository.loadCell(cellId) ?: return@launch
            val identity = cell.identity
            val position = cell.position
            // A missing position yields 0.0 for both coordinates and an accuracy of 0.
            val form = CellForm(
                identity.mcc,
                identity.mnc,
                identity.type,
                identity.fullCid(),
                cell.labelFor(technology.value) ?: "",
                formatCoordinate(position?.latitude ?: 0.0),
                formatCoordinate(position?.longitude ?: 0.0),
                cellTypeOf(technology.value, position?.accuracy ?: 0).toString(),
            )
            cellForm.value = form
            cellForm.value?.let {
                // This first point and the one from requestLocation pass true; typed coordinates
                // use MapPoint's default and drag updates pass false.
                _mapPoint.value = MapPoint(it.point, true)
            }
            _cellInfoUi.value = CellInfoUi(buildCellLabel(identity), cell.signalLevel, cell.signalQuality)
        }
    }

    fun saveCell() {
        // The form is captured before launching, so the saved values are those at call time, even
        // if edits follow.
        val form = cellForm.value ?: return
        viewModelScope.launch {
            // An empty label is stored as null.
            pelvaRaRepository.saveCell(
                form.mcc,
                form.mnc,
                form.type,
                form.fullCid,
                form.latitudeValue,
                form.longitudeValue,
                form.lacFor(technology.value),
                form.label.ifEmpty { null },
            )
            _saveCompleteEvent.value = Event(Any())
        }
    }

    fun setLongitude(value: String) {
        // Text that fails the pattern is dropped silently, and the form keeps its previous value.
        if (LONGITUDE_PATTERN.matches(value)) {
            cellForm.value = cellForm.value?.copy(longitude = value)
            cellForm.value?.let { _mapPoint.value = MapPoint(it.point) }
        }
    }

    fun setLac(value: String) {
        if (LAC_PATTERN.matches(value)) {
            cellForm.value = cellForm.value?.copy(lac = value)
        }
    }

    /**
     * Unlike the typed setters, this pushes no map point, so a point that came from the map is not
     * sent back to it.
     */
    fun setPoint(point: LatLng) {
        cellForm.value = cellForm.value?.copy(
            latitude = formatCoordinate(point.latitude),
            longitude = formatCoordinate(point.longitude)
        )
    }

    fun setLatitude(value: String) {
        if (LATITUDE_PATTERN.matches(value)) {
            cellForm.value = cellForm.value?.copy(latitude = value)
            cellForm.value?.let { _mapPoint.value = MapPoint(it.point) }
        }
    }

    fun requestLocation() {
        viewModelScope.launch {
            val point = netmonitorManager.getLastLocation()?.toLatLng()
            if (point != null) {
                _mapPoint.value = MapPoint(point, true)
            } else {
                _locationErrorEvent.value = Event(Any())
            }
        }
    }

    fun updatePointIfMoved(point: LatLng) {
        // lastPoint starts at 0,0, so the first call with any other point is measured from there.
        if (lastPoint == point) return
        val distance = FloatArray(3)
        Location.distanceBetween(
            lastPoint.latitude,
            lastPoint.longitude,
            point.latitude,
            point.longitude,
            distance
        )
        // distanceBetween puts the distance in metres into distance[0]. A 3 m move returns here
        // without changing lastPoint, so repeated small steps are measured from the last accepted
        // point until they add up to 5 m.
        if (distance[0] < MIN_DISTANCE_MOVE_METERS) return
        lastPoint = point
        _mapPoint.value = MapPoint(lastPoint, false)
    }

    fun setInfo(info: String) {
        cellForm.value = cellForm.value?.copy(label = info)
    }

    private fun buildCellLabel(identity: CellIdentity): String {
        val type = identity.type
        // Produces the cell type, a space, and the CID formatted with the current presentation
        // config.
        return "$type ${CidLabelFormatter.format(getCidPresentationConfigUseCase(), identity.authority, identity.cid)}"
    }

    companion object {
        /**
         * Accepts partial input so typing can go on: "", "-", "45." and "45.123456" match, while
         * "90.5" and "45.1234567" do not.
         */
        private val LATITUDE_PATTERN = Regex("^[+\\-]?((90|[0-9]|[1-8][0-9])\\.|90(\\.0{1,6})?|([0-9]|[1-8][0-9])(\\.[0-9]{1,6})?)?$")
        private val LONGITUDE_PATTERN = Regex("^[+\\-]?((180|[0-9]|[1-9][0-9]|1[0-7][0-9])\\.|180(\\.0{1,6})?|([0-9]|[1-9][0-9]|1[0-7][0-9])(\\.[0-9]{1,6})?)?$")
        /**
         * Allows empty, one digit, or two to five digits with no leading zero: "0" and "12345"
         * match, "01" and "123456" do not.
         */
        private val LAC_PATTERN = Regex("^(\\d|[1-9]\\d{1,4})?$")
    }
}
