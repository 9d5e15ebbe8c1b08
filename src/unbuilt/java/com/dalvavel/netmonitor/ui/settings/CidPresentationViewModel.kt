package com.dalvavel.netmonitor.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cid.CidDivider
import cid.CidPresentation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import prefs.PreferenceKey
import prefs.PreferenceRepository

class CidPresentationViewModel(
    prefRepository: PreferenceRepository,
) : ViewModel() {

    /**
     * Upstream collection stays active for 5 seconds after the last subscriber leaves, so a brief
     * gap does not restart it; CidPresentation() is shown until the first emission.
     */
    val cidState = prefRepository
        .cidPresentation
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CidPresentation()
        )

    fun setCidRowCount(count: Int) {
        PreferenceKey.cidRowCount.set(count)
    }

    fun setCidDivider(divider: CidDivider) {
        // The divider is stored by ordinal, so reordering the CidDivider constants changes what
        // existing stored values mean.
        PreferenceKey.cidDivider.set(divider.ordinal)
    }

    fun setCidColumnCount(count: Int) {
        // Directly persist the value without additional validation here
        PreferenceKey.cidColumnCount.set(count)
    }

    fun setCidFontSize(size: Int) {
        PreferenceKey.cidFontSize.set(size)
    }

    fun setCidShowHeader(value: Boolean) {
        PreferenceKey.cidShowHeader.set(value)
    }

    fun setCidShowFooter(value: Boolean) {
        PreferenceKey.cidShowFooter.set(value)
    }
}
