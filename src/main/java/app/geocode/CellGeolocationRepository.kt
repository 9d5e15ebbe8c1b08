/*
 * Keeps an in-memory queue of cells awaiting geolocation and works through it one cell at a time
 * through refreshCell while the device is connected and the settings flag is on. start cancels
 * work tagged geolocation_work and follows the combined enabled state, launching or cancelling a
 * single processing job. Each time that job starts, it seeds the queue from the database and keeps
 * polling it. onCellEntity adds live cells while enabled. A mutex guards the set shared by these
 * coroutines.
 */
package app.geocode

import androidx.work.WorkManager
import app.location.CellConverter
import cell.CellInfoHolder
import coroutines.ApplicationScope
import app.entity.CellEntity
import logging.Logger
import app.pending.PendingCellEntity
import app.quadano.SettingsStore
import app.radio.ConnectivityMonitor
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Queues cells for geolocation lookups and processes them one at a time while lookups are enabled.
 */
@Singleton
class CellGeolocationRepository @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val appDatabase: AppDatabase,
    prefFlow: SettingsStore,
    private val workManager: WorkManager,
    private val requestGeolocationUseCase: CellGeocodeRepository,
    connectivityHelper: ConnectivityMonitor,
) {
    /**
     * Combined connectivity and preference state; background lookups run only while this is `true`.
     */
    private val isEnabled = combine(
        connectivityHelper.networkInfoFlow
            .map { it?.isConnected == true },
        prefFlow.settingsPublicAf,
    ) { networkAvailable, enabled ->
        networkAvailable && enabled
    }.stateIn(
        defaultScope,
        SharingStarted.WhileSubscribed(),
        false,
    )

    /**
     * The running processing job. startObserving checks it so that repeated true values never
     * start a second loop.
     */
    private var observeJob: Job? = null

    /**
     * A set, so a cell queued from both the database and the live path collapses into one pending
     * entry by CellInfoHolder equality.
     */
    private val requestedCells = mutableSetOf<CellInfoHolder>()
    private val mutex = Mutex()

    fun onCellEntity(cellEntity: CellEntity) {
        // With WhileSubscribed, the state starts as false and only tracks live values while
        // something collects it, as start does. Cells arriving before start are dropped.
        if (!isEnabled.value) return
        defaultScope.launch {
            // Entities that convert to null are skipped.
            CellConverter.toCellData(cellEntity)?.let { cell ->
                mutex.withLock {
                    requestedCells.add(cell)
                }
            }
        }
    }

    fun start() {
        defaultScope.launch {
            workManager.cancelAllWorkByTag("geolocation_work")
            // collectLatest cancels the previous handler when a new value arrives. Each handler
            // only launches or cancels a job, so none is cut short mid-work.
            isEnabled.collectLatest { enabled ->
                if (enabled) startObserving() else stopObserving()
            }
        }
    }

    private suspend fun collectPendingCells(): List<PendingCellEntity> {
        val cells = appDatabase.cellDao().getPage(
            limit = 50,
            offset = 0,
        )
        // The cutoff is 90 days before now, that is now minus 7,776,000,000 ms.
        val oldestCellRequestTimestamp =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90)
        val requests = appDatabase.geolocationDao().getRequestsSince(
            timestamp = oldestCellRequestTimestamp,
            limit = 50,
            offset = 0,
        )
        // This returns at most 100 entries, because both queries read only their first page of 50.
        return cells + requests
    }

    private suspend fun enqueueRequests() {
        val cells = collectPendingCells().mapNotNull {
            CellConverter.toCellData(it)
        }
        if(cells.isEmpty()) {
            return
        }
        mutex.withLock {
            requestedCells.addAll(cells)
        }
    }

    /**
     * Start observing to trigger geolocation requests when conditions are met.
     */
    private fun startObserving() {
        if (observeJob?.isActive == true) return
        // The seeding and processing coroutines are children of this job, so cancelling observeJob
        // stops both.
        observeJob = defaultScope.launch {
            launch {
                enqueueRequests()
            }
            launch {
                while (isActive) {
                    val cell: CellInfoHolder? = mutex.withLock {
                        // The cell stays in the set while its lookup runs and is taken out only
                        // afterwards.
                        requestedCells.firstOrNull()
                    }

                    if (cell != null) {
                        Logger.debug("Starting geolocation request for: $cell")

                        requestGeolocationUseCase.refreshCell(cell)
                            .onSuccess {
                                Logger.debug("Geolocation request completed successfully for: $cell")
                            }
                            .onFailure { throwable ->
                                Logger.error(throwable, "Geolocation request failed for: $cell")
                            }

                        // The cell is removed whether the lookup succeeded or failed, so a failed
                        // cell is not retried unless it is queued again.
                        mutex.withLock {
                            requestedCells.remove(cell)
                        }
                    } else {
                        // When the queue is empty, the loop polls again after one second.
                        delay(1_000)
                    }
                }
            }
        }
    }

    /**
     * Stop the observation of geolocation conditions.
     */
    private fun stopObserving() {
        // Cancelling leaves any queued cells in the set. They are processed after the next start,
        // which also re-seeds from the database.
        observeJob?.cancel()
        observeJob = null
    }
}
