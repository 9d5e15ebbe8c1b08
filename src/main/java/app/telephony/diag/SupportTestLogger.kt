/*
 * Runs a one-off five-second diagnostic capture. It clears the log file, adds a file writer to
 * Logger, starts a new CellInfoLogger, polls cells once a second, finishes the logger, then shares
 * the file. startTestLog keeps runs from overlapping, and each run executes on the main dispatcher
 * inside the application scope.
 */
package app.telephony.diag

import android.content.Context
import android.os.Build
import android.widget.Toast
import app.ads.AppFileStorage
import logging.Logger
import app.logging.FileLogger
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import util.ShareHelper

/**
 * Provides a support test log feature that enables the user to provide additional
 * support information for bug reports.
 */
@Singleton
class SupportTestLogger @Inject constructor(
    private val appFilesProvider: AppFileStorage,
    @ApplicationScope private val defaultScope: CoroutineScope,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val creator: CellInfoLoggerFactory,
)

{


    /**
     * Holds the latest run. A null or completed job allows a new run to start.
     */
    private var job: Job? = null
    fun startTestLog(context: Context) {
        // ignore the request while a previous run is still going
        val current = job
        if (current != null && !current.isCompleted) {
            return
        }
        // Launching in the application scope keeps the run independent of the calling context's
        // coroutines.
        job = defaultScope.launch { runTestLog(context) }
    }



    private suspend fun runTestLog(context: Context) {
        // The main dispatcher is needed for the Toast. delay suspends rather than blocking the
        // main thread.
        withContext(mainDispatcher) {
            val runTimeSeconds = 5

            Toast.makeText(
                context ,
                "Testing $runTimeSeconds seconds, please wait...",
                Toast.LENGTH_LONG
            ).show()
            // Deleting first means the shared file holds only this run's output.
            val logFile = appFilesProvider.logTextFile.apply {
                delete()
            }

            val logWriter = FileLogger(logFile)
            Logger.addWriter(logWriter)
            val logger = creator.create()

            logger.start()
            // Five polls, each followed by a one-second pause, take about 5 s in total, matching
            // the toast text.
            repeat(runTimeSeconds) {
                logger.pollCells()
                //pause for 1 sec between polls
                delay(1000)
            }
            logger.finish()
            // Removing the writer stops later Logger output from reaching the file. The share
            // subject names manufacturer, model and device, and the lambda converts the file to a
            // URI.
            Logger.removeWriter(logWriter)

            //share file
            ShareHelper.shareFile(
                context ,
                "Support test log: ${Build.MANUFACTURER} " +
                        "| ${Build.MODEL} " +
                        "| ${Build.DEVICE}", logFile
            ) { file: File ->
                appFilesProvider.getFileUri(file)
            }
        }

    }
}
