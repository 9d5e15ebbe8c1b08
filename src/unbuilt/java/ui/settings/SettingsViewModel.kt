package ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quadano.PrefCombiner
import config.Prefs
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig

/**
 * Exposes display settings as state and writes user choices straight to Prefs; nothing is
 * validated here.
 */
class SettingsViewModel(
    prefRepository: PrefCombiner
) : ViewModel() {
    /**
     * Starts with a default CidPresentationConfig until the flow emits; upstream stops when no
     * collector remains.
     */
    val state = prefRepository.cidDividerFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            CidPresentationConfig()
        )

    fun setRefreshInterval(interval: Int) {
        Prefs.refreshInterval.set(interval)
    }

    fun setCidDivider(cidDivider: CidDivider) {
        // Stored by ordinal, so reordering CidDivider entries changes what saved values mean.
        Prefs.cidDivider.set(cidDivider.ordinal)
    }

    fun setSortOrder(order: Int) {
        Prefs.sortOrder.set(order)
    }

    fun setZoomLevel(level: Int) {
        Prefs.zoomLevel.set(level)
    }

    fun setShowLteEnodebSector(enabled: Boolean) {
        Prefs.showLteEnodebSector.set(enabled)
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        Prefs.notificationsEnabled.set(enabled)
    }
}
