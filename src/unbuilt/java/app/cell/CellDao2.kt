/*
 * Builds parameterized SQLite queries that list rows of the cell table, each row carrying
 * geolocation coordinates and clf coordinates taken from left joins. Each public getter puts its
 * query text, its placeholders and a binding lambda into an i0_2, and returns a source object
 * built from that query, this DAO, the database and the names of the tables the query reads. Half
 * of the getters add a second clf lookup (alias L2) that is used when the exact-lac clf lookup
 * (alias L1) finds nothing. The other half use L1 only. The private bind helpers come in two
 * shapes: eleven slots, or twelve slots with a leading fallback flag. The slot numbers in a helper
 * must match the order in which the '?' marks appear in the SQL text of the query it serves.
 */
package app.cell

import app.changes.BandListConverter
import e5.l0_2
import m5.i0_2
import m5.z_2
import y5.e_2

/**
 * Implements CellDao on the database handle given as __db and keeps no per-query state, so each
 * getter call builds a new query object and a new source.
 */
class CellDao2(__db: z_2) : CellDao {

    private val bandListConverter: BandListConverter = BandListConverter()
    /**
     * Every source returned by the getters gets this same handle, together with this DAO instance.
     */
    private val database: z_2 = __db

    // Each filter value is bound twice because the query checks it for NULL before comparing it.
    private fun bindLookupWithClf(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // Slots 1 and 2 feed "? IS NOT NULL AND ? IS NOT NULL", so the operator filter applies
        // only when both mcc and mnc are given. For example, mcc "262" with mnc null makes the
        // CASE fall to ELSE 1, and every operator passes. A null value goes through h with only
        // its index, and a non-null string goes through o.
        if (mcc == null) _stmt.h(1) else _stmt.o(1, mcc)
        if (mnc == null) _stmt.h(2) else _stmt.o(2, mnc)
        // Slots 3 and 4 are the comparisons cell.mcc = ? and cell.mnc = ?, which compare against
        // the strings as passed. The geolocation join, by contrast, casts cell.mcc and cell.mnc to
        // INTEGER.
        if (mcc == null) _stmt.h(3) else _stmt.o(3, mcc)
        if (mnc == null) _stmt.h(4) else _stmt.o(4, mnc)
        // Slot 5 is the null test for psc. Slot 6 is compared through CAST(? AS INTEGER), so a psc
        // string of "12" matches a stored psc of 12.
        if (psc == null) _stmt.h(5) else _stmt.o(5, psc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        // Slot 7 is the null test for cidPrefix. Slots 8, 9 and 10 hold the same number for the
        // three network_type branches, which compare it with cid >> 8, (cid & 65535) / 10 and cid
        // / 10 in that order.
        if (cidPrefix == null) _stmt.h(7) else _stmt.g(7, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        // Slot 11 is a bare "CASE WHEN ?". Binding 1 keeps only rows whose clf, geolocation and
        // cdma coordinates are all 0, and this includes rows with no joined location, because the
        // IFNULL columns default to 0.
        _stmt.g(11, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    // The first placeholder decides whether fallback CLF info gets the '*:' prefix.
    private fun bindLookupWithClfFiltered(
        markFallbackInfo: Boolean,
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // Slot 1 sits in the SELECT list, which comes before the WHERE clause in the query text.
        // That is why every filter slot here is one higher than in the eleven-slot helpers.
        _stmt.g(1, (if (markFallbackInfo) 1 else 0).toLong())
        // Slots 2 and 3 take the mcc and mnc null tests, and slots 4 and 5 take the comparisons.
        if (mcc == null) _stmt.h(2) else _stmt.o(2, mcc)
        if (mnc == null) _stmt.h(3) else _stmt.o(3, mnc)
        if (mcc == null) _stmt.h(4) else _stmt.o(4, mcc)
        if (mnc == null) _stmt.h(5) else _stmt.o(5, mnc)
        // Slot 6 is the psc null test and slot 7 is the psc value cast to INTEGER.
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        if (psc == null) _stmt.h(7) else _stmt.o(7, psc)
        // Slots 8 to 11 carry cidPrefix. For example, with cidPrefix 257 a network_type 1 cell
        // with cid 65793 matches, because 65793 >> 8 is 257.
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(11) else _stmt.g(11, cidPrefix.toInt())
        // Slot 12 is onlyMissingLocation. In the fallback queries it tests clf_latitude, which is
        // COALESCE(L1, L2). A cell located only by the L2 fallback is therefore not treated as
        // missing a location.
        _stmt.g(12, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the eleven slots of the getCellsByIdAsc query, in the same order as bindLookupWithClf.
     */
    private fun bindLookupIdAsc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // When mcc is null, slot 3 also goes through h. The comparison it feeds is never reached,
        // because the null test in slot 1 sends the CASE to ELSE 1.
        if (mcc == null) _stmt.h(1) else _stmt.o(1, mcc)
        if (mnc == null) _stmt.h(2) else _stmt.o(2, mnc)
        if (mcc == null) _stmt.h(3) else _stmt.o(3, mcc)
        if (mnc == null) _stmt.h(4) else _stmt.o(4, mnc)
        if (psc == null) _stmt.h(5) else _stmt.o(5, psc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        // Example for network_type 2: a cid of 131082 gives 131082 & 65535 = 10, and 10 / 10 = 1.
        // So a cidPrefix of 1 matches that cell.
        if (cidPrefix == null) _stmt.h(7) else _stmt.g(7, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        // The Boolean is bound as the number 0 or 1 through g, because the SQL uses it directly as
        // a CASE condition. A value of 0 makes the CASE yield 1 for every row.
        _stmt.g(11, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the twelve slots of the getCellsWithFallbackByLastMentioned query, in the same order
     * as bindLookupWithClfFiltered.
     */
    private fun bindLookupFilteredDesc(
        markFallbackInfo: Boolean,
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // When markFallbackInfo is false this binds 0, and clf_info then takes L2.info unchanged,
        // including null.
        _stmt.g(1, (if (markFallbackInfo) 1 else 0).toLong())
        if (mcc == null) _stmt.h(2) else _stmt.o(2, mcc)
        if (mnc == null) _stmt.h(3) else _stmt.o(3, mnc)
        if (mcc == null) _stmt.h(4) else _stmt.o(4, mcc)
        if (mnc == null) _stmt.h(5) else _stmt.o(5, mnc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        if (psc == null) _stmt.h(7) else _stmt.o(7, psc)
        // Example for network_type 3: a cid of 12345 gives 12345 / 10 = 1234 under SQLite integer
        // division. So a cidPrefix of 1234 matches that cell.
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        // The inner CASE has no ELSE. For a cell whose network_type is not 1, 2 or 3 it yields
        // NULL, so any non-null cidPrefix drops that cell from the result.
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(11) else _stmt.g(11, cidPrefix.toInt())
        _stmt.g(12, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the eleven slots of the getCellsByIdDesc query.
     */
    private fun bindLookupLastMentioned(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        if (mcc == null) _stmt.h(1) else _stmt.o(1, mcc)
        if (mnc == null) _stmt.h(2) else _stmt.o(2, mnc)
        if (mcc == null) _stmt.h(3) else _stmt.o(3, mcc)
        if (mnc == null) _stmt.h(4) else _stmt.o(4, mnc)
        // A null psc makes slot 5 fail its NOT NULL test, so the CASE yields 1 and the value in
        // slot 6 is never compared.
        if (psc == null) _stmt.h(5) else _stmt.o(5, psc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        if (cidPrefix == null) _stmt.h(7) else _stmt.g(7, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        // The onlyMissingLocation test checks aliased result columns such as clf_latitude inside
        // the WHERE clause, so it depends on the SELECT list defining those aliases.
        _stmt.g(11, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the twelve slots of the getCellsWithFallbackByIdDesc query.
     */
    private fun bindLookupFilteredAsc(
        markFallbackInfo: Boolean,
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // When true this binds 1, and a fallback L2 row with both coordinates gets '*:' in front
        // of its info. For example, info "abc" becomes "*:abc", and a null info becomes "*:".
        _stmt.g(1, (if (markFallbackInfo) 1 else 0).toLong())
        if (mcc == null) _stmt.h(2) else _stmt.o(2, mcc)
        if (mnc == null) _stmt.h(3) else _stmt.o(3, mnc)
        if (mcc == null) _stmt.h(4) else _stmt.o(4, mcc)
        if (mnc == null) _stmt.h(5) else _stmt.o(5, mnc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        if (psc == null) _stmt.h(7) else _stmt.o(7, psc)
        // Every cidPrefix slot goes through g with an Int, while the psc slots go through o with a
        // String.
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(11) else _stmt.g(11, cidPrefix.toInt())
        _stmt.g(12, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the eleven slots of the getCellsByLastMentionedAsc query.
     */
    private fun bindLookupBasic(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        if (mcc == null) _stmt.h(1) else _stmt.o(1, mcc)
        if (mnc == null) _stmt.h(2) else _stmt.o(2, mnc)
        if (mcc == null) _stmt.h(3) else _stmt.o(3, mcc)
        if (mnc == null) _stmt.h(4) else _stmt.o(4, mnc)
        if (psc == null) _stmt.h(5) else _stmt.o(5, psc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        // For network_type 1 the prefix drops the low 8 bits of cid. For example, cid 65793 and
        // cid 65800 both give 257.
        if (cidPrefix == null) _stmt.h(7) else _stmt.g(7, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        _stmt.g(11, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Binds the twelve slots of the getCellsWithFallbackByLastMentionedAsc query.
     */
    private fun bindLookupBasicFlagged(
        markFallbackInfo: Boolean,
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean,
        _stmt: e_2
    ) {
        // Slot 1 matters only for rows whose clf values come from L2. When L1 supplies info,
        // COALESCE returns it and this flag has no effect.
        _stmt.g(1, (if (markFallbackInfo) 1 else 0).toLong())
        if (mcc == null) _stmt.h(2) else _stmt.o(2, mcc)
        if (mnc == null) _stmt.h(3) else _stmt.o(3, mnc)
        if (mcc == null) _stmt.h(4) else _stmt.o(4, mcc)
        if (mnc == null) _stmt.h(5) else _stmt.o(5, mnc)
        if (psc == null) _stmt.h(6) else _stmt.o(6, psc)
        if (psc == null) _stmt.h(7) else _stmt.o(7, psc)
        if (cidPrefix == null) _stmt.h(8) else _stmt.g(8, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(9) else _stmt.g(9, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(10) else _stmt.g(10, cidPrefix.toInt())
        if (cidPrefix == null) _stmt.h(11) else _stmt.g(11, cidPrefix.toInt())
        _stmt.g(12, (if (onlyMissingLocation) 1 else 0).toLong())
    }

    /**
     * Returns cells in ascending _id order. The clf columns come from the exact-lac match, or from
     * the fallback lookup when that finds nothing.
     */
    override fun getCellsWithFallbackById(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        markFallbackInfo: Boolean,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // L1 matches clf on mcc, mnc, lac and cid, with cid masked by 65535 for network_type 2. L2
        // joins only when L1's latitude, longitude and info are all null. It then matches mcc, mnc
        // and the same cid at whichever lac the LIMIT 1 subquery returns first for that cid. If L1
        // has coordinates but null info, L2 does not join, and clf_info ends up null.
        val query = i0_2(
            "SELECT cell.*, IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, " +
                    "IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, " +
                    "IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, " +
                    "COALESCE(L1.info, " +
                    "CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END LIMIT 1) " +
                    "WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN ? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END " +
                    "AND CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END " +
                    "ORDER BY cell._id ASC"
        ) { _stmt ->
            bindLookupWithClfFiltered(
                markFallbackInfo,
                mcc,
                mnc,
                psc,
                cidPrefix,
                onlyMissingLocation,
                _stmt
            )
        }
        // The table list names each table the query reads. clf appears once even though it is
        // joined twice, as L1 and L2.
        return CellsWithFallbackByIdSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells with the most recently mentioned first. The clf columns come only from L1, so a
     * cell whose lac has no clf row gets 0 coordinates and a null clf_info.
     */
    override fun getCellsByLastMentioned(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // G is matched on mcc and mnc cast to INTEGER, plus raw lac and raw cid, with no 65535
        // mask even for network_type 2. GL then supplies coordinates for any G row matched.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(L1.latitude, 0) AS clf_latitude, " +
                    "IFNULL(L1.longitude, 0) AS clf_longitude, " +
                    "IFNULL(L1.accuracy, 0) AS clf_accuracy, " +
                    "L1.info AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc " +
                    "AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id " +
                    "AND GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc " +
                    "AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN ? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END " +
                    "AND CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END " +
                    "ORDER BY cell.last_mentioned DESC"
        ) { _stmt ->
            bindLookupWithClf(mcc, mnc, psc, cidPrefix, onlyMissingLocation, _stmt)
        }
        // Returns the query, this DAO, the database and the five table names the query reads.
        return CellsByLastMentionedSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells in descending _id order, so the highest _id comes first. The clf columns come
     * only from the exact-lac L1 match.
     */
    override fun getCellsByIdDesc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // The WHERE clause has the same eleven placeholders in the same order as the other L1-only
        // queries. It differs only in ORDER BY.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(L1.latitude, 0) AS clf_latitude, " +
                    "IFNULL(L1.longitude, 0) AS clf_longitude, " +
                    "IFNULL(L1.accuracy, 0) AS clf_accuracy, " +
                    "L1.info AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND " +
                    "CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND " +
                    "GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND " +
                    "cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END " +
                    "WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? " +
                    "ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) ELSE 1 " +
                    "END AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 " +
                    "THEN ? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END AND " +
                    "CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND " +
                    "geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 " +
                    "ELSE 1 END ORDER BY cell._id DESC"
        ) { _stmt ->
            bindLookupLastMentioned(mcc, mnc, psc, cidPrefix, onlyMissingLocation, _stmt)
        }
        // Returns the query, this DAO, the database and the tables the query reads.
        return CellsByIdDescSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells with the most recently mentioned first, with the exact-lac clf match and the
     * fallback lookup at another lac.
     */
    override fun getCellsWithFallbackByLastMentioned(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        markFallbackInfo: Boolean,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // The '?' inside the clf_info CASE comes before every WHERE placeholder in the text, so
        // the flag is slot 1. IFNULL around COALESCE turns a cell with neither an L1 nor an L2
        // match into 0 coordinates and 0 accuracy.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, " +
                    "IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, " +
                    "IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, " +
                    "COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL " +
                    "THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND " +
                    "CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND " +
                    "GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND " +
                    "cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END " +
                    "LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND " +
                    "L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND " +
                    "L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND " +
                    "cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "LIMIT 1) WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND " +
                    "cell.mnc = ? ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) " +
                    "ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN " +
                    "? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END AND " +
                    "CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND " +
                    "geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 " +
                    "ELSE 1 END ORDER BY cell.last_mentioned DESC"
        ) { _stmt ->
            bindLookupFilteredDesc(
                markFallbackInfo,
                mcc,
                mnc,
                psc,
                cidPrefix,
                onlyMissingLocation,
                _stmt
            )
        }
        // Returns the query, this DAO, the database and the tables the query reads, with clf
        // listed once for both aliases.
        return CellsWithFallbackByLastMentionedSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells in descending _id order, with the exact-lac clf match and the fallback lookup.
     */
    override fun getCellsWithFallbackByIdDesc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        markFallbackInfo: Boolean,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // L2's lac comes from a correlated subquery run for each cell. It takes one clf lac with
        // the same mcc, mnc and cid, and only clf rows at that lac can fill L2.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, " +
                    "IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, " +
                    "IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, " +
                    "COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL " +
                    "THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND " +
                    "CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND " +
                    "GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND " +
                    "cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END " +
                    "LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND " +
                    "L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND " +
                    "L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND " +
                    "cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "LIMIT 1) WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND " +
                    "cell.mnc = ? ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) " +
                    "ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN " +
                    "? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END AND " +
                    "CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND " +
                    "geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 " +
                    "ELSE 1 END ORDER BY cell._id DESC"
        ) { _stmt ->
            bindLookupFilteredAsc(
                markFallbackInfo,
                mcc,
                mnc,
                psc,
                cidPrefix,
                onlyMissingLocation,
                _stmt
            )
        }
        // Returns the query, this DAO, the database and the tables the query reads.
        return CellsWithFallbackByIdDescSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells with the least recently mentioned first. The clf columns come only from L1.
     */
    override fun getCellsByLastMentionedAsc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // The L1 cid match uses cid & 65535 for network_type 2. For example, a cell cid of 131082
        // looks up clf cid 10, while other network types look up the cid unchanged.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(L1.latitude, 0) AS clf_latitude, " +
                    "IFNULL(L1.longitude, 0) AS clf_longitude, " +
                    "IFNULL(L1.accuracy, 0) AS clf_accuracy, " +
                    "L1.info AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc " +
                    "AND CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id " +
                    "AND GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc " +
                    "AND cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) ELSE 1 END " +
                    "AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN ? = cell.cid >> 8 " +
                    "WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END " +
                    "AND CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 " +
                    "AND geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END " +
                    "ORDER BY cell.last_mentioned ASC"
        ) { _stmt ->
            bindLookupBasic(mcc, mnc, psc, cidPrefix, onlyMissingLocation, _stmt)
        }
        // Returns the query, this DAO, the database and the tables the query reads.
        return CellsByLastMentionedAscSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells in ascending _id order, with the clf columns from the exact-lac L1 match only.
     */
    override fun getCellsByIdAsc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // geolocation_status is joined only for rows with status = 1, and no column from it
        // appears in the SELECT list.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(L1.latitude, 0) AS clf_latitude, " +
                    "IFNULL(L1.longitude, 0) AS clf_longitude, " +
                    "IFNULL(L1.accuracy, 0) AS clf_accuracy, " +
                    "L1.info AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND " +
                    "CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND " +
                    "GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND " +
                    "cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END " +
                    "WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND cell.mnc = ? " +
                    "ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) ELSE 1 " +
                    "END AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 THEN " +
                    "? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END AND " +
                    "CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND " +
                    "geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 " +
                    "ELSE 1 END ORDER BY cell._id ASC"
        ) { _stmt ->
            bindLookupIdAsc(mcc, mnc, psc, cidPrefix, onlyMissingLocation, _stmt)
        }
        // Returns the query, this DAO, the database and the tables the query reads.
        return CellsByIdAscSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    /**
     * Lists cells with the least recently mentioned first, with the exact-lac clf match and the
     * fallback lookup.
     */
    override fun getCellsWithFallbackByLastMentionedAsc(
        mcc: String?,
        mnc: String?,
        psc: String?,
        cidPrefix: Int?,
        markFallbackInfo: Boolean,
        onlyMissingLocation: Boolean
    ): l0_2 {
        // clf_accuracy follows the same L1-then-L2 order as the coordinates. Any one coordinate or
        // accuracy value can come from L2 only when L1 matched nothing at all.
        val query = i0_2(
            "SELECT cell.*, " +
                    "IFNULL(GL.latitude, 0) AS geolocation_latitude, " +
                    "IFNULL(GL.longitude, 0) AS geolocation_longitude, " +
                    "IFNULL(GL.accuracy, 0) AS geolocation_accuracy, " +
                    "GL.info AS geolocation_info, " +
                    "IFNULL(COALESCE(L1.latitude, L2.latitude), 0) AS clf_latitude, " +
                    "IFNULL(COALESCE(L1.longitude, L2.longitude), 0) AS clf_longitude, " +
                    "IFNULL(COALESCE(L1.accuracy, L2.accuracy), 0) AS clf_accuracy, " +
                    "COALESCE(L1.info, CASE WHEN ? AND L2.latitude IS NOT NULL AND L2.longitude IS NOT NULL " +
                    "THEN '*:' || COALESCE(L2.info, '') ELSE L2.info END) AS clf_info " +
                    "FROM cell " +
                    "LEFT JOIN geolocation_cell AS G ON CAST(cell.mcc AS INTEGER) = G.mcc AND " +
                    "CAST(cell.mnc AS INTEGER) = G.mnc AND cell.lac = G.lac AND cell.cid = G.cid " +
                    "LEFT JOIN geolocation_status AS GS ON G._id = GS.geolocation_cell_id AND " +
                    "GS.status = 1 " +
                    "LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id " +
                    "LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc AND " +
                    "cell.lac = L1.lac AND L1.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END " +
                    "LEFT JOIN clf AS L2 ON L1.latitude IS NULL AND L1.longitude IS NULL AND " +
                    "L1.info IS NULL AND cell.mcc = L2.mcc AND cell.mnc = L2.mnc AND " +
                    "L2.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END " +
                    "AND L2.lac = (SELECT lac FROM clf WHERE cell.mcc = clf.mcc AND " +
                    "cell.mnc = clf.mnc AND clf.cid = CASE WHEN cell.network_type=2 THEN cell.cid & 65535 " +
                    "ELSE cell.cid END LIMIT 1) WHERE CASE WHEN ? IS NOT NULL AND ? IS NOT NULL THEN cell.mcc = ? AND " +
                    "cell.mnc = ? ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN cell.psc = CAST(? AS INTEGER) " +
                    "ELSE 1 END AND CASE WHEN ? IS NOT NULL THEN (CASE WHEN cell.network_type = 1 " +
                    "THEN ? = cell.cid >> 8 WHEN cell.network_type = 2 THEN ? = (cell.cid & 65535) / 10 " +
                    "WHEN cell.network_type = 3 THEN ? = cell.cid / 10 END) ELSE 1 END " +
                    "AND CASE WHEN ? THEN clf_latitude = 0 AND clf_longitude = 0 AND geolocation_latitude = 0 AND " +
                    "geolocation_longitude = 0 AND cdma_latitude = 0 AND cdma_longitude = 0 ELSE 1 END " +
                    "ORDER BY cell.last_mentioned ASC"
        ) { _stmt ->
            bindLookupBasicFlagged(
                markFallbackInfo,
                mcc,
                mnc,
                psc,
                cidPrefix,
                onlyMissingLocation,
                _stmt
            )
        }
        // Returns the query, this DAO, the database and the tables the query reads.
        return CellsWithFallbackByLastMentionedAscSource(
            query,
            this,
            database,
            arrayOf("cell", "geolocation_cell", "geolocation_status", "geolocation_location", "clf")
        )
    }

    companion object {
        /**
         * Always returns an empty list.
         */
        fun requiredConverters(): List<Any> = emptyList()
    }
}
