package ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quadano.PrefCombiner
import app.quadano.AppSettings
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
        AppSettings.gsmWcdmaCidSectorPosition.value = interval
    }

    fun setCidDivider(cidDivider: CidDivider) {
        // Stored by ordinal, so reordering CidDivider entries changes what saved values mean.
        AppSettings.cidDivider.value = cidDivider.ordinal
    }

    fun setSortOrder(order: Int) {
        AppSettings.cdmaCidSectorPosition.value = order
    }

    fun setZoomLevel(level: Int) {
        AppSettings.nrGnodebIdBitLength.value = level
    }

    fun setShowLteEnodebSector(enabled: Boolean) {
        AppSettings.showLteEnodebSector.value = enabled
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        AppSettings.showNrGnodebIdAndCi.value = enabled
    }
}
