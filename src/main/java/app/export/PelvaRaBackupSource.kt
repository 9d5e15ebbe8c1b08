/*
 * Converts geolocation log entries to and from CSV rows for backup through the PelvaRaSource
 * hooks. On export, a range of entries is read from the DAO and each entry is flattened into
 * eleven text fields. On import, a row is split into fields and validated, then rebuilt as a cell,
 * a status and, only for located rows, a location. Rows that break the status/location rules come
 * back as null in both directions rather than raising an error. fetchLogs and syncSessions run
 * inside runBlocking, so the calling thread waits until they finish.
 */
package app.export

import com.dalvavel.netmonitor.db.AppDatabase
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity
import geolocation.entity.GeolocationEntity
import org.apache.commons.csv.CSVRecord
import kotlinx.coroutines.runBlocking

/**
 * Each CSV row holds one cell, one status and an optional location, all with zero ids for the
 * database to assign.
 */
class PelvaRaBackupSource(appDatabase: AppDatabase) : PelvaRaSource<GeolocationEntity>(appDatabase) {

    override fun loadRange(start: Long, end: Long): List<GeolocationEntity> =
        runBlocking { database.geolocationDao().fetchLogs(start.toInt(), end.toInt()) }

    override fun clearOldRecords() {
        database.geolocationDao().deleteAll()
    }

    override fun saveBatch(entities: List<GeolocationEntity>) = runBlocking {
        database.geolocationDao().syncSessions(entities)
    }

    override fun parseRow(row: CSVRecord): GeolocationEntity? = parseFields(row.values())

    override fun getHeaders(): Array<String> = arrayOf(
        "mcc", "mnc", "lac", "cid", "latitude", "longitude", "accuracy", "info", "status",
        "timestamp", "source"
    )

    /**
     * The header list has eleven names, but only ten fields are required; the trailing source
     * column may be missing and is never read.
     */
    override fun isValidFieldCount(count: Int): Boolean = count >= 10


    override fun parseFields(row: Array<String>): GeolocationEntity? {
        if (row.size < 10) return null

        // Numeric fields use toInt/toLong, which throw NumberFormatException on malformed text
        // instead of returning null. Such a row fails the caller rather than being skipped.
        val mcc: Int = row[0].toInt()
        val mnc: Int = row[1].toInt()
        val lac: Int = row[2].toInt()
        val cellId: Long = row[3].toLong()
        val latitude: Int = row[4].toInt()
        val longitude: Int = row[5].toInt()
        val accuracy: Int = row[6].toInt()
        val info: String = row[7]
        val confidence: Int = row[8].toInt()
        val timestamp: Long = row[9].toLong()

        // Confidence 1 becomes status 1 and confidence 2 becomes status 0; any other value rejects
        // the row. For example, a row with confidence 2 and latitude 52520000 still gets no
        // location.
        val type: Int = when (confidence) {
            1 -> 1
            2 -> 0
            else -> return null
        }

        val cellEntity = GeolocationCellEntity(
            id = 0L,
            mcc = mcc,
            mnc = mnc,
            lac = lac,
            cid = cellId
        )

        val slotEntity = GeolocationStatusEntity(
            geolocationCellId = 0L,
            status = type,
            timestamp = timestamp
        )

        // Type 1 rows carry a geolocation, type 0 rows carry none
        val locationEntity: GeolocationLocationEntity? = when (type) {
            1 -> createGeolocation(latitude, longitude, accuracy, info)
            0 -> null
            else -> return null
        }

        // A located row whose coordinates fail createGeolocation is dropped entirely rather than
        // imported without a location.
        if (type == 1 && locationEntity == null) {
            return null
        }

        return GeolocationEntity(
            cell = cellEntity,
            status = slotEntity,
            location = locationEntity
        )
    }

    override fun toFields(entity: GeolocationEntity): Array<String>? {
        val cell: GeolocationCellEntity = entity.cell
        val slot: GeolocationStatusEntity? = entity.status
        val geolocation: GeolocationLocationEntity? = entity.location


        // Export applies the same rules as import. A missing status, an unknown status, or a
        // status that disagrees with whether a location is present yields null for that entity.
        if (slot == null) return null

        if (slot.status != 0 &&
            slot.status != 1
        ) {
            return null
        }

        when {
            slot.status == 0 && geolocation != null -> return null
            slot.status == 1 && geolocation == null -> return null
        }


        val confidence = when (slot.status) {
            1 -> "1"
            0 -> "2"
            else -> return null
        }

        // Columns follow the getHeaders order. Rows without a location get "0" coordinates and
        // empty info, which parseFields ignores because status 0 never builds a location. The
        // source column is always empty.
        return arrayOf(
            cell.mcc.toString(),
            cell.mnc.toString(),
            cell.lac.toString(),
            cell.cid.toString(),
            geolocation?.latitude?.toString() ?: "0",
            geolocation?.longitude?.toString() ?: "0",
            geolocation?.accuracy?.toString() ?: "0",
            geolocation?.info ?: "",
            confidence,
            slot.timestamp.toString(),
            "" // source
        )
    }


    private fun createGeolocation(
        latitude: Int, longitude: Int, accuracy: Int, info: String
    ): GeolocationLocationEntity? {

        // Coordinates are integer millionths of a degree, and zero in either one is treated as
        // absent. A point exactly on the equator or the prime meridian is therefore rejected.
        if (latitude == 0 || longitude == 0) return null

        // For example, latitude 52520000 becomes 52.52 degrees. Only the range check uses degrees;
        // the stored entity keeps the original integers, and empty info is stored as null, which
        // toFields writes back as "".
        val latitudeDegrees = latitude / 1_000_000.0
        val longitudeDegrees = longitude / 1_000_000.0

        val isInvalid =
            latitudeDegrees < -90 || latitudeDegrees > 90 || longitudeDegrees < -180 || longitudeDegrees > 180
        if (isInvalid) return null

        return GeolocationLocationEntity(
            0L,
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            info = info.takeIf { it.isNotEmpty() },
        )
    }
}
