/*
 * Serves the cell table to the PelvaRaSource base for CSV backup. loadRange pages rows out of the
 * database, and toFields and parseFields turn each row into thirteen text columns in header order
 * and back again. saveBatch inserts the restored rows.
 */
package app.export

import app.cell2.CellRepository
import app.changes.BandListConverter
import app.entity.CellEntity
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.apache.commons.csv.CSVRecord

/**
 * One CSV row per cell; ids are left for the database to assign, and bands use the same text as
 * the database column.
 */
class CellBackupSource(
    pelvaRaRepository: CellRepository,
    appDatabase: AppDatabase,
    private val intListConverter: BandListConverter,
) : PelvaRaSource<CellEntity>(appDatabase) {

    // Restored cells get new ids, so the logs that point at the old ones go with them.
    override fun clearOldRecords() = runBlocking { database.trimOldData() }

    override fun loadRange(offset: Long, limit: Long): List<CellEntity> = database.cellDao().queryRange(offset, limit)

    override fun saveBatch(records: List<CellEntity>) {
        database.cellDao().insertAll(records)
    }

    override fun getHeaders(): Array<String> = arrayOf(
        "mcc", "mnc", "lac", "cid", "psc", "cdma_latitude", "cdma_longitude", "was_current",
        "last_mentioned", "network_type", "channel", "flags", "bands",
    )

    /**
     * Rows with extra columns are accepted, and only the first thirteen are read.
     */
    override fun isValidFieldCount(count: Int): Boolean = count >= 13

    /**
     * Values are read by column position, not by header name.
     */
    override fun parseRow(row: CSVRecord): CellEntity = parseFields(row.values())

    /**
     * A malformed number throws NumberFormatException, and wasCurrent is true only for the text
     * "true" in any case. An empty bands field becomes null before decode, giving an empty list
     * rather than null.
     */
    override fun parseFields(fields: Array<String>): CellEntity = CellEntity(
        id = 0L,
        mcc = fields[0],
        mnc = fields[1],
        lac = fields[2].toInt(),
        cid = fields[3].toLong(),
        psc = fields[4].toInt(),
        cdmaLatitude = fields[5].toInt(),
        cdmaLongitude = fields[6].toInt(),
        wasCurrent = fields[7].toBoolean(),
        lastMentioned = fields[8].toLong(),
        networkType = fields[9].toInt(),
        channel = fields[10].toInt(),
        flags = fields[11].toLong(),
        bands = intListConverter.decode(fields[12].ifEmpty { null }),
    )

    /**
     * Columns follow getHeaders; null or empty bands become an empty field, while [3, 7] becomes
     * 3,7.
     */
    override fun toFields(record: CellEntity): Array<String> = arrayOf(
        record.mcc,
        record.mnc,
        record.lac.toString(),
        record.cid.toString(),
        record.psc.toString(),
        record.cdmaLatitude.toString(),
        record.cdmaLongitude.toString(),
        record.wasCurrent.toString(),
        record.lastMentioned.toString(),
        record.networkType.toString(),
        record.channel.toString(),
        record.flags.toString(),
        intListConverter.encode(record.bands) ?: "",
    )
}
