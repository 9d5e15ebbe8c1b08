package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import hg.CellChange

@Dao
interface LogDao {
  /**
   * Room returns the SQLite row id of the inserted row.
   */
  @Insert
  fun insert(logEntity: CellChange): Long

  /** Deletes the first [count] rows of the log table. */
  @Query(value = "DELETE FROM log WHERE _id IN (SELECT _id FROM log LIMIT :count)")
  suspend fun deleteOldest(count: Int): Int
}
