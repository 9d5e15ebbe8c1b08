package app.cell

import eg.CellDetails
import fg.CellEntity

/**
 * Cells are matched by the key mcc, mnc, lac and cid. mcc and mnc are strings.
 */
interface CellDao {
    fun insert(mapDbObject: CellEntity): Long

    suspend fun updateFlag(id: Long, sync: Boolean): Int

    suspend fun deleteOlder(updated: Long): Int

    fun insertAll(arr: List<CellEntity>): LongArray

    /**
     * The return type is not nullable, so callers get no null for a missing match.
     */
    fun findCell(mcc: String, mnc: String, lac: Int, cid: Long): CellDetails

    fun findCellsInRange(from: Long, upTo: Long): List<CellDetails>

    fun findCellsBetween(from: Long, upTo: Long): List<CellDetails>

    fun findCells(sync: Boolean, from: Long, upTo: Long): List<CellDetails>

    fun count(): Int

    fun countByKey(mcc: String, mnc: String): Int

    fun countMatching(cell: CellEntity): Int

    suspend fun loadRange(from: Int): List<CellDetails>

    suspend fun loadRange(from: Long): List<CellDetails>

    suspend fun clearAll()

    // With notSync set, filters by the sync flag; otherwise lists the whole range.
    fun fetchListByFlag(notSync: Boolean, sync: Boolean, from: Long, upTo: Long): List<CellDetails> {
        if (notSync)
            return findCells(sync, from, upTo)
        else
            return findCellsInRange(from, upTo)
    }

    // With notSync set, updates the sync flag; otherwise falls back to deleteOlder.
    suspend fun fetchByFlag(id: Long, notSync: Boolean, sync: Boolean): Int = if (notSync)
        updateFlag(id, sync)
    else
        deleteOlder(id)

    // With notSync set, matches on the sync flag too; otherwise a plain lookup.
    fun fetchCellByFlag(
        mcc: String,
        mnc: String,
        lac: Int,
        cid: Long,
        notSync: Boolean,
        sync: Boolean
    ): CellDetails {
        // sync only applies when notSync is true.
        return if (notSync)
            findCellByFlag(mcc, mnc, lac, cid, sync)
        else
            findCell(mcc, mnc, lac, cid)
    }

    fun findCellByFlag(mcc: String, mnc: String, lac: Int, cid: Long, sync: Boolean): CellDetails

    fun findCellsByArea(mcc: String, mnc: String, from: Long, upTo: Long): List<CellDetails>

    suspend fun loadPageById(id: Long): List<CellDetails>

    suspend fun loadPage(offset: Int, limit: Int): List<CellDetails>
}
