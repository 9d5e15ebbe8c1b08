/*
 * Defines the Room database over nine entity tables stored in "cell_log.db", exposing one accessor
 * per DAO and a routine that trims old data. The companion's create builds the instance with the
 * monitor's migrations and runs queries on the supplied executor. trimOldData clears five tables
 * in a fixed order (log, cell_log, gps_log, session, cell), each through repeated batch deletes.
 */
package com.dalvavel.netmonitor.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.withTransaction
import app.cell.CellDao
import app.cell.GpsLogQueries
import app.cell.LogDao
import app.cell.LogEntitiesDao
import app.cell.PelvaRaQueries
import app.cell.SyncSource
import app.changes.BandListConverter
import app.changes.ChangeTypes
import app.clf.CellRecord
import app.db.migration.MigrationMonitor
import app.entity.CellEntity
import app.logdb.CellChange
import app.logdb.GpsLogEntity
import app.logdb.PelvaRaEntity
import app.logdb.SessionRow
import dao.ClfDao
import dao.SessionDao
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity
import java.util.concurrent.Executor
import logging.Logger

/**
 * Raising the version requires a matching migration from getMigrations, because the builder
 * configures no destructive fallback.
 */
@Database(
    entities = [
        CellEntity::class,
        SessionRow::class,
        PelvaRaEntity::class,
        GpsLogEntity::class,
        CellChange::class,
        CellRecord::class,
        GeolocationCellEntity::class,
        GeolocationStatusEntity::class,
        GeolocationLocationEntity::class,
    ],
    version = 15,
    exportSchema = false,
)
@TypeConverters(BandListConverter::class, ChangeTypes::class)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        fun create(context: Context, migrationHelper: MigrationMonitor, executor: Executor): AppDatabase {
            // Every call builds a new instance on the same file, so callers should create one and
            // share it.
            return Room.databaseBuilder(context, AppDatabase::class.java, "cell_log.db")
                .addMigrations(*migrationHelper.getMigrations())
                .setQueryExecutor(executor)
                .build()
        }
    }

    abstract fun sessionDao(): SessionDao
    abstract fun pelvaRaDao(): PelvaRaQueries
    abstract fun cellDao(): CellDao
    abstract fun gpsLogDao(): GpsLogQueries
    abstract fun logDao(): LogDao
    abstract fun clfDao(): ClfDao
    abstract fun geolocationDao(): SyncSource
    abstract fun logEntitiesDao(): LogEntitiesDao

    // Repeats the batch delete until a batch removes nothing, then logs the total and duration.
    private suspend fun deleteInBatches(tableName: String, batchSize: Int, deleteBatch: suspend (Int) -> Int) {
        val startTime = System.currentTimeMillis()
        var total = 0
        while (true) {
            val deleted = deleteBatch(batchSize)
            total += deleted
            // The loop ends only on a batch that deletes nothing, so the last call is always
            // empty. For example, 25,000 rows with a batch size of 10,000 take four calls deleting
            // 10,000, 10,000, 5,000 and 0, for a total of 25,000.
            if (deleted <= 0) break
        }
        val duration = System.currentTimeMillis() - startTime
        Logger.log("Deleted rows - $tableName: $total in ${duration} ms")
    }

    suspend fun trimOldData() {
        // All five tables are trimmed in one transaction, so if any batch throws, none of the
        // deletions are kept.
        withTransaction {
            val batchSize = 10_000
            deleteInBatches("log", batchSize) { logDao().deleteBatch(it) }
            deleteInBatches("cell_log", batchSize) { pelvaRaDao().deleteBatch(it) }
            deleteInBatches("gps_log", batchSize) { gpsLogDao().deleteBatch(it) }
            deleteInBatches("session", batchSize) { sessionDao().deleteBatch(it) }
            deleteInBatches("cell", batchSize) { cellDao().deleteBatch(it) }
        }
    }
}
