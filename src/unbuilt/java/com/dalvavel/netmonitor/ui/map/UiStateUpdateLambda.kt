/*
 * Logs how many items each new map UI state holds, then publishes it through the view model's
 * searchState.
 */
package com.dalvavel.netmonitor.ui.map

import logging.DebugLog
import mapdata.MapUiState

class UiStateUpdateLambda(private val model: MapViewModel) {
    suspend operator fun invoke(it: MapUiState) {
        DebugLog.log("getUiState: ${it.items().size}")

        model.searchState.value = it
    }
}
