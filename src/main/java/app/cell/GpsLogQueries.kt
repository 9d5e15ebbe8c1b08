/*
 * Room DAO for gps_log rows: it inserts one row, returning its row id, and deletes rows in
 * batches.
 */
package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.logdb.GpsLogEntity

@Dao
interface GpsLogQueries {
    @Insert
    fun insert(gpsLogEntity: GpsLogEntity): Long

    @Query("DELETE FROM gps_log WHERE _id IN (SELECT _id FROM gps_log LIMIT :limit)")
    suspend fun deleteBatch(limit: Int): Int
}
