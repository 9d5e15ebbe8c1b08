/*
 * Deletes batches of gps_log rows and inserts single GpsLogEntity rows through
 * GpsLogInsertionAdapter.
 */
package app.cell

import hg.GpsLogEntity
import m5.z_2
import u5.k_2
import y5.e_2

public class GpsLogDao(
    private val database: z_2
) : GpsLogQueries {
    private val gpsLogInsertionAdapter = GpsLogInsertionAdapter()

    /**
     * Removes the rows whose _id is among the first limit ids from the subquery. A limit of 0
     * deletes nothing, and in SQLite a negative LIMIT means no cap, so every row goes. Returns the
     * Int from k_2.b.
     */
    public override suspend fun deleteOldestGpsLogs(limit: Int): Int {
        val _sql: String = "DELETE FROM gps_log WHERE _id IN (SELECT _id FROM gps_log LIMIT ?)"
        return u5.b_2.f(database, false, true) { _connection ->
            val _stmt: e_2 = _connection.x0(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.g(_argIndex, limit.toLong())
                _stmt.step()
                k_2.b(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun insertGpsLog(gpsLogEntity: GpsLogEntity): Long =
        u5.b_2.d(database, false, true) { _connection ->
            gpsLogInsertionAdapter.e(_connection, gpsLogEntity)
        }

    public companion object {
        public fun emptyList(): List<Any> = kotlin.collections.emptyList()
    }
}
