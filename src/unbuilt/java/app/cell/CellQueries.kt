/*
 * Reads a cell-tracking log back out of a Room database using plain SQL. Each public method
 * borrows a connection from Room in read-only mode, builds its SQL and hands the connection to a
 * private companion helper. That helper binds parameters by position, steps through the rows, maps
 * them to result objects and closes the statement in a finally block. The two cell queries join
 * each log row to its cell, to the geolocation tables and to the clf table, and page by log id.
 * The other methods count logs, list GPS points and list signal samples for one cell. The only
 * instance state is the band-list converter, which the helpers reach through the CellQueries
 * instance passed to them.
 */
package app.cell

import app.changes.BandListConverter
import app.changes.ChangeTypes
import app.entity.CellEntity
import app.history.CellChange.ChangeType
import app.log.PelvaRaRow
import app.log.ClfLocation
import app.log.Geolocation
import app.log.GpsPoint
import app.log.LogSignal
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Implements CellQueries2 over the given RoomDatabase. Each query runs on a connection Room lends
 * for the length of the block, and each prepared statement is closed before the call returns.
 */
class CellQueries(
    private val db: RoomDatabase
) : CellQueries2 {

    /**
     * Turns the bands text column into a band list. It is the only per-instance state. The
     * companion helpers take the CellQueries instance as a parameter just to reach it, because
     * companion code cannot see instance members.
     */
    private val converter = BandListConverter()

    /**
     * Returns up to limit log rows for one session, change type and slot whose id is greater than
     * afterId, in ascending id order. A caller pages by passing the last log_id it received as the
     * next afterId. Unlike getCells, a cell with no clf entry under its own lac can still get a
     * clf location found under another lac.
     */
    override suspend fun getCellsWithFallback(
        useFallback: Boolean,
        sessionId: Long,
        changeType: ChangeType,
        slot: Int,
        afterId: Long,
        limit: Long
    ): List<PelvaRaRow> = performSuspending(db, isReadOnly = true, inTransaction = false) {
        // The clf match masks cid to its low 16 bits when network_type is 2: cid 305419896
        // (0x12345678) is looked up as 22136 (0x5678). L2 joins only when L1 found nothing, and
        // takes the lac of the first clf row with the same mcc, mnc and cid that SQLite returns.
        // COALESCE prefers L1. The first ? only affects clf_info: with flag 1, no L1 match and an
        // L2 row with info 'x', clf_info becomes '*:x', or '*:' if the info is null. Coordinates
        // come from L2 either way.
        val sql = """
            SELECT cell.*, 
                    IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, 
                    IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info, 
                    log._id AS log_id, 
                    log.timestamp AS log_timestamp, 
                    cell_log.dbm AS cell_log_dbm, 
                    gps_log.latitude AS gps_log_latitude, 
                    gps_log.longitude AS gps_log_longitude 
            FROM log
            LEFT JOIN cell_log ON log.cell_log_id = cell_log._id 
            LEFT JOIN gps_log ON log.gps_log_id = gps_log._id 
            LEFT JOIN cell ON cell_log.cell_id = cell._id LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) 
            WHERE log.session_id = ?
                AND log.change_type = ?
                AND log.slot = ? 
                AND log._id > ?
            ORDER BY log._id ASC
            LIMIT ?
            """.trimIndent()
        // Placeholders are bound in textual order, so the fallback flag comes first because its ?
        // sits in the SELECT list, ahead of the WHERE clause.
        queryCellsWithFallback(sql, useFallback, sessionId, changeType, slot, afterId, limit, this@CellQueries, it)
    }

    /**
     * Same paging and row shape as getCellsWithFallback, but the clf location comes only from an
     * exact mcc, mnc, lac and cid match. When no such match exists, the location stays at zeros
     * with null info.
     */
    override suspend fun getCells(
        sessionId: Long,
        changeType: ChangeType,
        slot: Int,
        afterId: Long,
        limit: Long
    ): List<PelvaRaRow> = performSuspending(db, isReadOnly = true, inTransaction = false) {
        // The column aliases here must match the names queryCells looks up. log._id is aliased to
        // log_id because cell.* already brings in a column named _id.
        val sql = """
            SELECT cell.*, 
                    IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, 
                    IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info, 
                    log._id AS log_id, 
                    log.timestamp AS log_timestamp, 
                    cell_log.dbm AS cell_log_dbm, 
                    gps_log.latitude AS gps_log_latitude, 
                    gps_log.longitude AS gps_log_longitude 
            FROM log
            LEFT JOIN cell_log ON log.cell_log_id = cell_log._id 
            LEFT JOIN gps_log ON log.gps_log_id = gps_log._id
            LEFT JOIN cell ON cell_log.cell_id = cell._id LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END 
            WHERE log.session_id = ?
                AND log.change_type = ?
                AND log.slot = ? 
                AND log._id > ?
            ORDER BY log._id ASC
            LIMIT ?
        """.trimIndent()
        queryCells(sql, sessionId, changeType, slot, afterId, limit, this@CellQueries, it)
    }

    /**
     * Uses the same WHERE clause as the cell queries, but without the afterId bound and the limit,
     * so it counts every row those queries can page through.
     */
    override suspend fun countLogs(sessionId: Long, changeType: ChangeType, slot: Int): Int = performSuspending(db, isReadOnly = true, inTransaction = false) {
        val sql = "SELECT COUNT(*) FROM log WHERE session_id = ? AND change_type = ? AND slot = ?"
        countLogs(sql, sessionId, changeType, slot, it)
    }

    /**
     * Uses SQLite's "LIMIT offset, count" form, so the second ? is the offset and the third is the
     * row count. For example, offset 100 with limit 50 returns rows 101 to 150 of the ordered
     * result. The inner JOIN drops logs that have no gps_log row.
     */
    override fun getGpsLogs(sessionId: Long, offset: Long, limit: Long): List<GpsPoint> = performBlocking(db, isReadOnly = true, inTransaction = false) {
        // DISTINCT collapses log rows that point at the same gps_log row into one point.
        val sql = """
            SELECT DISTINCT gps_log._id,
                gps_log.latitude,
                gps_log.longitude
            FROM log 
            JOIN gps_log ON log.gps_log_id = gps_log._id
            WHERE log.session_id = ? 
            ORDER BY log._id ASC 
            LIMIT ?, ?
        """.trimIndent()
        // Three placeholders, bound in order: session, offset, limit.
        queryGpsLogs(sql, sessionId, offset, limit, it)
    }

    /**
     * Lists every log of one cell in a session and slot, across all change types. The inner joins
     * keep only logs that have both a cell_log and a gps_log row. The SQL has no ORDER BY, so rows
     * come back in whatever order SQLite produces.
     */
    override fun getLogSignals(cellId: Long, sessionId: Long, slot: Int): List<LogSignal> = performBlocking(db, isReadOnly = true, inTransaction = false) {
        // queryLogSignals reads these columns by position, so their order here must stay in step
        // with that helper.
        val sql = """
            SELECT
                log.change_type AS log_change_type, 
                log.timestamp AS log_timestamp, 
                cell_log.dbm AS cell_log_dbm,
                gps_log.latitude AS gps_log_latitude, 
                gps_log.longitude AS gps_log_longitude, 
                gps_log.accuracy AS gps_log_accuracy 
            FROM log 
            JOIN cell_log ON log.cell_log_id = cell_log._id 
            JOIN gps_log ON log.gps_log_id = gps_log._id 
            WHERE cell_log.cell_id = ?
            AND log.session_id = ?
            AND log.slot = ?
            """.trimIndent()
        queryLogSignals(sql, cellId, sessionId, slot, it)
    }

    /**
     * The helpers are static and take the connection Room lends, so they keep no state between
     * calls apart from the converter reached through the passed instance.
     */
    companion object {
        // This query class needs no extra type converters.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Maps each result row to a PelvaRaRow. Column positions are looked up by name once,
         * before the loop. getColumnIndexOrThrow fails immediately if the SQL lacks any expected
         * alias, so renaming an alias in the SELECT means updating the matching lookup here.
         */
        private fun queryCellsWithFallback(sql: String, useFallback: Boolean, sessionId: Long, changeType: ChangeType, slot: Int, afterId: Long, limit: Long, cellQueries: CellQueries, conn: SQLiteConnection): List<PelvaRaRow> {
            val stmt = conn.prepare(sql)
            // SQLite has no boolean type, so the flag is bound as 1 or 0 for the CASE WHEN ? test.
            val fallbackParam = if (useFallback) 1L else 0L
            try {
                stmt.bindLong(1, fallbackParam)
                stmt.bindLong(2, sessionId)
                // The change type is stored as the integer that ChangeTypes.ordinalOf gives.
                // queryLogSignals reverses the same mapping with changeTypeAt.
                stmt.bindLong(3, ChangeTypes.ordinalOf(changeType).toLong())
                stmt.bindLong(4, slot.toLong())
                stmt.bindLong(5, afterId)
                stmt.bindLong(6, limit)
                val idIndex = getColumnIndexOrThrow(stmt, "_id")
                val mccIndex = getColumnIndexOrThrow(stmt, "mcc")
                val mncIndex = getColumnIndexOrThrow(stmt, "mnc")
                val lacIndex = getColumnIndexOrThrow(stmt, "lac")
                val cidIndex = getColumnIndexOrThrow(stmt, "cid")
                val pscIndex = getColumnIndexOrThrow(stmt, "psc")
                val cdmaLatitudeIndex = getColumnIndexOrThrow(stmt, "cdma_latitude")
                val cdmaLongitudeIndex = getColumnIndexOrThrow(stmt, "cdma_longitude")
                val wasCurrentIndex = getColumnIndexOrThrow(stmt, "was_current")
                val lastMentionedIndex = getColumnIndexOrThrow(stmt, "last_mentioned")
                val networkTypeIndex = getColumnIndexOrThrow(stmt, "network_type")
                val channelIndex = getColumnIndexOrThrow(stmt, "channel")
                val flagsIndex = getColumnIndexOrThrow(stmt, "flags")
                val bandsIndex = getColumnIndexOrThrow(stmt, "bands")
                val geolocationLatitudeIndex = getColumnIndexOrThrow(stmt, "geolocation_latitude")
                val geolocationLongitudeIndex = getColumnIndexOrThrow(stmt, "geolocation_longitude")
                val geolocationAccuracyIndex = getColumnIndexOrThrow(stmt, "geolocation_accuracy")
                val geolocationInfoIndex = getColumnIndexOrThrow(stmt, "geolocation_info")
                val clfLatitudeIndex = getColumnIndexOrThrow(stmt, "clf_latitude")
                val clfLongitudeIndex = getColumnIndexOrThrow(stmt, "clf_longitude")
                val clfAccuracyIndex = getColumnIndexOrThrow(stmt, "clf_accuracy")
                val clfInfoIndex = getColumnIndexOrThrow(stmt, "clf_info")
                val logIdIndex = getColumnIndexOrThrow(stmt, "log_id")
                val logTimestampIndex = getColumnIndexOrThrow(stmt, "log_timestamp")
                val dbmIndex = getColumnIndexOrThrow(stmt, "cell_log_dbm")
                val gpsLatitudeIndex = getColumnIndexOrThrow(stmt, "gps_log_latitude")
                val gpsLongitudeIndex = getColumnIndexOrThrow(stmt, "gps_log_longitude")
                // Stays empty when no log passes the filters, and never holds more than limit
                // rows.
                val result = ArrayList<PelvaRaRow>()
                while (stmt.step()) {
                    val logId = stmt.getLong(logIdIndex)
                    val logTimestamp = stmt.getLong(logTimestampIndex)
                    // dbm and the GPS coordinates come from LEFT JOINs, so each is null-checked
                    // and kept nullable. Log id and timestamp are read directly from the driving
                    // log table.
                    val dbm = if (stmt.isNull(dbmIndex)) null else stmt.getLong(dbmIndex).toInt()
                    val gpsLatitude = if (stmt.isNull(gpsLatitudeIndex)) null else stmt.getLong(gpsLatitudeIndex).toInt()
                    val gpsLongitude = if (stmt.isNull(gpsLongitudeIndex)) null else stmt.getLong(gpsLongitudeIndex).toInt()
                    // A log entry without a joined cell has every cell column null
                    val cellEntity = (if (stmt.isNull(idIndex) && stmt.isNull(mccIndex) && stmt.isNull(mncIndex) && stmt.isNull(lacIndex) && stmt.isNull(cidIndex) && stmt.isNull(pscIndex) && stmt.isNull(cdmaLatitudeIndex) && stmt.isNull(cdmaLongitudeIndex) && stmt.isNull(wasCurrentIndex) && stmt.isNull(lastMentionedIndex) && stmt.isNull(networkTypeIndex) && stmt.isNull(channelIndex) && stmt.isNull(flagsIndex) && stmt.isNull(bandsIndex)) {
                        null
                    } else {
                        // A row counts as having no cell only when all fourteen cell columns are
                        // null. Otherwise every column is read. was_current is stored as an
                        // integer and means true when non-zero. bands is the only column handed on
                        // as nullable text, to the converter.
                        CellEntity(
                            stmt.getLong(idIndex), stmt.getText(mccIndex), stmt.getText(mncIndex), stmt.getLong(lacIndex).toInt(), stmt.getLong(cidIndex), stmt.getLong(pscIndex).toInt(), stmt.getLong(cdmaLatitudeIndex).toInt(), stmt.getLong(cdmaLongitudeIndex).toInt(),
                            (stmt.getLong(wasCurrentIndex).toInt() != 0), stmt.getLong(lastMentionedIndex), stmt.getLong(networkTypeIndex).toInt(), stmt.getLong(channelIndex).toInt(), stmt.getLong(flagsIndex), cellQueries.converter.toBandList(if (stmt.isNull(bandsIndex)) null else stmt.getText(bandsIndex))
                        )
                    })
                    // The SELECT wraps latitude, longitude and accuracy in IFNULL(…, 0). A cell
                    // with no geolocation match therefore still gets a Geolocation of zeros with
                    // null info, rather than null.
                    val geolocation = Geolocation(
                        stmt.getLong(geolocationLatitudeIndex).toInt(),
                        stmt.getLong(geolocationLongitudeIndex).toInt(),
                        stmt.getLong(geolocationAccuracyIndex).toInt(),
                        if (stmt.isNull(geolocationInfoIndex)) null else stmt.getText(geolocationInfoIndex)
                    )
                    // Same zero-default shape as the geolocation. In this query, clf_info may
                    // carry the '*:' prefix the SQL adds for a match found under another lac.
                    val clfLocation = ClfLocation(
                        stmt.getLong(clfLatitudeIndex).toInt(),
                        stmt.getLong(clfLongitudeIndex).toInt(),
                        stmt.getLong(clfAccuracyIndex).toInt(),
                        if (stmt.isNull(clfInfoIndex)) null else stmt.getText(clfInfoIndex)
                    )
                    // One PelvaRaRow per log row, in the SQL's ascending log id order. The last
                    // entry's logId is the afterId for the next page.
                    result.add(PelvaRaRow(
                        cellEntity, geolocation, clfLocation, logId, logTimestamp,
                        dbm, gpsLatitude, gpsLongitude
                    ))
                }
                return result
            } finally { stmt.close() }
        }

        /**
         * Same mapping as queryCellsWithFallback, but for SQL with five placeholders: session,
         * change type, slot, afterId and limit, in that order.
         */
        private fun queryCells(sql: String, sessionId: Long, changeType: ChangeType, slot: Int, afterId: Long, limit: Long, cellQueries: CellQueries, conn: SQLiteConnection): List<PelvaRaRow> {
            val stmt = conn.prepare(sql)
            try {
                stmt.bindLong(1, sessionId); stmt.bindLong(2, ChangeTypes.ordinalOf(changeType).toLong()); stmt.bindLong(3, slot.toLong()); stmt.bindLong(4, afterId); stmt.bindLong(5, limit)
                val idIndex = getColumnIndexOrThrow(stmt, "_id")
                val mccIndex = getColumnIndexOrThrow(stmt, "mcc")
                val mncIndex = getColumnIndexOrThrow(stmt, "mnc")
                val lacIndex = getColumnIndexOrThrow(stmt, "lac")
                val cidIndex = getColumnIndexOrThrow(stmt, "cid")
                val pscIndex = getColumnIndexOrThrow(stmt, "psc")
                val cdmaLatitudeIndex = getColumnIndexOrThrow(stmt, "cdma_latitude")
                val cdmaLongitudeIndex = getColumnIndexOrThrow(stmt, "cdma_longitude")
                val wasCurrentIndex = getColumnIndexOrThrow(stmt, "was_current")
                val lastMentionedIndex = getColumnIndexOrThrow(stmt, "last_mentioned")
                val networkTypeIndex = getColumnIndexOrThrow(stmt, "network_type")
                val channelIndex = getColumnIndexOrThrow(stmt, "channel")
                val flagsIndex = getColumnIndexOrThrow(stmt, "flags")
                val bandsIndex = getColumnIndexOrThrow(stmt, "bands")
                val geolocationLatitudeIndex = getColumnIndexOrThrow(stmt, "geolocation_latitude")
                val geolocationLongitudeIndex = getColumnIndexOrThrow(stmt, "geolocation_longitude")
                val geolocationAccuracyIndex = getColumnIndexOrThrow(stmt, "geolocation_accuracy")
                val geolocationInfoIndex = getColumnIndexOrThrow(stmt, "geolocation_info")
                val clfLatitudeIndex = getColumnIndexOrThrow(stmt, "clf_latitude")
                val clfLongitudeIndex = getColumnIndexOrThrow(stmt, "clf_longitude")
                val clfAccuracyIndex = getColumnIndexOrThrow(stmt, "clf_accuracy")
                val clfInfoIndex = getColumnIndexOrThrow(stmt, "clf_info")
                val logIdIndex = getColumnIndexOrThrow(stmt, "log_id")
                val logTimestampIndex = getColumnIndexOrThrow(stmt, "log_timestamp")
                val dbmIndex = getColumnIndexOrThrow(stmt, "cell_log_dbm")
                val gpsLatitudeIndex = getColumnIndexOrThrow(stmt, "gps_log_latitude")
                val gpsLongitudeIndex = getColumnIndexOrThrow(stmt, "gps_log_longitude")
                // Rows are added in ascending log id order, as in the fallback variant.
                val result = ArrayList<PelvaRaRow>()
                while (stmt.step()) {
                    val logId = stmt.getLong(logIdIndex)
                    val logTimestamp = stmt.getLong(logTimestampIndex)
                    val dbm = if (stmt.isNull(dbmIndex)) null else stmt.getLong(dbmIndex).toInt()
                    val gpsLatitude = if (stmt.isNull(gpsLatitudeIndex)) null else stmt.getLong(gpsLatitudeIndex).toInt()
                    val gpsLongitude = if (stmt.isNull(gpsLongitudeIndex)) null else stmt.getLong(gpsLongitudeIndex).toInt()
                    // A log entry without a joined cell has every cell column null
                    val cellEntity = (if (stmt.isNull(idIndex) && stmt.isNull(mccIndex) && stmt.isNull(mncIndex) && stmt.isNull(lacIndex) && stmt.isNull(cidIndex) && stmt.isNull(pscIndex) && stmt.isNull(cdmaLatitudeIndex) && stmt.isNull(cdmaLongitudeIndex) && stmt.isNull(wasCurrentIndex) && stmt.isNull(lastMentionedIndex) && stmt.isNull(networkTypeIndex) && stmt.isNull(channelIndex) && stmt.isNull(flagsIndex) && stmt.isNull(bandsIndex)) {
                        null
                    } else {
                        CellEntity(
                            stmt.getLong(idIndex), stmt.getText(mccIndex), stmt.getText(mncIndex), stmt.getLong(lacIndex).toInt(), stmt.getLong(cidIndex), stmt.getLong(pscIndex).toInt(), stmt.getLong(cdmaLatitudeIndex).toInt(), stmt.getLong(cdmaLongitudeIndex).toInt(),
                            (stmt.getLong(wasCurrentIndex).toInt() != 0), stmt.getLong(lastMentionedIndex), stmt.getLong(networkTypeIndex).toInt(), stmt.getLong(channelIndex).toInt(), stmt.getLong(flagsIndex), cellQueries.converter.toBandList(if (stmt.isNull(bandsIndex)) null else stmt.getText(bandsIndex))
                        )
                    })
                    val geolocation = Geolocation(
                        stmt.getLong(geolocationLatitudeIndex).toInt(),
                        stmt.getLong(geolocationLongitudeIndex).toInt(),
                        stmt.getLong(geolocationAccuracyIndex).toInt(),
                        if (stmt.isNull(geolocationInfoIndex)) null else stmt.getText(geolocationInfoIndex)
                    )
                    val clfLocation = ClfLocation(
                        stmt.getLong(clfLatitudeIndex).toInt(),
                        stmt.getLong(clfLongitudeIndex).toInt(),
                        stmt.getLong(clfAccuracyIndex).toInt(),
                        if (stmt.isNull(clfInfoIndex)) null else stmt.getText(clfInfoIndex)
                    )
                    // Each log row yields exactly one entry, even when its cell, geolocation and
                    // clf parts are all empty.
                    result.add(PelvaRaRow(
                        cellEntity, geolocation, clfLocation, logId, logTimestamp,
                        dbm, gpsLatitude, gpsLongitude
                    ))
                }
                return result
            } finally { stmt.close() }
        }

        /**
         * COUNT(*) returns one row even when nothing matches, giving 0. The Long count is narrowed
         * to Int.
         */
        private fun countLogs(sql: String, sessionId: Long, changeType: ChangeType, slot: Int, conn: SQLiteConnection): Int {
            val stmt = conn.prepare(sql)
            try {
                stmt.bindLong(1, sessionId); stmt.bindLong(2, ChangeTypes.ordinalOf(changeType).toLong()); stmt.bindLong(3, slot.toLong())
                return if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally { stmt.close() }
        }

        /**
         * Column 0 is gps_log._id. It is selected so that DISTINCT keeps separate GPS rows with
         * equal coordinates apart, and only columns 1 and 2 are read.
         */
        private fun queryGpsLogs(sql: String, sessionId: Long, offset: Long, limit: Long, conn: SQLiteConnection): List<GpsPoint> {
            val stmt = conn.prepare(sql)
            try {
                stmt.bindLong(1, sessionId); stmt.bindLong(2, offset); stmt.bindLong(3, limit)
                val result = ArrayList<GpsPoint>()
                while (stmt.step()) {
                    // Latitude and longitude are read as integers with no null check. GpsPoint
                    // holds them as Int.
                    result.add(GpsPoint(stmt.getLong(1).toInt(), stmt.getLong(2).toInt()))
                }
                return result
            } finally { stmt.close() }
        }

        /**
         * Binds cell, session and slot in that order. It returns an empty list when the cell has
         * no matching logs in that session and slot.
         */
        private fun queryLogSignals(sql: String, cellId: Long, sessionId: Long, slot: Int, conn: SQLiteConnection): List<LogSignal> {
            val stmt = conn.prepare(sql)
            try {
                stmt.bindLong(1, cellId); stmt.bindLong(2, sessionId); stmt.bindLong(3, slot.toLong())
                val result = ArrayList<LogSignal>()
                while (stmt.step()) {
                    // Turns the stored integer back into a ChangeType with
                    // ChangeTypes.changeTypeAt, the inverse of the ordinalOf used when binding
                    // elsewhere in this class.
                    val changeType = ChangeTypes.changeTypeAt(stmt.getLong(0).toInt())
                    // Positions follow the SELECT: 0 change type, 1 timestamp, 2 dbm, 3 latitude,
                    // 4 longitude, 5 accuracy. Only dbm and accuracy are null-checked. The other
                    // values are read as plain numbers.
                    result.add(LogSignal(changeType, stmt.getLong(1), if (stmt.isNull(2)) null else stmt.getLong(2).toInt(), stmt.getLong(3).toInt(), stmt.getLong(4).toInt(), if (stmt.isNull(5)) null else stmt.getLong(5).toInt()))
                }
                return result
            } finally { stmt.close() }
        }
    }
}
