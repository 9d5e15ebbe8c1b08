/*
 * Runs the cell bounds query by hand on a RoomDatabase connection and returns a Flow of
 * CellWithLocationSummary lists built column by column. findCellsInBounds hands createFlow the
 * database, a flag, the five table names the SQL reads and a block. That block prepares the
 * statement, binds the four bounds three times, steps through the rows and closes the statement in
 * finally. Each row is split into cell fields, a nested Geolocation from columns 10 to 13 and a
 * nested ClfLocation from columns 14 to 17. The SELECT list and these indexes must therefore
 * change together.
 */
package app.cell

import eg.CellWithLocationSummary
import eg.ClfLocation
import eg.Geolocation
import kotlin.reflect.KClass
import m5.RoomDatabase
import o5.createFlow
import xm.Flow
import y5.SQLiteStatement

/**
 * The database is the only state; each statement and result list lives within one run of the
 * block.
 */
class CellLocationDao(
    private val __db: RoomDatabase
) : CellBoundsDao {
    /**
     * A cell is kept when its clf, geolocation or cdma position is non-zero on both axes and lies
     * within the bounds, and missing sources read as 0 through IFNULL. Parameters arrive as llat,
     * llon, rlon, rlat but are bound as low latitude, high latitude, low longitude, high
     * longitude.
     */
    override fun findCellsInBounds(
        llat: Int,
        llon: Int,
        rlon: Int,
        rlat: Int,
    ): Flow<List<CellWithLocationSummary>> = createFlow(
        __db,
        false,
        arrayOf(
            "cell",
            "geolocation_cell",
            "geolocation_status",
            "geolocation_location",
            "clf"
        )
    ) {
        // The SQL holds twelve positional ? markers, four per location source in the order lat >=,
        // lat <=, lon >=, lon <=, and the binding below must follow that order.
        _connection ->
        val _sql: String =
            "SELECT cell._id, cell.mcc, cell.mnc, cell.lac, cell.cid, cell.psc," +
                    " cell.cdma_latitude, cell.cdma_longitude, cell.network_type, cell.channel," +
                    " IFNULL(GL.latitude, 0) AS geolocation_latitude," +
                    " IFNULL(GL.longitude, 0) AS geolocation_longitude," +
                    " IFNULL(GL.accuracy, 0) AS geolocation_accuracy," +
                    " GL.info AS geolocation_info," +
                    " IFNULL(L1.latitude, 0) AS clf_latitude," +
                    " IFNULL(L1.longitude, 0) AS clf_longitude," +
                    " IFNULL(L1.accuracy, 0) AS clf_accuracy," +
                    " L1.info AS clf_info" +
                    " FROM cell" +
                    " LEFT JOIN geolocation_cell AS G ON" +
                    " CAST(cell.mcc AS INTEGER) = G.mcc AND CAST(cell.mnc AS INTEGER) = G.mnc" +
                    " AND cell.lac = G.lac AND cell.cid = G.cid" +
                    " LEFT JOIN geolocation_status AS GS ON" +
                    " G._id = GS.geolocation_cell_id AND GS.status = 1" +
                    " LEFT JOIN geolocation_location AS GL ON G._id = GL.geolocation_cell_id" +
                    " LEFT JOIN clf AS L1 ON cell.mcc = L1.mcc AND cell.mnc = L1.mnc" +
                    " AND cell.lac = L1.lac AND L1.cid = " +
                    "CASE WHEN cell.network_type=2 THEN cell.cid & 65535 ELSE cell.cid END" +
                    " WHERE (((clf_latitude > 0 OR clf_latitude < 0) " +
                    "AND (clf_longitude > 0 OR clf_longitude < 0)" +
                    " AND clf_latitude >= ? AND clf_latitude <= ? AND" +
                    " clf_longitude >= ? AND clf_longitude <= ?)" +
                    " OR ((geolocation_latitude > 0 OR geolocation_latitude < 0)" +
                    " AND (geolocation_longitude > 0 OR geolocation_longitude < 0) AND " +
                    "geolocation_latitude >= ? AND geolocation_latitude <= ? AND" +
                    " geolocation_longitude >= ? AND geolocation_longitude <= ?)" +
                    " OR ((cdma_latitude > 0 OR cdma_latitude < 0) AND" +
                    " (cdma_longitude > 0 OR cdma_longitude < 0) " +
                    "AND cdma_latitude >= ? AND cdma_latitude <= ? AND" +
                    " cdma_longitude >= ? AND cdma_longitude <= ?))"
        // The try/finally ensures the statement is closed whether reading succeeds or throws.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Indexes are 1-based: markers 1 to 4 belong to clf, 5 to 8 to geolocation and 9 to 12
            // to cdma, each group bound llat, rlat, llon, rlon. With llat 10, rlat 20, llon 30 and
            // rlon 40, every group accepts latitude 10..20 and longitude 30..40.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, llat.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, rlat.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, llon.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, rlon.toLong())
            _argIndex = 5
            _stmt.bindLong(_argIndex, llat.toLong())
            _argIndex = 6
            _stmt.bindLong(_argIndex, rlat.toLong())
            _argIndex = 7
            _stmt.bindLong(_argIndex, llon.toLong())
            _argIndex = 8
            _stmt.bindLong(_argIndex, rlon.toLong())
            _argIndex = 9
            _stmt.bindLong(_argIndex, llat.toLong())
            _argIndex = 10
            _stmt.bindLong(_argIndex, rlat.toLong())
            _argIndex = 11
            _stmt.bindLong(_argIndex, llon.toLong())
            _argIndex = 12
            _stmt.bindLong(_argIndex, rlon.toLong())
            val _result: MutableList<CellWithLocationSummary> = mutableListOf()
            // Each step() advances to the next row and returns false after the last, so an area
            // with no cells yields an empty list, never null.
            while (_stmt.step()) {
                val _item: CellWithLocationSummary
                val _tmpId: Long
                _tmpId = _stmt.getLong(0)
                val _tmpMcc: String
                _tmpMcc = _stmt.getText(1)
                val _tmpMnc: String
                _tmpMnc = _stmt.getText(2)
                val _tmpLac: Int
                // Integer columns are read as 64-bit longs and narrowed with toInt(), which keeps
                // only the low 32 bits of a larger value; cid alone stays a Long.
                _tmpLac = _stmt.getLong(3).toInt()
                val _tmpCid: Long
                _tmpCid = _stmt.getLong(4)
                val _tmpPsc: Int
                _tmpPsc = _stmt.getLong(5).toInt()
                val _tmpCdmaLat: Int
                _tmpCdmaLat = _stmt.getLong(6).toInt()
                val _tmpCdmaLng: Int
                _tmpCdmaLng = _stmt.getLong(7).toInt()
                val _tmpNetworkType: Int
                _tmpNetworkType = _stmt.getLong(8).toInt()
                val _tmpChannel: Int
                _tmpChannel = _stmt.getLong(9).toInt()
                val _tmpLatitude: Int
                _tmpLatitude = _stmt.getLong(10).toInt()
                val _tmpLongitude: Int
                _tmpLongitude = _stmt.getLong(11).toInt()
                val _tmpAccuracy: Int
                _tmpAccuracy = _stmt.getLong(12).toInt()
                val _tmpInfo: String?
                if (_stmt.isNull(13)) {
                    _tmpInfo = null
                } else {
                    _tmpInfo = _stmt.getText(13)
                }
                val _tmpGeolocation: Geolocation
                // Columns 10 to 12 are already 0 when no geolocation row matched, so a Geolocation
                // is always built, holding zeros rather than being null.
                _tmpGeolocation = Geolocation(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpInfo)
                val _tmpClf: ClfLocation
                val _tmpLatitude_1: Int
                _tmpLatitude_1 = _stmt.getLong(14).toInt()
                val _tmpLongitude_1: Int
                _tmpLongitude_1 = _stmt.getLong(15).toInt()
                val _tmpAccuracy_1: Int
                _tmpAccuracy_1 = _stmt.getLong(16).toInt()
                val _tmpInfo_1: String?
                if (_stmt.isNull(17)) {
                    _tmpInfo_1 = null
                } else {
                    _tmpInfo_1 = _stmt.getText(17)
                }
                // The same holds for clf: a cell with no clf match still gets a ClfLocation of
                // zeros and null info.
                _tmpClf = ClfLocation(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpInfo_1)
                _item =
                    CellWithLocationSummary(_tmpId,_tmpMcc,_tmpMnc,_tmpLac,_tmpCid,_tmpPsc,_tmpCdmaLat,_tmpCdmaLng,_tmpNetworkType,_tmpChannel,_tmpGeolocation,_tmpClf)
                _result.add(_item)
            }
            // Returning from inside try still runs the finally block, so the statement is closed
            // before the list is handed back.
            return@createFlow _result
        } finally {
            _stmt.close()
        }
    }

    companion object {
        /**
         * Returns an empty list; every column is read directly with getLong or getText, so no
         * converter classes are named.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
