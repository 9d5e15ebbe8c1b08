/*
 * Looks up where a mobile cell tower is and records the result in the database as a background
 * job. doWork reads the cell identifiers from the job's input data and drops missing or invalid
 * ones. It then asks apiClient for a position, and storeLocation writes a cell row and a lookup
 * row. A location row with a reverse-geocoded address is added only when the position is real.
 */
package com.dalvavel.netmonitor.geolocation

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.ApiClient
import com.dalvavel.netmonitor.db.AppDatabase
import entity.CellEntity
import entity.LocationEntity
import entity.LookupEntity
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import location.Mappers
import location.Position
import model.CellInfo
import model.RadioType
import util.Constraints

class GeolocationWorker(
    private val context: Context,
    private val params: WorkerParameters,
    private val apiClient: ApiClient,
    private val appDatabase: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Returning success rather than retry or failure ends this run without a lookup when there
        // is no connection.
        if (!Constraints.hasInternet()) {
            return@coroutineScope Result.success()
        }

        // Int.MIN_VALUE marks an absent key, so radioType is null then; any other value is used as
        // an index into RadioType.entries.
        val radioType = inputData.getInt("radio_type", Int.MIN_VALUE)
            .takeIf { it != Int.MIN_VALUE }?.let { RadioType.entries[it] }
        val mcc = inputData.getInt("mcc", Int.MIN_VALUE)
        val mnc = inputData.getInt("mnc", Int.MIN_VALUE)
        val lac = inputData.getInt("lac", Int.MIN_VALUE)
        val cid = inputData.getLong("cid", Long.MIN_VALUE)

        // All four identifiers are required; if any one is absent the job fails before the API is
        // called.
        if (mcc == Int.MIN_VALUE || mnc == Int.MIN_VALUE || lac == Int.MIN_VALUE || cid == Long.MIN_VALUE) {
            return@coroutineScope Result.failure()
        }

        val cellInfo = CellInfo(
            radioType = radioType,
            mcc = mcc,
            mnc = mnc,
            lac = lac,
            cid = cid,
        )
        if (!cellInfo.isValid) {
            return@coroutineScope Result.failure()
        }

        val position = queryLocation(cellInfo)
        if (position == null) {
            // No location found
            return@coroutineScope Result.failure()
        }

        storeLocation(cellInfo, position)

        return@coroutineScope Result.success()
    }

    private suspend fun queryLocation(cellInfo: CellInfo): Position? {
        return apiClient.geolocate(cellInfo).getOrNull()?.let { response ->
            Mappers.toPosition(response)
        }
    }

    private suspend fun storeLocation(cellInfo: CellInfo, location: Position) {
        val dao = appDatabase.geolocationDao()
        // The id returned by insertCell links the lookup row and any location row to this cell.
        val cellId = dao.insertCell(
            CellEntity(
                mcc = cellInfo.mcc,
                mnc = cellInfo.mnc,
                lac = cellInfo.lac,
                cid = cellInfo.cid,
            )
        )
        // A fallback or invalid position is stored as a lookup with isFound false and no location
        // row, so failed lookups are still timestamped.
        val isFound = !location.isFallback && location.isValid
        dao.insertLookup(
            LookupEntity(
                cellId = cellId,
                isFound = isFound,
                lookupTime = System.currentTimeMillis(),
            )
        )
        if (isFound) {
            val locale = Locale.getDefault()
            val address = reverseGeocode(
                locale = locale,
                latitude = location.latitude,
                longitude = location.longitude,
            )
            dao.insertLocation(
                LocationEntity(
                    cellId = cellId,
                    lat = (location.latitude * 1e6).toInt(),
                    lon = (location.longitude * 1e6).toInt(),
                    accuracy = location.accuracy,
                    address = address?.let { Mappers.formatAddress(it) },
                )
            )
        }
    }

    @Suppress("DEPRECATION")
    private suspend fun reverseGeocode(
        locale: Locale,
        latitude: Double,
        longitude: Double,
    ): Address? {
        // Without a geocoder backend the location is still stored, but with a null address.
        if (!Geocoder.isPresent()) {
            return null
        }

        // getFromLocation is a blocking call, so it runs on ioDispatcher. An IOException yields a
        // null address instead of failing the job.
        return withContext(ioDispatcher) {
            try {
                // maxResults set to 1 so the list always contains zero or one element
                Geocoder(context, locale).getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                nn.a_2.a.g(e)
                null
            }
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
