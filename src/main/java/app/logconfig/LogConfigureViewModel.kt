/*
 * Backs the log configuration screen. It reads the stored operators once, then rebuilds the
 * settings snapshot and the operator selection from AppSettings each time the preference flow
 * emits. Its setters write user choices straight into AppSettings and never touch uiState, so the
 * screen changes only when cellInfoFlow next emits. Some setters also log an analytics event.
 */
package app.logconfig

import activity.compose.OperatorModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.quadano.AppSettings
import app.quadano.PrefCombiner

@HiltViewModel
class LogConfigureViewModel @Inject constructor(
    private val prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsLogger,
    private val appDatabase: AppDatabase,
) : ViewModel() {

    val uiState = MutableStateFlow(LogConfigureScreenUiModel())

    init {
        viewModelScope.launch {
            val telKeyOperators = appDatabase.cellDao().getOperators()
            // Index 0 is an entry with null codes, placed ahead of the stored operators.
            val operators = mutableListOf(OperatorModel(null, null))
            operators.addAll(telKeyOperators.map { OperatorModel(it.mcc, it.mnc) })

            // The operator list is loaded once before collecting, so operators stored later are
            // not listed until the view model is recreated.
            prefRepository.cellInfoFlow().collect {
                val data = LogConfigureScreenData(
                    logSortOrder = AppSettings.logSortOrder.value,
                    operatorsFilter = AppSettings.operatorsFilter.value,
                    pscFilter = AppSettings.pscFilter.value,
                    cidFilter = AppSettings.cidFilter.value,
                    showOperator = AppSettings.showOperator.value,
                    showDate = AppSettings.showDate.value,
                    showOnlyWithoutLocation = AppSettings.showOnlyWithoutLocation.value,
                )

                // indexOfFirst gives -1 when the stored filter matches no entry's key.
                val selectedOperatorIndex =
                    operators.indexOfFirst { AppSettings.operatorsFilter.value == it.toKey() }
                val operatorsSubscriptions = persistentListOf(*operators.toTypedArray())

                uiState.value = uiState.value.copy(
                    data = data,
                    selectedOperatorIndex = selectedOperatorIndex,
                    operators = operatorsSubscriptions,
                )
            }
        }
    }

    /**
     * Example: "123" or "" is accepted, with the empty string stored as null to clear the filter,
     * while "12345678" (eight digits) or "12a" is rejected and returns false, leaving the setting
     * unchanged.
     */
    fun setCidFilter(value: String): Boolean {
        if (value.matches(longIdPattern)) {
            AppSettings.cidFilter.value = value.ifEmpty { null }
            return true
        }

        return false
    }

    fun setLogSortOrder(sortOrder: Int) {
        AppSettings.logSortOrder.value = sortOrder
        analyticsTracker.log(AnalyticsEvents.Pref.prefSortOrderChanged(sortOrder))
    }

    /**
     * Same rule as setCidFilter, but with at most four digits.
     */
    fun setPscFilter(value: String): Boolean {
        if (value.matches(shortIdPattern)) {
            AppSettings.pscFilter.value = value.ifEmpty { null }
            return true
        }

        return false
    }

    /**
     * Stores the operator's key; the selection index is recomputed from this key on the next
     * emission.
     */
    fun selectOperator(operator: OperatorModel) {
        AppSettings.operatorsFilter.value = operator.toKey()
    }

    fun setShowDate(showDate: Boolean) {
        AppSettings.showDate.value = showDate
        analyticsTracker.log(AnalyticsEvents.Pref.prefShowDateChanged(showDate))
    }

    /**
     * Unlike the other toggles, this one logs no analytics event.
     */
    fun setShowOnlyWithoutLocation(showOnlyWithoutLocation: Boolean) {
        AppSettings.showOnlyWithoutLocation.value = showOnlyWithoutLocation
    }

    fun setShowOperator(showOperator: Boolean) {
        AppSettings.showOperator.value = showOperator
        analyticsTracker.log(AnalyticsEvents.Pref.prefShowOperatorChanged(showOperator))
    }

    companion object {
        // Empty input is accepted and clears the filter
        private val shortIdPattern = "^(\\d{1,4})?$".toRegex()
        private val longIdPattern = "^(\\d{1,7})?$".toRegex()
    }
}
