package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.pending.PendingCellEntity
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity
import geolocation.entity.GeolocationEntity

/**
 * The geolocation lookups: one cell row, its latest status and, when found, its location.
 */
@Dao
interface SyncSource {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCellIfAbsent(cell: GeolocationCellEntity): Long

    @Query(
        """
        SELECT `_id` FROM geolocation_cell
        WHERE mcc = :mcc AND mnc = :mnc AND lac = :lac AND cid = :cid
        """,
    )
    suspend fun findCellId(mcc: Int, mnc: Int, lac: Int, cid: Long): Long

    // A cell already stored keeps its row, and its id is handed back for the status and location.
    @Transaction
    suspend fun insertCell(cell: GeolocationCellEntity): Long =
        insertCellIfAbsent(cell).takeIf { it != -1L } ?: findCellId(cell.mcc, cell.mnc, cell.lac, cell.cid)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatus(status: GeolocationStatusEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocation(location: GeolocationLocationEntity)

    // Status and location rows go with their cells through the foreign keys.
    @Query("DELETE FROM geolocation_cell")
    fun deleteAll(): Int

    @Transaction
    @Query("SELECT * FROM geolocation_cell LIMIT :limit OFFSET :offset")
    suspend fun fetchLogs(offset: Int, limit: Int): List<GeolocationEntity>

    @Transaction
    suspend fun syncSessions(entities: List<GeolocationEntity>) {
        for (entity in entities) {
            val cellId = insertCell(entity.cell)
            entity.status?.let { insertStatus(it.copy(geolocationCellId = cellId)) }
            entity.location?.let { insertLocation(it.copy(geolocationCellId = cellId)) }
        }
    }

    /**
     * Only cells whose status timestamp is strictly older than timestamp are returned, oldest first.
     */
    @Query(
        """
        SELECT
            gc.mcc,
            gc.mnc,
            gc.lac,
            gc.cid
        FROM geolocation_cell AS gc
        JOIN geolocation_status AS gs ON gc._id = gs.geolocation_cell_id
        WHERE gs.timestamp < :timestamp
        ORDER BY gs.timestamp ASC
        LIMIT :limit OFFSET :offset
        """,
    )
    suspend fun getRequestsSince(timestamp: Long, limit: Int, offset: Int): List<PendingCellEntity>
}
