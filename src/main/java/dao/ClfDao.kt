/*
 * Room access to the clf table: batch and single insert-or-replace, paged reads and a full wipe.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.clf.CellRecord

@Dao
interface ClfDao {
    // A later import of the same cell replaces the earlier row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(records: List<CellRecord>)

    /**
     * SQLite reads LIMIT a, b as offset a and count b, so (2000, 1000) skips 2000 rows and returns
     * up to 1000.
     */
    @Query("SELECT * FROM clf LIMIT :offset, :limit")
    fun getRange(offset: Long, limit: Long): List<CellRecord>

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM clf")
    fun deleteAll(): Int

    @Query(
        "INSERT OR REPLACE INTO clf (mcc, mnc, lac, cid, latitude, longitude, accuracy, info) " +
            "VALUES (:mcc, :mnc, :lac, :cid, :latitude, :longitude, :accuracy, :info)",
    )
    suspend fun save(mcc: String, mnc: String, lac: Int, cid: Long, latitude: Int, longitude: Int, accuracy: Int, info: String?)
}
