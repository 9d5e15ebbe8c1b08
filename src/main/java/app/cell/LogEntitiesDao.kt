/*
 * Pages the cell log for the log list, joined with two location sources: geolocation results and
 * imported clf rows. Two base SELECTs share the joins and filters, and eight Room queries each
 * append one ORDER BY. pagingSource is the entry point; it picks a query from the sort order and
 * the search-without-lac flag. Missing coordinates come back as 0, and the without-location filter
 * relies on that.
 */
package app.cell

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import geolocation.entity.CellJoinGeolocationJoinClfEntity

/**
 * The clf join masks WCDMA cids to their low 16 bits, so 329914 (5·65536 + 1234) matches clf cid
 * 1234; other types match on the whole cid. For geolocation_cell, mcc and mnc are cast to
 * integers; for clf they are compared as stored. The :cid filter compares a site id per type: for
 * LTE, 25859 >> 8 = 101; for GSM, 12345 / 10 = 1234; for WCDMA, the masked cid / 10. For any other
 * type the inner CASE yields NULL, so those rows drop out whenever :cid is set. The mcc/mnc filter
 * applies only when both are given.
 */
private const val LOG_QUERY = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE CASE WHEN :mcc IS NOT NULL AND :mnc IS NOT NULL THEN cell.mcc = :mcc AND cell.mnc = :mnc ELSE 1 END AND CASE WHEN :strongestPsc IS NOT NULL THEN cell.psc = CAST(:strongestPsc AS INTEGER) ELSE 1 END AND CASE WHEN :cid IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN :cid = cell.cid >> 8 WHEN cell.network_type = 2 THEN :cid = (cell.cid & 65535) / 10 WHEN cell.network_type = 3 THEN :cid = cell.cid / 10 END) ELSE 1 END AND CASE WHEN :showOnlyWithoutLocation THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END "

/**
 * Adds a second clf join, L2, which is tried only when L1's latitude, longitude and info are all
 * NULL; that includes a cell with no L1 match. L2 ignores the cell's lac: it matches mcc, mnc and
 * the same masked cid at the lac of the first such clf row the subquery returns. Each clf column
 * takes L1 first, then L2, then 0. With markSearchWithoutLac set and L2 coordinates present, the
 * info gets a "*:" prefix: "abc" becomes "*:abc" and a NULL info becomes "*:".
 */
private const val LOG_QUERY_WITH_FALLBACK = "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN :markSearchWithoutLac AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) WHERE CASE WHEN :mcc IS NOT NULL AND :mnc IS NOT NULL THEN cell.mcc = :mcc AND cell.mnc = :mnc ELSE 1 END AND CASE WHEN :strongestPsc IS NOT NULL THEN cell.psc = CAST(:strongestPsc AS INTEGER) ELSE 1 END AND CASE WHEN :cid IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN :cid = cell.cid >> 8 WHEN cell.network_type = 2 THEN :cid = (cell.cid & 65535) / 10 WHEN cell.network_type = 3 THEN :cid = cell.cid / 10 END) ELSE 1 END AND CASE WHEN :showOnlyWithoutLocation THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END "

/**
 * SQLite lets the WHERE clause use the select aliases, so showOnlyWithoutLocation sees the
 * IFNULL'd zeros. A cell with no match in either source and cdma coordinates of 0 therefore counts
 * as without location.
 */
@Dao
interface LogEntitiesDao {
    /**
     * The trailing space in each base string keeps the appended ORDER BY apart from the last
     * condition.
     */
    @Query(LOG_QUERY + "ORDER BY cell.last_mentioned DESC")
    fun byLastMentionedDesc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY + "ORDER BY cell._id DESC")
    fun byIdDesc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY + "ORDER BY cell.last_mentioned ASC")
    fun byLastMentionedAsc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY + "ORDER BY cell._id ASC")
    fun byIdAsc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    /**
     * Takes markSearchWithoutLac as an extra bind parameter, the only one the base query lacks.
     */
    @Query(LOG_QUERY_WITH_FALLBACK + "ORDER BY cell.last_mentioned DESC")
    fun withFallbackByLastMentionedDesc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        markSearchWithoutLac: Boolean,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY_WITH_FALLBACK + "ORDER BY cell._id DESC")
    fun withFallbackByIdDesc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        markSearchWithoutLac: Boolean,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY_WITH_FALLBACK + "ORDER BY cell.last_mentioned ASC")
    fun withFallbackByLastMentionedAsc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        markSearchWithoutLac: Boolean,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    @Query(LOG_QUERY_WITH_FALLBACK + "ORDER BY cell._id ASC")
    fun withFallbackByIdAsc(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        markSearchWithoutLac: Boolean,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity>

    /**
     * Room binds values, not ORDER BY terms, so each order is its own query. sortOrder 1 gives _id
     * descending, 2 gives last_mentioned ascending, 3 gives _id ascending, and any other value (0
     * or 7, say) gives last_mentioned descending. markSearchWithoutLac reaches a query only when
     * searchWithoutLac selects the fallback variants.
     */
    fun pagingSource(
        mcc: String?,
        mnc: String?,
        strongestPsc: String?,
        cid: Int?,
        sortOrder: Int,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
        showOnlyWithoutLocation: Boolean,
    ): PagingSource<Int, CellJoinGeolocationJoinClfEntity> = if (searchWithoutLac) when (sortOrder) {
        1 -> withFallbackByIdDesc(mcc, mnc, strongestPsc, cid, markSearchWithoutLac, showOnlyWithoutLocation)
        2 -> withFallbackByLastMentionedAsc(mcc, mnc, strongestPsc, cid, markSearchWithoutLac, showOnlyWithoutLocation)
        3 -> withFallbackByIdAsc(mcc, mnc, strongestPsc, cid, markSearchWithoutLac, showOnlyWithoutLocation)
        else -> withFallbackByLastMentionedDesc(mcc, mnc, strongestPsc, cid, markSearchWithoutLac, showOnlyWithoutLocation)
    } else when (sortOrder) {
        1 -> byIdDesc(mcc, mnc, strongestPsc, cid, showOnlyWithoutLocation)
        2 -> byLastMentionedAsc(mcc, mnc, strongestPsc, cid, showOnlyWithoutLocation)
        3 -> byIdAsc(mcc, mnc, strongestPsc, cid, showOnlyWithoutLocation)
        else -> byLastMentionedDesc(mcc, mnc, strongestPsc, cid, showOnlyWithoutLocation)
    }
}
