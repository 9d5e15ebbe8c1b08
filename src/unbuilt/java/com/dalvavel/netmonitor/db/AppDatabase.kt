package com.dalvavel.netmonitor.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import dao.BeaconDao
import dao.CellDao
import dao.CellLogDao
import dao.CellTowerDao
import dao.EventDao
import dao.GpsLogDao
import dao.LogDao
import dao.NeighbourDao
import dao.SessionDao
import dao.WifiDao
import java.util.concurrent.Executor
import logging.Logger
import migration.MigrationHelper

abstract class AppDatabase : RoomDatabase() {

    companion object {
        fun build(context: Context, migrationHelper: MigrationHelper, executor: Executor): AppDatabase {
            // Renaming this file makes Room open a new, empty database instead of migrating the
            // existing one.
            return Room.databaseBuilder(context, AppDatabase::class.java, "cell_log.db")
                .addMigrations(*migrationHelper.migrations())
                .build()
        }
    }

    abstract fun sessionDao(): SessionDao
    abstract fun pelvaRaDao(): CellLogDao
    abstract fun cellDao(): CellDao
    abstract fun cellTowerDao(): CellTowerDao
    abstract fun gpsLogDao(): GpsLogDao
    abstract fun logDao(): LogDao
    abstract fun neighbourDao(): NeighbourDao
    abstract fun wifiDao(): WifiDao
    abstract fun beaconDao(): BeaconDao
    abstract fun eventDao(): EventDao

    // Repeats the batch delete until a batch removes nothing, then logs the total and duration.
    private suspend fun deleteInBatches(tableName: String, batchSize: Int, deleteBatch: suspend (Int) -> Int) {
        val startTime = System.currentTimeMillis()
        var total = 0
        while (true) {
            val deleted = deleteBatch(batchSize)
            total += deleted
            // With a batch size of 10,000, 25,000 matching rows take four calls: 10,000, 10,000,
            // 5,000, then 0.
            if (deleted <= 0) break
        }
        val duration = System.currentTimeMillis() - startTime
        Logger.log("Deleted rows - $tableName: $total in ${duration} ms")
    }

    suspend fun trimOldData() {
        // All five tables are trimmed inside one transaction, so an exception in any batch rolls
        // back every deletion made so far, including those from earlier tables.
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
