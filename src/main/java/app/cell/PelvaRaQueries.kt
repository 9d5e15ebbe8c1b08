/*
 * Inserts cell_log rows one at a time and deletes them in batches of up to limit rows.
 */
package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.logdb.PelvaRaEntity

@Dao
interface PelvaRaQueries {
    @Insert
    fun insert(pelvaRaEntity: PelvaRaEntity): Long

    /**
     * The subquery has no ORDER BY, so SQLite chooses which rows each batch removes.
     */
    @Query("DELETE FROM cell_log WHERE _id IN (SELECT _id FROM cell_log LIMIT :limit)")
    suspend fun deleteBatch(limit: Int): Int
}
