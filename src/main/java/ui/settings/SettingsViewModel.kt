/*
 * Holds the CID display settings for the settings screen as a state flow and writes the user's
 * choices straight into AppSettings. The setters never touch state; it changes only through what
 * cidDividerFlow emits.
 */
package ui.settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.quadano.PrefCombiner
import app.quadano.AppSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig

@HiltViewModel
class SettingsViewModel @Inject constructor(
    prefRepository: PrefCombiner
) : ViewModel() {
    /**
     * The flow is collected only while someone observes state and starts from a default
     * CidPresentationConfig until the first emission.
     */
    val state = prefRepository.cidDividerFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            CidPresentationConfig()
        )

    fun setGsmWcdmaCidSectorPosition(position: Int) {
        AppSettings.gsmWcdmaCidSectorPosition.value = position
    }

    fun setCidDivider(cidDivider: CidDivider) {
        // The ordinal is stored, so reordering CidDivider entries changes what saved values mean.
        AppSettings.cidDivider.value = cidDivider.ordinal
    }

    fun setCdmaCidSectorPosition(position: Int) {
        AppSettings.cdmaCidSectorPosition.value = position
    }

    fun setNrGNodeBIdBitLength(bitLength: Int) {
        AppSettings.nrGnodebIdBitLength.value = bitLength
    }

    fun setShowLteENodeBSector(enabled: Boolean) {
        AppSettings.showLteEnodebSector.value = enabled
    }

    fun setShowNrGNbIdCi(enabled: Boolean) {
        AppSettings.showNrGnodebIdAndCi.value = enabled
    }
}
