package app.map

import app.ui.events.BaseUiEvent

/**
 * One-off events of the map view model for the map screen.
 */
sealed class MapUiEvent : BaseUiEvent() {
    object LocationPermissionRequired : MapUiEvent()
    object LocationPermissionGranted : MapUiEvent()
    object RequestLocationPermission : MapUiEvent()
    object SaveLogDisabled : MapUiEvent()
    object LocationUnavailable : MapUiEvent()
}
