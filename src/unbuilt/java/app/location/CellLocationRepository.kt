/*
 * Looks up a cell's position and stores it: submitCell rejects invalid cells, asks the API client
 * for the position and, on success, converts the reply and writes it through the cell sync DAO.
 * The cell row is upserted first, and its returned id links a status chunk and a location row. The
 * status chunk is always written. The location row is written only when a usable position came
 * back. Reverse geocoding runs on the IO dispatcher and only adds an optional address.
 */
package app.location

import android.location.Address
import android.location.Geocoder
import geolocation.CellLocationClient
import cell.CellInfoHolder
import com.dalvavel.netmonitor.db.AppDatabase
import java.io.IOException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import sync.CellEntity
import sync.LocationEntity
import sync.SlotChunk

/**
 * Looks up cell locations through the API client and stores them in the database.
 */
class CellLocationRepository(
    private val apiClient: CellLocationClient,
    private val appDatabase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher,
    private val geocoder: Provider<Geocoder>,
) {

    /**
     * Returns the first address found for the given coordinates, or null.
     */
    private suspend fun reverseGeocode(latitude: Double, longitude: Double): Address? =
        withContext(ioDispatcher) {
            // Only IOException is caught and logged, giving a null address; other geocoder
            // exceptions propagate to the caller.
            try {
                geocoder.get()?.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                Logger.log(e)
                null
            }
        }

    /**
     * Stores [cell] and [cellLocation] into database.
     */
    private suspend fun storeLocation(
        cell: CellInfoHolder,
        cellLocation: CellLocation,
    ) {
        appDatabase.cellSyncDao().let {
            // The chunk and location rows below refer to the id returned here, so this upsert must
            // come first.
            val cellId = it.upsert(
                CellEntity(
                    mcc = cell.mobileCountryCode,
                    mnc = cell.mobileNetworkCode,
                    tac = cell.localAreaCode,
                    cid = cell.cellId,
                )
            )

            // A rate-limited reply counts as having no location even when a location is marked
            // available; the chunk still records the attempt with hasLocation 0 and the current
            // time.
            val hasLocation = !cellLocation.isRateLimited && cellLocation.isLocationAvailable
            it.upsert(
                SlotChunk(
                    cellId = cellId,
                    hasLocation = if (hasLocation) 1 else 0,
                    updatedAt = System.currentTimeMillis(),
                )
            )

            if (hasLocation) {
                // Coordinates are stored as integer micro-degrees
                val latitude = (cellLocation.latitude * 1e6).toInt()
                // toInt truncates, e.g. 48.1371549 becomes 48137154.
                val longitude = (1e6 * cellLocation.longitude).toInt()
                val cid = cellLocation.cid
                // A missing geocoder or an empty result leaves address null, and the location row
                // is still stored.
                val address = reverseGeocode(cellLocation.latitude, cellLocation.longitude)
                    ?.let { CellConverter.formatAddress(it) }
                it.upsert(
                    LocationEntity(
                        cellId = cellId,
                        latitude = latitude,
                        longitude = longitude,
                        cid = cid,
                        address = address,
                    )
                )
            }
        }
    }

    /**
     * Looks up [cell] through the API client and stores the result.
     */
    suspend fun submitCell(cell: CellInfoHolder): Result<Unit> {
        if (!cell.isValid) {
            return Result.failure(IllegalArgumentException("Invalid cell data"))
        }

        // mapCatching turns an exception thrown while storing into a failed Result, while a failed
        // lookup passes through without storing anything.
        return apiClient.lookupCellInfo(cell).mapCatching { response ->
            storeLocation(cell, CellConverter.toCellLocation(response))
        }
    }

}
