/*
 * Supplies Room's ordered migration chain up to version 15 and tracks its progress. Each migration
 * gets the error reporter and a reference to migrationStatusListener, and only the 4-to-5 step
 * also gets context and tacDbManager. Start reports record a timestamp per version pair and set
 * inProgress. Finish reports log the elapsed seconds, drop the timestamp, and clear inProgress
 * only at version 15.
 */
package app.db.migration

import android.content.Context
import androidx.room.migration.Migration
import logging.Logger
import app.platform.ErrorCallback
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MigrationMonitor(
    private val context: Context,
    private val tacDbManager: Int,
    private val errorReporter: ErrorCallback,
) {

    private val mutableInProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = mutableInProgress

    /**
     * Holds start times in epoch milliseconds, one per unfinished step. A repeated start for the
     * same pair overwrites the earlier time.
     */
    private val migrationStartTimes = mutableMapOf<Pair<Int, Int>, Long>()

    fun getMigrations(): Array<Migration> = arrayOf(
        Migration1To2(errorReporter, ::migrationStatusListener),
        Migration2To3(errorReporter, ::migrationStatusListener),
        Migration3To4(errorReporter, ::migrationStatusListener),
        Migration4To5(context, tacDbManager, errorReporter, ::migrationStatusListener),
        Migration5To6(errorReporter, ::migrationStatusListener),
        Migration6To7(errorReporter, ::migrationStatusListener),
        Migration7To8(errorReporter, ::migrationStatusListener),
        Migration8To9(errorReporter, ::migrationStatusListener),
        Migration9To10(errorReporter, ::migrationStatusListener),
        Migration10To11(errorReporter, ::migrationStatusListener),
        Migration11To12(errorReporter, ::migrationStatusListener),
        Migration12To13(errorReporter, ::migrationStatusListener),
        Migration13To14(errorReporter, ::migrationStatusListener),
        Migration14To15(errorReporter, ::migrationStatusListener),
    )

    private fun migrationStatusListener(startVersion: Int, endVersion: Int, inProgress: Boolean) {
        Logger.log("migrationStatusListener: $startVersion->$endVersion inProgress=$inProgress")
        val migration = startVersion to endVersion
        if (inProgress) {
            migrationStartTimes[migration] = System.currentTimeMillis()
            mutableInProgress.value = true
        } else {
            val startTime = migrationStartTimes[migration] ?: 0L
            // For example, a step started at 10_000 ms and finished at 13_500 ms gives 3_500 ms,
            // which is logged as 3 s because toSeconds truncates.
            val took = System.currentTimeMillis() - startTime
            Logger.log("Migration from $startVersion to $endVersion took ${TimeUnit.MILLISECONDS.toSeconds(took)} s")
            migrationStartTimes.remove(migration)
            // Version reached by the last migration in the list
            if (endVersion == 15) {
                // A finish report ending below 15 leaves the flag true, so a chain that stops
                // before version 15 is not cleared here.
                mutableInProgress.value = false
                Logger.log("All migrations completed.")
            }
        }
    }

    companion object
}
