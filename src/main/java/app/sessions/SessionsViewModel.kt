/*
 * Keeps the sessions screen state in one state flow. A coroutine started in init copies the DAO's
 * sessions-with-stats stream into that flow. The three limit text fields start from AppSettings
 * values and are written back when they parse as positive integers. Slot and change-type choices
 * live only in the state. The two start methods read those choices, pick a slot from the session,
 * and pass an export job to the WorkScheduler, along with legend, timeline and unit settings read
 * at call time.
 */
package app.sessions

import analytics.AnalyticsLogger
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logdb.CellChange
import com.dalvavel.netmonitor.db.AppDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import geolocation.entity.SessionJoinLogCount
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quadano.AppSettings
import app.quadano.UnitsOfMeasurement
import app.cell2.CellRepository
import app.ads.WorkScheduler

@HiltViewModel
class SessionsViewModel @Inject constructor(
    private val pelvaRaRepository: CellRepository,
    private val workStarter: WorkScheduler,
    private val analyticsTracker: AnalyticsLogger,
    private val appDatabase: AppDatabase,
) : ViewModel() {

    /**
     * The limits are held as text so a half-typed or invalid entry can stay on screen; a stored 30
     * shows as "30".
     */
    private val _state = MutableStateFlow(
        DatabaseUiState(
            slotsLimit = AppSettings.gpsLogMinTimeIntervalSeconds.value.toString(),
            daysLimit = AppSettings.gpsLogMinDistanceMeters.value.toString(),
            cellsLimit = AppSettings.gpsLogMinAccuracyMeters.value.toString(),
        )
    )
    val state: MutableStateFlow<DatabaseUiState>
        get() = _state

    init {
        viewModelScope.launch {
            // Each emission replaces the whole sessions list; collection stops when viewModelScope
            // is cancelled as the ViewModel is cleared.
            appDatabase.sessionDao().observeSessionsWithStats().collect { sessions ->
                state.update { current ->
                    current.copy(sessions = sessions.map { toSession(it) })
                }
            }
        }
    }

    private fun toSession(item: SessionJoinLogCount): ImportSession {
        // A null slots list becomes an empty persistent list, so callers never get null here.
        return ImportSession(
            item.sessionEntity.id,
            item.sessionEntity.startTime,
            item.sessionEntity.endTime,
            item.count,
            item.slots?.toImmutableList() ?: persistentListOf()
        )
    }

    // Only positive limits are persisted.
    fun setSlotsLimit(slotsLimit: String) {
        _state.update { it.copy(slotsLimit = slotsLimit) }
        // toIntOrNull gives null for "", "abc" or "99999999999" (overflow), and "0" or "-5" fail
        // the check; in those cases only the text changes.
        val limit = slotsLimit.toIntOrNull()
        if (limit != null && limit > 0) {
            AppSettings.gpsLogMinTimeIntervalSeconds.value = limit
        }
    }

    /**
     * Same rule as setSlotsLimit, but the setting written is gpsLogMinDistanceMeters.
     */
    fun setDaysLimit(daysLimit: String) {
        _state.update { it.copy(daysLimit = daysLimit) }
        val limit = daysLimit.toIntOrNull()
        if (limit != null && limit > 0) {
            AppSettings.gpsLogMinDistanceMeters.value = limit
        }
    }

    fun setCellsLimit(cellsLimit: String) {
        _state.update { it.copy(cellsLimit = cellsLimit) }
        val limit = cellsLimit.toIntOrNull()
        if (limit != null && limit > 0) {
            AppSettings.gpsLogMinAccuracyMeters.value = limit
        }
    }

    fun setSelectedSlot(selectedSlot: Int) {
        _state.update { it.copy(selectedSlot = selectedSlot) }
    }

    fun setChangeType(changeType: CellChange.ChangeType) {
        _state.update { it.copy(changeType = changeType) }
    }

    fun deleteSession(sessionId: Long) {
        pelvaRaRepository.pruneSessions(sessionId)
    }

    fun startSessionChange(session: ImportSession, uri: Uri) {
        // Read once, so the slot index and changeType come from the same state snapshot.
        val value = _state.value
        // slotNumbers() is used as an index into session.slots; if it is out of range, getOrNull
        // gives null and nothing is enqueued, with no error reported.
        val selectedSlot = session.slots.getOrNull(value.slotNumbers())
        if (selectedSlot != null) {
            // The unit is looked up by position in UnitsOfMeasurement.entries, so the stored
            // distanceUnitFormat must be a valid ordinal or this throws.
            workStarter.enqueueLogClfExport(
                uri,
                session.id,
                value.changeType,
                selectedSlot,
                AppSettings.showMapLegend.value,
                AppSettings.showTimeline.value,
                UnitsOfMeasurement.entries[AppSettings.distanceUnitFormat.value]
            )
        }
    }

    /**
     * Works like startSessionChange but enqueues the KML export, which takes no change type.
     */
    fun startSessionUpload(session: ImportSession, uri: Uri) {
        val selectedSlot = session.slots.getOrNull(_state.value.slotNumbers())
        if (selectedSlot != null) {
            workStarter.enqueueLogKmlExport(
                uri,
                session.id,
                selectedSlot,
                AppSettings.showMapLegend.value,
                AppSettings.showTimeline.value,
                UnitsOfMeasurement.entries[AppSettings.distanceUnitFormat.value]
            )
        }
    }
}
