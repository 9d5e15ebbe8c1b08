/*
 * Room access to recording sessions: creating, closing, listing with log statistics and deleting.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.logdb.SessionRow
import geolocation.entity.SessionJoinLogCount
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Insert
    suspend fun insert(sessionRow: SessionRow): Long

    @Query("UPDATE session SET end_timestamp = :endTime WHERE _id = :id")
    suspend fun updateEndTime(id: Long, endTime: Long): Int

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT _id FROM session ORDER BY end_timestamp DESC LIMIT 1")
    fun lastSessionIdFlow(): Flow<Long?>

    // The log rows of the session go with it through their foreign key.
    @Query("DELETE FROM session WHERE _id = :id")
    suspend fun prune(id: Long): Int

    /**
     * The LEFT JOIN keeps sessions with no log rows, giving them count 0 and null slots; otherwise
     * slots is a comma-separated list such as "0,1".
     */
    @Query(
        """
        SELECT session.*, COUNT(log._id) AS count, GROUP_CONCAT(DISTINCT log.slot) AS slots
        FROM session LEFT JOIN log ON log.session_id = session._id
        GROUP BY session._id
        ORDER BY session.end_timestamp DESC
        """,
    )
    fun observeSessionsWithStats(): Flow<List<SessionJoinLogCount>>

    /**
     * Deletes at most limit sessions and returns how many were removed.
     */
    @Query("DELETE FROM session WHERE _id IN (SELECT _id FROM session LIMIT :limit)")
    suspend fun deleteBatch(limit: Int): Int
}
