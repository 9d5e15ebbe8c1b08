/*
 * Exposes the CID display settings from PrefCombiner as a StateFlow, starting from a default
 * CidPresentation. The flow runs in viewModelScope while collected and for 5000 ms after the last
 * collector leaves. Each setter writes one AppSettings value and never updates cidState directly.
 */
package com.dalvavel.netmonitor.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cid.CidDivider
import cid.CidPresentation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import app.quadano.AppSettings
import app.quadano.PrefCombiner

class CidPresentationViewModel(
    prefRepository: PrefCombiner,
) : ViewModel() {

    val cidState = prefRepository
        .cidPresentation
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CidPresentation()
        )

    fun setCidRowCount(count: Int) {
        AppSettings.cdmaCidSectorPosition.value = count
    }

    fun setCidDivider(divider: CidDivider) {
        // Stored as the enum ordinal, so reordering CidDivider entries changes what saved values
        // mean.
        AppSettings.cidDivider.value = divider.ordinal
    }

    fun setCidColumnCount(count: Int) {
        // Directly persist the value without additional validation here
        AppSettings.gsmWcdmaCidSectorPosition.value = count
    }

    fun setCidFontSize(size: Int) {
        AppSettings.nrGnodebIdBitLength.value = size
    }

    fun setCidShowHeader(value: Boolean) {
        AppSettings.showLteEnodebSector.value = value
    }

    fun setCidShowFooter(value: Boolean) {
        AppSettings.showNrGnodebIdAndCi.value = value
    }
}
