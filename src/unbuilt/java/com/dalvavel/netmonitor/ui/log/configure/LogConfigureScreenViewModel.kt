/*
 * Keeps the log configuration screen's filterState in step with the selected operator and writes
 * the user's filter, sort and display choices into AppSettings. The init coroutine loads operators
 * once, then rebuilds filterState on each selected-operator emission, while three setters also
 * send analytics events.
 */
package com.dalvavel.netmonitor.ui.log.configure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.netmonitor.db.AppDatabase
import app.quadano.AppSettings
import app.quadano.PrefCombiner
import common.OperatorItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.AnalyticsParams.SortOrder
import filter.FilterState

class LogConfigureScreenViewModel(
    private val prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsTracker,
    private val appDatabase: AppDatabase,
) : ViewModel() {
    /**
     * Only the init coroutine updates this, always through copy, so fields it does not set keep
     * their values.
     */
    val filterState = MutableStateFlow(FilterState())

    init {
        viewModelScope.launch {
            val operators = appDatabase.operatorDao().getAll()
            // The entry with null code and name sits at index 0, which is where the fallback index
            // below points.
            val operatorItems = mutableListOf(OperatorItem(null, null))
                .apply {
                    addAll(operators.map { OperatorItem(it.code, it.name) })
                }
            // The operator list is read once before collecting, so each emission only recomputes
            // the index against that fixed list.
            prefRepository.getSelectedOperatorFlow().collect { selectedOperator ->
                // Falls back to the first entry when the selected operator is not listed
                val index = operatorItems.indexOfFirst { it.code == selectedOperator.code }
                filterState.value = filterState.value.copy(
                    selectedOperator = selectedOperator,
                    selectedOperatorIndex = if (index >= 0) index else 0,
                    operators = operatorItems.toImmutableList(),
                )
            }
        }
    }

    /**
     * Invalid input returns false and changes nothing; "1234" is stored, "12345" is rejected, and
     * "" passes and clears the setting to null.
     */
    fun applyLacFilter(value: String): Boolean {
        return if (lacRegex.matches(value)) {
            AppSettings.pscFilter.value = value.ifEmpty { null }
            true
        } else {
            false
        }
    }

    /**
     * Same pattern with up to seven digits: "1234567" is stored and "12345678" is rejected.
     */
    fun applyCidFilter(value: String): Boolean {
        return if (cidRegex.matches(value)) {
            AppSettings.cidFilter.value = value.ifEmpty { null }
            true
        } else {
            false
        }
    }

    fun setOperatorFilter(operator: OperatorItem) {
        AppSettings.operatorsFilter.value = operator.code
    }

    fun setSortOrder(sortOrder: Int) {
        AppSettings.logSortOrder.value = sortOrder
        analyticsTracker.track(
            AnalyticsEvents.Log.prefSortOrderChanged(SortOrder.fromValue(sortOrder)),
        )
    }

    fun setShowOperator(showOperator: Boolean) {
        AppSettings.showOperator.value = showOperator
        analyticsTracker.track(
            AnalyticsEvents.Log.prefShowOperatorChanged(showOperator),
        )
    }

    /**
     * Unlike the other display setters, this one sends no analytics event.
     */
    fun setHighlightFilter(highlightFilter: Boolean) {
        AppSettings.showOnlyWithoutLocation.value = highlightFilter
    }

    fun setShowDate(showDate: Boolean) {
        AppSettings.showDate.value = showDate
        analyticsTracker.track(
            AnalyticsEvents.Log.prefShowDateChanged(showDate),
        )
    }

    companion object {
        private val lacRegex = "^(\\d{1,4})?$".toRegex()
        private val cidRegex = "^(\\d{1,7})?$".toRegex()
    }
}
