package app.velmenex

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialAdController
import com.dalvavel.netmonitor.R
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import cell.CellInfoHolder
import geo.LatLng2
import app.geo.LocationUiState
import app.map.MapType
import app.mapsearch.model.MapSearchFieldsUiModel as FieldsUiModel
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.netmonitor.search.SearchInputValidator
import app.netmonitor.search.SearchRepository
import app.cellstate.SubscriptionIdsInfoCreator
import app.maps.GooglePlayServicesChecker as GoogleApiAvailability
import app.ui.events.rememberUiEventQueue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CellLookupViewModel @Inject constructor(
    private val mapApiRepository: SearchRepository,
    private val googleApiAvailability: GoogleApiAvailability,
    private val adsRepository: InterstitialAdController,
    private val analyticsTracker: AnalyticsLogger,
    prefFlow: SettingsStore
) : ViewModel() {

    private val _filterFlow = MutableStateFlow(FieldsUiModel())
    val filterFlow = _filterFlow.asStateFlow()

    private val _cellStateFlow = MutableStateFlow<CellLookupState>(CellLookupState.Idle)
    val cellStateFlow = _cellStateFlow.asStateFlow()

    private val _locationFlow = MutableStateFlow<LocationUiState?>(null)
    val locationFlow = _locationFlow.asStateFlow()

    val uiEvents by rememberUiEventQueue()

    val mapProviderFlow = prefFlow
        .settingsPublicAc
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            AppSettings.mapType.value
        )

    val unitsOfMeasurement = prefFlow.settingsPublicT

    /**
     * Each change of the map provider key recomputes the map type; mapLatest drops a computation
     * still running when a newer key arrives.
     */
    val cellFlow = prefFlow
        .settingsPublicAb
        .mapLatest { key ->
            computeCellState(key, AppSettings.mapType.value)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            computeCellState(
                prefFlow.settingsPublicAb.value,
                AppSettings.mapType.value
            )
        )

    fun loadInterstitialAd(activity: Activity) {
        viewModelScope.launch {
            // The event is logged only when loading reports success.
            if (adsRepository.loadInterstitialAfterSearch(activity)) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_LOADED)
            }
        }
    }

    fun showInterstitialAd(activity: Activity) {
        viewModelScope.launch {
            // The event is logged only when the ad was actually shown.
            if (adsRepository.showInterstitial(activity)) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_SHOWN)
            }
        }
    }


    fun setCid(cid: String) {
        // Input that is not even a valid prefix is dropped, so the field keeps its previous text;
        // a valid but unfinished value is stored with its error flag set.
        if (!SearchInputValidator.isPartialCid(cid)) return

        _filterFlow.update {
            it.copy(
                cid = cid,
                cidError = !SearchInputValidator.isCompleteCid(cid)
            )
        }
    }

    fun setLac(lac: String) {
        if (!SearchInputValidator.isPartialLac(lac)) return

        _filterFlow.update {
            it.copy(
                lac = lac,
                lacError = !SearchInputValidator.isCompleteLac(lac)
            )
        }
    }

    fun setMcc(mcc: String) {
        if (!SearchInputValidator.isPartialMcc(mcc)) return

        _filterFlow.update {
            it.copy(
                mcc = mcc,
                mccError = !SearchInputValidator.isCompleteMcc(mcc)
            )
        }
    }

    fun setMnc(mnc: String) {
        if (!SearchInputValidator.isPartialMnc(mnc)) return

        _filterFlow.update {
            it.copy(
                mnc = mnc,
                mncError = !SearchInputValidator.isCompleteMnc(mnc)
            )
        }
    }


    fun loadAdAvailability() {
        viewModelScope.launch {
            // The position comes from PelvaRaRecorder.findCurrentPosition() (branch cells), not
            // merged yet: until then the position stays unknown.
            val location: LatLng2? = null

            if (location != null) {
                _locationFlow.value = LocationUiState(
                    latLng = location,
                    locationEnabled = true
                )
            } else {
                // Without a fix, no location is published and the UI is told the position is
                // unknown.
                uiEvents.addEvent(UiEffect.LocationUnknown)
            }
        }
    }

    fun lookupCell() {
        val fields = _filterFlow.value

        // Any field still flagged as incomplete blocks the search and shows a toast instead.
        if (!fields.hasNoErrors) {
            uiEvents.addEvent(UiEffect.ShowToast(R.string.invalid_parameters))
            return
        }

        // The toInt and toLong calls rely on hasNoErrors having confirmed every field is complete;
        // an empty or partial field would throw here.
        val cellInfoHolder = CellInfoHolder(
            radioType = null,
            mcc = fields.mcc.toInt(),
            mnc = fields.mnc.toInt(),
            lac = fields.lac.toInt(),
            cid = fields.cid.toLong()
        )

        // Skip while a lookup is running or when the same cell was already found
        val currentState = _cellStateFlow.value
        // A Success counts as the same only when the typed MCC, MNC, LAC and CID all equal the
        // cell already shown, so re-submitting a changed field still searches.
        val isSameAsCurrent =
            currentState is CellLookupState.Success &&
                    cellInfoHolder == currentState.cellData

        // Loading is set inside the launched coroutine, so a second tap before it runs can still
        // pass this check.
        if (currentState is CellLookupState.Loading || isSameAsCurrent) {
            return
        }

        // The ad starts loading before the search so it can be ready to show when a result
        // arrives.
        uiEvents.addEvent(UiEffect.AdLoad)

        viewModelScope.launch {
            _cellStateFlow.value = CellLookupState.Loading

            mapApiRepository.velmeNex(cellInfoHolder)
                .onSuccess { data ->
                    if (data.isZero || !data.isValid) {
                        _cellStateFlow.value = CellLookupState.Error()
                        uiEvents.addEvent(UiEffect.ShowToast(R.string.location_not_found))
                    } else {
                        _cellStateFlow.value = CellLookupState.Success(
                            cellData = cellInfoHolder,
                            geolocation = data
                        )

                        _locationFlow.value = LocationUiState(
                            latLng = LatLng2(data.latitude, data.longitude),
                            locationEnabled = true
                        )

                        // The ad and search tracking happen only after a search that returned
                        // usable coordinates.
                        uiEvents.addEvent(UiEffect.AdShow)
                        adsRepository.trackSearch()
                    }
                }
                .onFailure { error ->
                    _cellStateFlow.value = CellLookupState.Error()
                    // A SubscriptionIdsInfoCreator failure gets its own message; every other
                    // failure shares the generic one.
                    val resId = if (error is SubscriptionIdsInfoCreator) {
                        R.string.subscription_error
                    } else {
                        R.string.search_failed
                    }
                    uiEvents.addEvent(UiEffect.ShowToast(resId))
                }
        }
    }

    /**
     * Google Maps is used only when selected and Play services are available; any other key falls
     * back to OSM.
     */
    private fun computeCellState(key: String, zoomLevel: Int): MapType {
        return when {
            key == "google_maps" && googleApiAvailability.isAvailable() -> MapType.GoogleMapType(
                zoomLevel
            )

            else -> MapType.OsmMapType
        }
    }
}
