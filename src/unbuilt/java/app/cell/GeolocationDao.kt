/*
 * Reads and writes three linked tables: geolocation_cell holds mcc, mnc, lac and cid, while
 * geolocation_status and geolocation_location rows point back to its _id through
 * geolocation_cell_id. Every method that prepares its own statement binds arguments by position,
 * steps rows and closes the statement in a finally block. fetchLogs joins a page of cells to their
 * status and location in three steps. It collects the page's ids, then queries both child tables
 * with batched IN lookups through fillStatuses and fillLocations, then steps the page again.
 * Writes go through three insertion adapters whose SQL decides conflict handling: cells are
 * ignored on conflict, while statuses and locations are replaced. writeRange reports a missing
 * cell as 0, the same value the cell insert turns into a new _id.
 */
package app.cell

import eg.CellDetails2
import eg.CellLocation2
import gg.CellEntity
import gg.LocationEntity
import gg.SlotChunk
import m5.z_2
import r.x_2
import u5.i_2
import u5.k_2
import u5.l_2
import u5.p_2
import y5.b_2
import y5.e_2

public class GeolocationDao(
    private val database: z_2
) : SyncSource {
    /**
     * Each adapter owns the INSERT text for one table and is used by writeSession, writeLocation
     * or writeLogChunk.
     */
    private val cellInsertionAdapter = CellInsertionAdapter()

    private val locationInsertionAdapter = LocationInsertionAdapter()

    private val statusInsertionAdapter = StatusInsertionAdapter()

    /**
     * Runs SyncSource's own syncSessions body, handed to u5.b_2.e together with database.
     */
    public override suspend fun syncSessions(entities: List<CellDetails2>): Unit {
        u5.b_2.e(database) {
            super@GeolocationDao.syncSessions(entities)
        }
    }

    /**
     * Same wrapping as syncSessions for one CellEntity; the result is whatever u5.b_2.e returns.
     */
    public override suspend fun syncSession(entity: CellEntity): Any? =
        u5.b_2.e(database) {
            super@GeolocationDao.syncSession(entity)
        }

    /**
     * Returns up to limit cells starting at offset, each with its status and location; either one
     * stays null when no matching child row is read.
     */
    public override suspend fun fetchLogs(offset: Int, limit: Int): List<CellDetails2> {
        val _sql: String = "SELECT * FROM geolocation_cell LIMIT ? OFFSET ?"
        return u5.b_2.f(database, true, true) { _connection ->
            val _stmt: e_2 = _connection.x0(_sql)
            var _argIndex: Int = 1
            try {
                // Binding follows the SQL order, LIMIT then OFFSET, which is the reverse of the
                // parameter list. For example, offset 20 with limit 10 gives the 21st to 30th
                // rows. The query has no ORDER BY, so those rows come in SQLite's own order.
                _stmt.g(_argIndex, limit.toLong())
                _argIndex = 2
                _stmt.g(_argIndex, offset.toLong())
                // Columns are looked up by name, so the column order of SELECT * does not matter
                // here.
                val _columnIndexOfId: Int = l_2.d(_stmt, "_id")
                val _columnIndexOfMcc: Int = l_2.d(_stmt, "mcc")
                val _columnIndexOfMnc: Int = l_2.d(_stmt, "mnc")
                val _columnIndexOfLac: Int = l_2.d(_stmt, "lac")
                val _columnIndexOfCid: Int = l_2.d(_stmt, "cid")
                // Both collections are keyed by cell _id. Each id first gets a null entry, and
                // only the fill methods put real values in.
                val _collectionStatus: x_2<SlotChunk?> = x_2<SlotChunk?>()
                val _collectionLocation: x_2<LocationEntity?> = x_2<LocationEntity?>()
                // First pass collects the cell ids, second pass builds the results
                while (_stmt.step()) {
                    val _key: Long = _stmt.getLong(_columnIndexOfId)
                    _collectionStatus.j(_key, null)
                    val _key_1: Long = _stmt.getLong(_columnIndexOfId)
                    _collectionLocation.j(_key_1, null)
                }
                // The reset lets the second loop step through the same rows again after the child
                // lookups.
                _stmt.reset()
                // The child lookups must run between the two passes: they need every id from the
                // first pass, and the second pass reads what they stored.
                fillStatuses(_connection, _collectionStatus)
                fillLocations(_connection, _collectionLocation)
                val _result: MutableList<CellDetails2> =
                    ArrayList<CellDetails2>()
                while (_stmt.step()) {
                    val _item: CellDetails2
                    val _tmpCell: CellEntity
                    // Integer columns come back as Long and are narrowed with toInt; cid stays
                    // Long.
                    _tmpCell = CellEntity(
                        _stmt.getLong(_columnIndexOfId),
                        _stmt.getLong(_columnIndexOfMcc).toInt(),
                        _stmt.getLong(_columnIndexOfMnc).toInt(),
                        _stmt.getLong(_columnIndexOfLac).toInt(),
                        _stmt.getLong(_columnIndexOfCid),
                    )
                    val _tmpSlotChunk: SlotChunk?
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
                    _tmpSlotChunk = _collectionStatus.e(_tmpKey)
                    val _tmpLocation: LocationEntity?
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
                    _tmpLocation = _collectionLocation.e(_tmpKey_1)
                    _item = CellDetails2(
                        cell = _tmpCell,
                        status = _tmpSlotChunk,
                        location = _tmpLocation,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns mcc, mnc, lac and cid for cells whose status timestamp is strictly before
     * nowTimestamp, oldest first, one page at a time.
     */
    public override suspend fun readSessionWindow(
        nowTimestamp: Long,
        limit: Int,
        offset: Int,
    ): List<CellLocation2> {
        // The inner JOIN leaves out cells with no status row and repeats a cell once for each
        // matching status row.
        val _sql: String = """
        SELECT
            gc.mcc,
            gc.mnc,
            gc.lac,
            gc.cid
        FROM geolocation_cell AS gc
        JOIN geolocation_status AS gs ON gc._id = gs.geolocation_cell_id
        WHERE gs.timestamp < ?
        ORDER BY gs.timestamp ASC
        LIMIT ? OFFSET ?
    """
        return u5.b_2.f(database, true, false) { _connection ->
            val _stmt: e_2 = _connection.x0(_sql)
            var _argIndex: Int = 1
            try {
                // Binding order is cutoff, then LIMIT, then OFFSET. For example, limit 50 with
                // offset 100 returns the 101st to 150th oldest matching rows.
                _stmt.g(_argIndex, nowTimestamp)
                _argIndex = 2
                _stmt.g(_argIndex, limit.toLong())
                _argIndex = 3
                _stmt.g(_argIndex, offset.toLong())
                val _result: MutableList<CellLocation2> = ArrayList<CellLocation2>()
                while (_stmt.step()) {
                    val _item: CellLocation2
                    val _tmpMcc: Int
                    // Columns are read by position, so indexes 0 to 3 must follow the order of the
                    // SELECT list.
                    _tmpMcc = _stmt.getLong(0).toInt()
                    val _tmpMnc: Int
                    _tmpMnc = _stmt.getLong(1).toInt()
                    val _tmpLac: Int
                    _tmpLac = _stmt.getLong(2).toInt()
                    val _tmpCid: Long
                    _tmpCid = _stmt.getLong(3)
                    _item = CellLocation2(
                        mcc = _tmpMcc,
                        mnc = _tmpMnc,
                        lac = _tmpLac,
                        cid = _tmpCid,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The DELETE has no WHERE, so every geolocation_cell row is removed. The Int returned is what
     * k_2.b gives for the connection after the step. Unlike most methods here it is not suspend
     * and goes through u5.b_2.d.
     */
    public override fun getBatchSize(): Int {
        val _sql: String = "DELETE FROM geolocation_cell"
        return u5.b_2.d(database, false, true) { _connection ->
            val _stmt: e_2 = _connection.x0(_sql)
            try {
                _stmt.step()
                k_2.b(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Puts into _map, for each requested key, the geolocation_location row whose
     * geolocation_cell_id matches; keys with no row keep their current entry.
     */
    private fun fillLocations(_connection: b_2, _map: x_2<LocationEntity?>) {
        if (_map.h()) {
            return
        }
        // Large key sets are fetched in chunks
        if (_map.n() > 999) {
            i_2.a(_map, false) { _tmpMap ->
                fillLocations(_connection, _tmpMap)
            }
            return
        }
        val _sb: StringBuilder = StringBuilder()
        _sb.append("SELECT `geolocation_cell_id`,`latitude`,`longitude`,`accuracy`,`info` FROM `geolocation_location` WHERE `geolocation_cell_id` IN (")
        val _size: Int = _map.n()
        // _size is the key count; the loop below binds exactly that many values, at positions 1 to
        // _size, into the IN list.
        p_2.a(_sb, _size)
        _sb.append(")")
        val _sql: String = _sb.toString()
        val _stmt: e_2 = _connection.x0(_sql)
        var _argIndex: Int = 1
        for (_element: Int in 0 until _map.n()) {
            _stmt.g(_argIndex, _map.i(_element))
            _argIndex++
        }
        try {
            // If the key column is not found, the method returns and every entry keeps its prior
            // value.
            val _itemKeyIndex: Int = l_2.c(_stmt, "geolocation_cell_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the column order written in the SELECT text above.
            val _columnIndexOfGeolocationCellId: Int = 0
            val _columnIndexOfLatitude: Int = 1
            val _columnIndexOfLongitude: Int = 2
            val _columnIndexOfAccuracy: Int = 3
            val _columnIndexOfInfo: Int = 4
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                // Only rows whose key is in the requested set are stored.
                if (_map.d(_key)) {
                    val _item: LocationEntity?
                    val _tmpGeolocationCellId: Long
                    _tmpGeolocationCellId = _stmt.getLong(_columnIndexOfGeolocationCellId)
                    val _tmpLatitude: Int
                    _tmpLatitude = _stmt.getLong(_columnIndexOfLatitude).toInt()
                    val _tmpLongitude: Int
                    _tmpLongitude = _stmt.getLong(_columnIndexOfLongitude).toInt()
                    val _tmpAccuracy: Int
                    _tmpAccuracy = _stmt.getLong(_columnIndexOfAccuracy).toInt()
                    val _tmpInfo: String?
                    _tmpInfo = if (_stmt.isNull(_columnIndexOfInfo)) null else
                        _stmt.g0(_columnIndexOfInfo)
                    _item = LocationEntity(
                        geolocationCellId = _tmpGeolocationCellId,
                        latitude = _tmpLatitude,
                        longitude = _tmpLongitude,
                        accuracy = _tmpAccuracy,
                        info = _tmpInfo,
                    )
                    _map.j(_key, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Uses the same chunking, binding and key matching as fillLocations, but reads
     * geolocation_status rows and builds SlotChunk entries.
     */
    private fun fillStatuses(_connection: b_2, _map: x_2<SlotChunk?>) {
        if (_map.h()) {
            return
        }
        // Large key sets are fetched in chunks
        if (_map.n() > 999) {
            i_2.a(_map, false) { _tmpMap ->
                fillStatuses(_connection, _tmpMap)
            }
            return
        }
        val _sb: StringBuilder = StringBuilder()
        _sb.append("SELECT `geolocation_cell_id`,`status`,`timestamp` FROM `geolocation_status` WHERE `geolocation_cell_id` IN (")
        val _size: Int = _map.n()
        p_2.a(_sb, _size)
        _sb.append(")")
        val _sql: String = _sb.toString()
        val _stmt: e_2 = _connection.x0(_sql)
        var _argIndex: Int = 1
        for (_element: Int in 0 until _map.n()) {
            _stmt.g(_argIndex, _map.i(_element))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = l_2.c(_stmt, "geolocation_cell_id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfGeolocationCellId: Int = 0
            // Indexes 0 to 2 follow the SELECT order: geolocation_cell_id, status, timestamp.
            val _columnIndexOfStatus: Int = 1
            val _columnIndexOfTimestamp: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.d(_key)) {
                    val _item: SlotChunk?
                    val _tmpGeolocationCellId: Long
                    _tmpGeolocationCellId = _stmt.getLong(_columnIndexOfGeolocationCellId)
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = SlotChunk(
                        geoCellId = _tmpGeolocationCellId,
                        status = _tmpStatus,
                        timestamp = _tmpTimestamp,
                    )
                    _map.j(_key, _item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Stores one status row with INSERT OR REPLACE, so a row conflicting with it is replaced.
     */
    public override suspend fun writeLogChunk(entities: SlotChunk): Unit {
        u5.b_2.f(database, false, true) { _connection ->
            statusInsertionAdapter.d(_connection, entities)
        }
    }

    /**
     * Finds the _id of the cell matching all four of mcc, mnc, lac and cid. It returns 0 when
     * nothing matches; if several rows match, only the first one stepped is returned.
     */
    public override suspend fun writeRange(
        mcc: Int,
        mnc: Int,
        lac: Int,
        cid: Long,
    ): Long {
        val _sql: String = """
        SELECT `_id` FROM geolocation_cell
        WHERE mcc = ? AND mnc = ? AND lac = ? AND cid = ?
    """
        return u5.b_2.f(database, true, false) { _connection ->
            val _stmt: e_2 = _connection.x0(_sql)
            var _argIndex: Int = 1
            try {
                // Int arguments are widened to Long for binding; cid is already Long.
                _stmt.g(_argIndex, mcc.toLong())
                _argIndex = 2
                _stmt.g(_argIndex, mnc.toLong())
                _argIndex = 3
                _stmt.g(_argIndex, lac.toLong())
                _argIndex = 4
                _stmt.g(_argIndex, cid)
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses INSERT OR IGNORE, so a conflicting row is left as it is. A 0 in the entity's first
     * bound value yields a fresh _id. The Long comes from cellInsertionAdapter.e.
     */
    public override suspend fun writeSession(entity: CellEntity): Long =
        u5.b_2.f(database, false, true) { _connection ->
            cellInsertionAdapter.e(_connection, entity)
        }

    /**
     * geolocation_cell_id is bound with no nullif, so it is written exactly as the entity carries
     * it; a conflicting row is replaced.
     */
    public override suspend fun writeLocation(entity: LocationEntity): Unit {
        u5.b_2.f(database, false, true) { _connection ->
            locationInsertionAdapter.d(_connection, entity)
        }
    }

    public companion object {
        /**
         * Returns Kotlin's empty read-only list.
         */
        public fun emptyList(): List<Any> = kotlin.collections.emptyList()
    }
}
