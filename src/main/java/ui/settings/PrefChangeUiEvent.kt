package ui.settings

sealed class PrefChangeUiEvent {
    /**
     * A row of the settings list wrote [key]; the view model logs it if it watches that key.
     */
    data class TryPrefChanged(val key: String) : PrefChangeUiEvent()
}
