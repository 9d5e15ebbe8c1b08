/*
 * Room data-access interface for the cell table, covering inserts, updates, deletes and paged
 * reads. Its lookup queries LEFT JOIN each cell to two location sources: geolocation rows keyed by
 * mcc and mnc cast to integers, and clf rows keyed by the text values. A cell row is therefore
 * returned even when neither source knows it. Missing coordinates come back as 0 through IFNULL,
 * and findInBounds relies on that by treating 0 as no position. findCell and queryCells choose
 * between the plain join and a fallback join that accepts a clf row with another lac.
 */
package app.cell

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.entity.CellEntity
import app.pending.PendingCellEntity
import geolocation.entity.CellExtendedEntity
import geolocation.entity.CellJoinGeolocationJoinClfEntity
import geolocation.entity.OperatorEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CellDao {
    /**
     * Returns the new row id. No conflict strategy is given, so Room's default ABORT applies and a
     * key clash throws instead of inserting.
     */
    @Insert
    fun insert(cellEntity: CellEntity): Long

    /**
     * Rows that clash with an existing key are skipped rather than failing the whole batch. The
     * returned array keeps input order, holding -1 for each skipped row and the new row id for the
     * others.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(cellEntities: List<CellEntity>): LongArray

    /**
     * SQLite reads LIMIT a, b as offset a, then count b, so offset 100 with limit 50 yields the
     * 101st to 150th rows. With no ORDER BY, which rows fall on a page is up to SQLite.
     */
    @Query("SELECT * FROM cell LIMIT :offset, :limit")
    fun queryRange(offset: Long, limit: Long): List<CellEntity>

    /**
     * Matches on the entity's primary key and returns the number of rows changed, 0 when no such
     * row exists.
     */
    @Update
    fun update(cellEntity: CellEntity): Int

    /**
     * A clf row must match mcc, mnc, lac and cid, but for network_type 2 only the low 16 bits of
     * cid are compared: cid 70000 becomes 70000 & 65535 = 4464. The geolocation join casts mcc and
     * mnc to integers, so a text mnc of '01' meets an integer 1. Returns null only when no cell
     * row has these four values.
     */
    @Query("SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE cell.mcc = :mcc AND cell.mnc = :mnc AND cell.lac = :lac AND cell.cid = :cid")
    fun findByCellWithLocation(mcc: String, mnc: String, lac: Int, cid: Long): CellJoinGeolocationJoinClfEntity?

    @Query("SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN :fallbackClf AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) WHERE cell.mcc = :mcc AND cell.mnc = :mnc AND cell.lac = :lac AND cell.cid = :cid")
    /**
     * When no clf row matches all four keys, L1 is entirely null and L2 joins instead. L2 is the
     * clf row with the same mcc, mnc and adjusted cid whose lac equals that of the first such row
     * SQLite finds. L1 values always win through COALESCE. With fallbackClf true and L2 holding
     * coordinates, clf_info gets a '*:' prefix: info 'x' becomes '*:x' and null info becomes '*:'.
     * With fallbackClf false, L2.info passes through unchanged.
     */
    fun findByCellWithFallbackClf(mcc: String, mnc: String, lac: Int, cid: Long, fallbackClf: Boolean): CellJoinGeolocationJoinClfEntity?

    // With searchWithoutLac set, a CLF row with another lac may stand in; otherwise a plain lookup.
    fun findCell(
        mcc: String,
        mnc: String,
        lac: Int,
        cid: Long,
        searchWithoutLac: Boolean,
        markSearchWithoutLac: Boolean,
    ): CellJoinGeolocationJoinClfEntity? = if (searchWithoutLac)
        /**
         * markSearchWithoutLac becomes the fallbackClf flag, so it only decides whether borrowed
         * clf info carries the '*:' prefix; the join itself is identical.
         */
        findByCellWithFallbackClf(mcc, mnc, lac, cid, markSearchWithoutLac)
    else
        findByCellWithLocation(mcc, mnc, lac, cid)

    /**
     * Plain row by primary key with no location columns; null when the id is absent.
     */
    @Query("SELECT * FROM cell WHERE _id = :id")
    suspend fun findById(id: Long): CellEntity?

    @Query("SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE cell._id = :id")
    suspend fun findByIdWithLocation(id: Long): CellJoinGeolocationJoinClfEntity?

    @Query("SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, COALESCE(L1.info, CASE WHEN :fallbackClf AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) WHERE cell._id = :id")
    suspend fun findByIdWithFallbackClf(id: Long, fallbackClf: Boolean): CellJoinGeolocationJoinClfEntity?

    suspend fun queryCells(id: Long, searchWithoutLac: Boolean, markSearchWithoutLac: Boolean) = if (searchWithoutLac)
        /**
         * Same choice as findCell but keyed by _id; the inferred return type is the nullable
         * joined entity that both queries produce.
         */
        findByIdWithFallbackClf(id, markSearchWithoutLac)
    else
        findByIdWithLocation(id)

    /**
     * Returns the number of rows removed, 0 when no row has that id.
     */
    @Query("DELETE FROM cell WHERE _id = :id")
    suspend fun prune(id: Long): Int

    /**
     * Lists cells that have no geolocation_cell row, most recently mentioned first. The inner
     * SELECT casts mcc and mnc to integers before the join, as the lookup queries do. The LEFT
     * JOIN combined with gc._id IS NULL keeps only the unmatched cells. Limit 20 with offset 40
     * returns the third page of 20.
     */
    @Query(
        """
        SELECT
            c.mcc,
            c.mnc,
            c.lac,
            c.cid
        FROM (
            SELECT
                CAST(cell.mcc AS INTEGER) AS mcc,
                CAST(cell.mnc AS INTEGER) AS mnc,
                cell.lac,
                cell.cid,
                cell.last_mentioned
            FROM cell
        ) AS c
        LEFT JOIN geolocation_cell AS gc ON
            c.mcc = gc.mcc AND
            c.mnc = gc.mnc AND
            c.lac = gc.lac AND
            c.cid = gc.cid
        WHERE gc._id IS NULL
        ORDER BY c.last_mentioned DESC
        LIMIT :limit OFFSET :offset
        """,
    )
    suspend fun getPage(limit: Int, offset: Int): List<PendingCellEntity>

    /**
     * Yields one OperatorEntity per distinct mcc and mnc text pair, so '01' and '1' count as
     * different operators here, unlike in the integer-cast joins.
     */
    @Query("SELECT DISTINCT mcc, mnc FROM cell")
    suspend fun getOperators(): List<OperatorEntity>

    /**
     * The filter applies only when both mcc and mnc are non-null. If either is null, the CASE
     * yields 1 and every cell is counted.
     */
    @Query("SELECT COUNT(*) FROM cell WHERE CASE WHEN :mcc IS NOT NULL AND :mnc IS NOT NULL THEN cell.mcc = :mcc AND cell.mnc = :mnc ELSE 1 END")
    fun countCells(mcc: String?, mnc: String?): Int

    /**
     * Uses the same joins as findByCellWithLocation with a narrower column list. It filters
     * exactly like countCells, so countCells gives the total for the same mcc and mnc pair. LIMIT
     * :offset, :limit again takes the offset first.
     */
    @Query("SELECT cell._id, cell.mcc, cell.mnc, cell.lac, cell.cid, cell.psc, cell.cdma_latitude, cell.cdma_longitude, cell.network_type, cell.channel, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE CASE WHEN :mcc IS NOT NULL AND :mnc IS NOT NULL THEN cell.mcc = :mcc AND cell.mnc = :mnc ELSE 1 END LIMIT :offset, :limit")
    fun getCells(mcc: String?, mnc: String?, offset: Long, limit: Long): List<CellExtendedEntity>

    /**
     * Callers must give bounds with llat <= rlat and llon <= rlon, or no row can match.
     */
    @Query("SELECT cell._id, cell.mcc, cell.mnc, cell.lac, cell.cid, cell.psc, cell.cdma_latitude, cell.cdma_longitude, cell.network_type, cell.channel, IFNULL(GL.latitude, 0) AS geolocation_latitude, IFNULL(GL.longitude, 0) AS geolocation_longitude, IFNULL(GL.accuracy, 0) AS geolocation_accuracy, GL.info AS geolocation_info, IFNULL(L1.latitude, 0) AS clf_latitude, IFNULL(L1.longitude, 0) AS clf_longitude, IFNULL(L1.accuracy, 0) AS clf_accuracy, L1.info AS clf_info FROM cell LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END WHERE (((clf_latitude > 0 OR clf_latitude < 0) AND (clf_longitude > 0 OR clf_longitude < 0) AND clf_latitude >= :llat AND clf_latitude <= :rlat AND clf_longitude >= :llon AND clf_longitude <= :rlon) OR ((geolocation_latitude > 0 OR geolocation_latitude < 0) AND (geolocation_longitude > 0 OR geolocation_longitude < 0) AND geolocation_latitude >= :llat AND geolocation_latitude <= :rlat AND geolocation_longitude >= :llon AND geolocation_longitude <= :rlon) OR ((cdma_latitude > 0 OR cdma_latitude < 0) AND (cdma_longitude > 0 OR cdma_longitude < 0) AND cdma_latitude >= :llat AND cdma_latitude <= :rlat AND cdma_longitude >= :llon AND cdma_longitude <= :rlon))")
    /**
     * Parameters arrive as llat, llon, rlon, rlat, so positional callers must keep that order. A
     * cell is kept when any of its clf, geolocation or own cdma positions is non-zero on both axes
     * and lies inside the box. A source missing through IFNULL reads as 0 and so never matches.
     * Room re-emits the list when the observed tables change.
     */
    fun findInBounds(llat: Int, llon: Int, rlon: Int, rlat: Int): Flow<List<CellExtendedEntity>>

    /**
     * Removes up to limit rows in whatever order the subquery returns them and gives the count.
     * Calling it until it returns 0 empties the table in steps: 2500 rows with limit 1000 take
     * calls returning 1000, 1000, 500 and then 0.
     */
    @Query("DELETE FROM cell WHERE _id IN (SELECT _id FROM cell LIMIT :limit)")
    suspend fun deleteBatch(limit: Int): Int
}
