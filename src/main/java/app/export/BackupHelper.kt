/*
 * Runs whole-database backup and restore in the background and reports the outcome to the user.
 * Each public entry point refuses to start while an earlier job is still running. Otherwise it
 * launches a job on the application scope that logs an analytics event and handles the cell, CLF
 * and geolocation data in turn through FileTransfer. The job then switches to the main dispatcher
 * to show a toast with the three integer results. Creating and restoring share one job slot, so
 * neither can start while the other runs.
 */
package app.export

import android.content.Context
import android.net.Uri
import android.widget.Toast
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.cell2.CellRepository
import app.changes.BandListConverter
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class BackupHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pelvaRaRepository: CellRepository,
    private val appDatabase: AppDatabase,
    private val backupLibrary: FileTransfer,
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val analyticsTracker: AnalyticsLogger,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val intListConverter: BandListConverter
) {
    /**
     * Holds the latest job from either createBackup or restoreBackup. It is null until the first
     * call and is kept after the job finishes so that isCompleted can be checked.
     */
    private var backupJob: Job? = null

    private fun showBusyToast() {
        Toast.makeText(
            context,
            context.getString(R.string.backup_busy),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showCreateResultToast(result: IntArray) {
        Toast.makeText(
            context,
            context.getString(R.string.backup_created, *result.toTypedArray()),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showRestoreResultToast(result: IntArray) {
        Toast.makeText(
            context,
            context.getString(R.string.backup_restored, *result.toTypedArray()),
            Toast.LENGTH_LONG
        ).show()
    }


    /**
     * Writes the cell, CLF and geolocation data to their respective URIs
     * and shows the three results in a toast.
     */
    fun createBackup(cellUri: Uri, clfUri: Uri, geolocationUri: Uri) {
        // A job that exists and has not completed means work is still in progress. A finished,
        // cancelled or never-started job lets a new one begin.
        if (backupJob != null && backupJob?.isCompleted != true) {
            showBusyToast()
            return
        }
        backupJob = defaultScope.launch {
            analyticsTracker.log(AnalyticsEvents.MapEvents.BACKUP_CREATE_STARTED)

            // The three writeTo calls run one after another inside the coroutine. Their results
            // stay in cell, CLF, geolocation order because that order supplies the positional
            // arguments of the backup_created string.
            val stats =
                intArrayOf(
                    backupLibrary.writeTo(
                        CellBackupSource(
                            pelvaRaRepository, appDatabase, intListConverter
                        ), cellUri
                    ), backupLibrary.writeTo(PelvaRaAdapter(appDatabase), clfUri),
                    backupLibrary.writeTo(PelvaRaBackupSource(appDatabase), geolocationUri)
                )

            // The toast is shown from the main dispatcher because the job runs on the application
            // scope's dispatcher rather than the main thread.
            withContext(mainDispatcher) {
                showCreateResultToast(stats)
            }
        }
    }

    /**
     * Reads the cell, CLF and geolocation data back from their respective URIs
     * and shows the three results in a toast.
     */
    fun restoreBackup(cellUri: Uri, clfUri: Uri, geolocationUri: Uri) {
        if (backupJob != null && backupJob?.isCompleted != true) {
            showBusyToast()
            return
        }

        backupJob = defaultScope.launch {
            analyticsTracker.log(AnalyticsEvents.MapEvents.BACKUP_RESTORE_STARTED)

            // Uses the same order as createBackup, so each readFrom result fills one placeholder
            // of backup_restored.
            val result = intArrayOf(
                backupLibrary.readFrom(
                    CellBackupSource(pelvaRaRepository, appDatabase, intListConverter), cellUri
                ),
                backupLibrary.readFrom(PelvaRaAdapter(appDatabase), clfUri),
                backupLibrary.readFrom(PelvaRaBackupSource(appDatabase), geolocationUri)
            )

            withContext(mainDispatcher) {
                showRestoreResultToast(result)
            }
        }
    }
}
