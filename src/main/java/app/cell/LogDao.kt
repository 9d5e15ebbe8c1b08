/*
 * Reads and writes the cell change log through Room. Rows are filtered by session, change type and
 * slot. getPage is the entry point for reading and chooses between two queries. Each query joins a
 * log row to its cell, signal level, GPS fix and two location sources, and pages by ascending log
 * id. Location columns with no joined row come back as 0, except the info columns, which stay
 * null.
 */
package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.logdb.CellChange
import app.logdb.CellChange.ChangeType
import geolocation.entity.CellMeasurementEntity

@Dao
interface LogDao {
  /**
   * Returns the row id Room reports for the new entry.
   */
  @Insert
  fun insert(logEntity: CellChange): Long

  /** Deletes the first [count] rows of the log table. */
  @Query(value = "DELETE FROM log WHERE _id IN (SELECT _id FROM log LIMIT :count)")
  suspend fun deleteBatch(count: Int): Int

  /**
   * Uses the same three filters as the page queries but no afterId, so it counts every row a full
   * paging pass would visit.
   */
  @Query("SELECT COUNT(*) FROM log WHERE session_id = :sessionId AND change_type = :changeType AND slot = :slot")
  suspend fun count(sessionId: Long, changeType: ChangeType, slot: Int): Int

  /**
   * Pages forward by log id: pass the last log id seen as afterId. With useFallback, a cell with no
   * clf entry for its own lac may take coordinates from a clf row with another lac.
   */
  @Query("""
    SELECT cell.*, 
            IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, 
            IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN :useFallback AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info, 
            log._id AS log_id, 
            log.timestamp AS log_timestamp, 
            cell_log.dbm AS cell_log_dbm, 
            gps_log.latitude AS gps_log_latitude, 
            gps_log.longitude AS gps_log_longitude 
    FROM log
    LEFT JOIN cell_log ON log.cell_log_id = cell_log._id 
    LEFT JOIN gps_log ON log.gps_log_id = gps_log._id 
    LEFT JOIN cell ON cell_log.cell_id = cell._id LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) 
    WHERE log.session_id = :sessionId
        AND log.change_type = :changeType
        AND log.slot = :slot 
        AND log._id > :afterId
    ORDER BY log._id ASC
    LIMIT :limit
  """)
  /**
   * L2 is joined only when L1 matched nothing at all, and it takes the lac of the first clf row
   * that shares mcc, mnc and cid. For network_type 2 the cid is masked to its low 16 bits, so
   * 0x1234ABCD becomes 0xABCD, which is 43981. L2 coordinates are used whatever useFallback is.
   * The flag only decides whether clf_info becomes '*:' followed by the L2 info, so a null L2 info
   * gives just '*:'.
   */
  suspend fun getCellsWithFallback(
    useFallback: Boolean,
    sessionId: Long,
    changeType: ChangeType,
    slot: Int,
    afterId: Long,
    limit: Long,
  ): List<CellMeasurementEntity>

  /**
   * Same columns and paging as getCellsWithFallback, but with only the exact-lac clf match. A cell
   * without that match gets clf coordinates of 0 and a null clf_info.
   */
  @Query("""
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
    WHERE log.session_id = :sessionId
        AND log.change_type = :changeType
        AND log.slot = :slot 
        AND log._id > :afterId
    ORDER BY log._id ASC
    LIMIT :limit
  """)
  suspend fun getCells(
    sessionId: Long,
    changeType: ChangeType,
    slot: Int,
    afterId: Long,
    limit: Long,
  ): List<CellMeasurementEntity>

  /**
   * searchWithoutLac picks the fallback query, and markSearchWithoutLac matters only then. For
   * example, getPage(true, false, ...) can return another lac's coordinates with an unmarked
   * clf_info.
   */
  suspend fun getPage(
    searchWithoutLac: Boolean,
    markSearchWithoutLac: Boolean,
    sessionId: Long,
    changeType: ChangeType,
    slot: Int,
    afterId: Long,
    limit: Long,
  ) = if (searchWithoutLac)
    getCellsWithFallback(markSearchWithoutLac, sessionId, changeType, slot, afterId, limit)
  else
    getCells(sessionId, changeType, slot, afterId, limit)
}
