/*
 * Looks up a cell tower's position through the remote client and records the outcome in the local
 * database. refreshCell rejects invalid cells, converts a successful lookup and passes it to
 * updateCell. updateCell writes the cell row, then a status row, and a location row with an
 * optional reverse-geocoded address only when the location is usable. Exceptions from conversion
 * or storage end up in the returned Result.
 */
package app.geocode

import android.location.Address
import android.location.Geocoder
import app.location.CellConverter
import app.location.Geolocation as CellLocation
import com.dalvavel.netmonitor.db.AppDatabase
import geolocation.GeolocationCellEntity
import geolocation.GeolocationLocationEntity
import geolocation.GeolocationStatusEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import cell.CellInfoHolder
import coroutines.IoDispatcher
import geolocation.CellLocationClient
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import logging.Logger

class CellGeocodeRepository @Inject constructor(
    private val apiClient: CellLocationClient,
    private val appDatabase: AppDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val geocoder: Provider<Geocoder?>,
) {

    suspend fun refreshCell(cell: CellInfoHolder): Result<Unit> {
        if (!cell.isValid()) {
            return Result.failure(IllegalArgumentException("Invalid cell data"))
        }
        // A lookup failure is passed through unchanged; on success, exceptions thrown by the
        // conversion or the database writes become a failed Result instead of propagating.
        return apiClient.lookupCellInfo(cell)
            .fold(
                onSuccess = {
                    runCatching {
                        val mappedCellLocation = CellConverter.toCellLocation(it)
                        updateCell(cell, mappedCellLocation)
                    }
                },
                onFailure = {
                    Result.failure(it)
                }
            )
    }

    private suspend fun updateCell(cellInfo: CellInfoHolder, cellLocation: CellLocation) {
        val geolocationDao = appDatabase.geolocationDao()

        val geolocationCellEntity = GeolocationCellEntity(
            mcc = cellInfo.mcc,
            mnc = cellInfo.mnc,
            lac = cellInfo.lac,
            cid = cellInfo.cid,
        )

        // The id returned by this insert keys the status and location rows below.
        val cellId = geolocationDao.insertCell(geolocationCellEntity)

        // A zero or invalid location still gets a status row with 0, so the attempt is recorded,
        // but no location row is written.
        val isStatusOk = !cellLocation.isZero && cellLocation.isValid
        val geolocationStatusEntity =
            GeolocationStatusEntity(cellId, if (isStatusOk) 1 else 0, System.currentTimeMillis())

        geolocationDao.insertStatus(geolocationStatusEntity)

        if (!isStatusOk) {
            return
        }

        // Coordinates are stored as integer microdegrees
        val latitude = (cellLocation.latitude * 1e6).toInt()
        // Example: longitude -0.12345678 gives -123456.78, truncated toward zero to -123456.
        val longitude = (cellLocation.longitude * 1e6).toInt()

        val addressString = geocodeLocation(cellLocation.latitude, cellLocation.longitude)
            ?.let { CellConverter.formatAddress(address = it) }

        val geolocationLocationEntity = GeolocationLocationEntity(
            cellId,
            latitude,
            longitude,
            cellLocation.accuracy,
            addressString
        )

        geolocationDao.insertLocation(geolocationLocationEntity)
    }

    /**
     * Returns the first reverse-geocoding match, or null when no Geocoder is provided, nothing
     * matches, or the lookup throws an IOException; runs on the IO dispatcher because the call
     * blocks.
     */
    private suspend fun geocodeLocation(latitude: Double, longitude: Double): Address? =
        withContext(ioDispatcher) {
            try {
                geocoder.get()?.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                Logger.log(e)
                null
            }
        }
}
