/*
 * Backs the log configuration screen. On creation it loads the operator list once, then updates
 * filterState on every emission of the stored log preferences. The update methods write user
 * changes straight into AppSettings, and some also log an analytics event. Text filters are
 * checked against digit-only patterns before they are stored.
 */
package com.dalvavel.netmonitor.ui.log

import analytics.AnalyticsEvents
import analytics.AnalyticsParams
import analytics.AnalyticsTracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import pelvara.PelvaRaRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import logconfigure.LogConfigureUiState

import operators.OperatorItem

import app.quadano.AppSettings
import app.quadano.PrefCombiner

/**
 * View model for log configuration screen.
 */
class LogConfigureScreenViewModel(
    private val pelvaRaRepository: PelvaRaRepository,
    private val prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    val filterState = MutableStateFlow(LogConfigureUiState())

    /**
     * Runs in viewModelScope, so loading and the preferences collection are cancelled when the
     * view model is cleared.
     */
    init {
        viewModelScope.launch {
            val networks = pelvaRaRepository.loadOperators()
            // The placeholder with a null id and text sits at index 0, so operators start at index
            // 1. For example, the second loaded operator ends up at index 2, and index 0 is the
            // fallback used below.
            val items = mutableListOf(
                OperatorItem(null, null),
            )

            items.addAll(networks.map { network ->
                OperatorItem(
                    operatorFilter = network.id,
                    operatorFilterText = network.name,
                )
            })

            // The same items list is passed on every emission; only the preference entry and the
            // selected index change.
            prefRepository.logConfigurePrefsFlow().collect { prefEntry ->
                // Falls back to the first item when the stored operator is not in the list
                val itemAtFilterIndex =
                    items.indexOfFirst { it.id() == prefEntry.operatorId() }.takeIf { it != -1 } ?: 0
                filterState.value =
                    filterState.value.copy(
                        prefEntry = prefEntry,
                        selectedFilterIndex = itemAtFilterIndex,
                        operatorFilterItems = items,
                    )
            }
        }
    }

    fun updateSortOrder(sortOrder: Int) {
        AppSettings.logSortOrder.value = sortOrder
        analyticsTracker.track(AnalyticsEvents.Pref.prefSortOrderChanged(AnalyticsParams.SortOrder.of(sortOrder)))
    }

    fun updateShowOperator(showOperator: Boolean) {
        AppSettings.showOperator.value = showOperator
        analyticsTracker.track(AnalyticsEvents.Pref.prefShowOperatorChanged(showOperator))
    }

    fun updateShowDate(showDate: Boolean) {
        AppSettings.showDate.value = showDate
        analyticsTracker.track(AnalyticsEvents.Pref.prefShowDateChanged(showDate))
    }

    fun updateShowFlag(showFlag: Boolean) {
        AppSettings.showOnlyWithoutLocation.value = showFlag
    }

    fun updateOperatorFilter(operator: OperatorItem) {
        AppSettings.operatorsFilter.value = operator.id()
    }

    /**
     * Accepts an empty string or one to four digits and stores an empty value as null. For
     * example, "12345" returns false and leaves the stored filter unchanged.
     */
    fun updateLac(value: String): Boolean {
        return if (shortCodePattern.e(value)) {
            AppSettings.pscFilter.value = value.ifEmpty { null }
            true
        } else {
            false
        }
    }

    /**
     * Uses the same rule as updateLac but allows up to seven digits, so "1234567" is stored and
     * "12345678" is rejected.
     */
    fun updateCid(value: String): Boolean {
        return if (longCodePattern.e(value)) {
            AppSettings.cidFilter.value = value.ifEmpty { null }
            true
        } else {
            false
        }
    }

    companion object {

        private val shortCodePattern = Regex("^(\\d{1,4})?$")

        private val longCodePattern = Regex("^(\\d{1,7})?$")
    }
}
