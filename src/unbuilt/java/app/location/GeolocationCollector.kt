/*
 * Queues cell records and submits them one at a time to a location lookup repository, but only
 * while connectivity and the geolocation setting both report true. restart subscribes to the
 * combined enabled flag, which starts or cancels the worker job. startCollecting seeds the queue
 * from stored cells and runs a polling loop that drains it. onCellEntity adds newly seen cells to
 * the same set, and a mutex guards every access to that set across coroutines.
 */
package app.location

import android.net.NetworkInfo
import androidx.work.WorkManager
import app.ads.ConnectivityHelper
import app.quadano.SettingsStore
import cell.CellInfoHolder
import com.dalvavel.netmonitor.db.AppDatabase
import data.CellEntity
import geolocation.entity.CellLocation2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

class GeolocationCollector(
    private val defaultScope: CoroutineScope,
    private val appDatabase: AppDatabase,
    prefFlow: SettingsStore,
    private val workManager: WorkManager,
    private val requestGeolocationUseCase: CellLocationRepository,
    connectivityHelper: ConnectivityHelper,
) {

    /**
     * Because of WhileSubscribed, this flag is computed only while restart's collector is
     * subscribed; before that, value stays at the initial false.
     */
    private val enabledFlow: StateFlow<Boolean> = combine(
        ConnectedFlow(connectivityHelper.connected()),
        prefFlow.geolocationEnabled(),
    ) { b1, b2 ->
        b1 && b2
    }.stateIn(
        scope = defaultScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )

    /**
     * A set, so a cell equal to one already queued is stored only once.
     */
    private val pendingRequests = mutableSetOf<CellInfoHolder>()
    private val mutex = Mutex()
    private var job: Job? = null
    private var restartJob: Job? = null

    private suspend fun fetchCellEntities(): List<CellLocation2> {
        val currentCells = appDatabase.cellDao().loadRange(50, 0)
        // Cutoff in epoch milliseconds: 90 days is 7,776,000,000 ms before now.
        val ninetyDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90)
        val sessionCells = appDatabase.syncSource().readSessionWindow(ninetyDaysAgo, 50, 0)

        return (currentCells + sessionCells)
    }

    private suspend fun collectPendingRequests() {
        val cellEntities = fetchCellEntities()

        val cellInfoList = cellEntities.mapNotNull { CellConverter.toCellFromEntity(it) }

        // Records that CellConverter cannot convert are dropped; if none remain, the lock is never
        // taken.
        if (cellInfoList.isEmpty()) {
            return
        }

        mutex.withLock {
            pendingRequests.addAll(cellInfoList)
        }
    }

    private fun startCollecting() {
        // Prevents a second worker from starting when the flag emits true again while the loop is
        // still running.
        if (job?.isActive == true) return
        job = defaultScope.launch {
            launch {
                collectPendingRequests()
            }
            launch {
                while (isActive) {
                    // Reads the first item without removing it, so it stays in the set until its
                    // submission has finished.
                    val nextRequest = mutex.withLock { pendingRequests.firstOrNull() }

                    if (nextRequest != null) {
                        Logger.info("Starting geolocation request for: $nextRequest")

                        requestGeolocationUseCase.submitCell(nextRequest)
                            .onSuccess {
                                Logger.info("Geolocation request completed successfully for: $nextRequest")
                            }
                            .onFailure { error ->
                                Logger.error(error, "Geolocation request failed for: $nextRequest")
                            }

                        // Removes the item after submission whatever the outcome, so this loop
                        // does not retry a failed request.
                        mutex.withLock {
                            pendingRequests.remove(nextRequest)
                        }
                    } else {
                        // No pending requests, wait a bit before checking again
                        delay(1000) // 1 second
                    }
                }
            }
        }
    }

    private fun stopCollecting() {
        job?.cancel()
        job = null
    }

    fun restart() {
        val previous = restartJob
        restartJob = defaultScope.launch {
            // Waits for the previous collector to finish cancelling, so two collectors never start
            // or stop job at the same time.
            previous?.cancelAndJoin()
            workManager.c("geolocation_work")
            enabledFlow.collectLatest { enabled ->
                if (enabled) {
                    startCollecting()
                } else {
                    stopCollecting()
                }
            }
        }
    }

    fun onCellEntity(cellEntity: CellEntity) {
        // Cells that arrive while disabled, or before restart has subscribed, are discarded rather
        // than queued.
        if (!enabledFlow.value) return

        defaultScope.launch {
            CellConverter.toCellFromDbEntity(cellEntity)?.let { cellInfoHolder ->
                mutex.withLock {
                    pendingRequests.add(cellInfoHolder)
                }
            }
        }
    }

    // Emits whether each network info reports an active connection.
    private class ConnectedFlow(private val connectivity: Flow<NetworkInfo?>) :
        Flow<Boolean> {
        /**
         * A null network info is emitted as false.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            connectivity.collect { networkInfo ->
                collector.emit(networkInfo?.isConnected == true)
            }
        }
    }
}
