/*
 * Sends HTTP GET requests through the given OkHttpClient on the given dispatcher and reports every
 * outcome as a Result instead of throwing. Cell lookups build mcc, mnc, lac, cid and an optional
 * radio_type query from a CellInfoHolder, and send them through the shared private fetch against
 * cellApiUrl. Location queries take a full caller-supplied URL, add latitude, longitude and
 * optional ids, and send the App Check header. Each path checks its input before any network call,
 * decodes a successful body, turns 404 into an empty success and turns other error codes into
 * failures. Only the location queries single out 401.
 */
package geolocation

import api.docs.model.GetDocsResponse
import app.network.info.await
import cell.CellInfoHolder
import cell.GetCellResponse as CellLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import search.model.SearchResponse

public class CellLocationClient(
  private val dispatcher: CoroutineDispatcher,
  private val client: OkHttpClient,
) {
  // Runs and tests point the cell endpoints at another server with this property.
  private val cellApiUrl = System.getProperty("netmonitor.cellApiUrl") ?: "https://api.netmonitor.ing/v1"

  /**
   * Sends the query to cellApiUrl plus "/cell"; validation and status handling are those of fetch.
   */
  public suspend fun lookupCellInfo(cellInfo: CellInfoHolder): Result<CellLocation> =
    fetch("$cellApiUrl/cell", cellInfo)

  /**
   * The url is used as given, so the caller chooses the endpoint; the result decodes as
   * SearchResponse.
   */
  public suspend fun queryLocationFallback(
    url: String,
    latitude: Double,
    longitude: Double,
    appCheckToken: String,
    deviceId: String?,
    fid: String?,
  ): Result<SearchResponse> = withContext(dispatcher) {
    if (url.isEmpty()) {
      return@withContext Result.failure(IllegalArgumentException("URL cannot be empty"))
    }
    // The bounds are inclusive, so latitude 90.0 passes and 90.1 fails before any request is
    // built.
    if (latitude > 90 || latitude < -90 || longitude > 180 || longitude < -180) {
      return@withContext Result.failure(
        IllegalArgumentException("Latitude or longitude out of bounds"),
      )
    }

    // toHttpUrl throws on a malformed or scheme-less string such as "host/path", and that error
    // comes back as an "Invalid URL" failure.
    val httpUrl = try {
      url.toHttpUrl().newBuilder()
        .addQueryParameter("latitude", latitude.toString())
        .addQueryParameter("longitude", longitude.toString())
        .apply {
          // A null id leaves its parameter out entirely instead of sending an empty value.
          deviceId?.let { addQueryParameter("device_id", it) }
          fid?.let { addQueryParameter("fid", it) }
        }
        .build()
    } catch (e: Exception) {
      Logger.error(e, "Invalid URL")
      return@withContext Result.failure(IllegalArgumentException("Invalid URL", e))
    }

    val request = Request.Builder()
      .url(httpUrl)
      .apply {
        // The App Check token is sent as given, and a rejected token comes back as 401, which maps
        // to UnauthorizedException below.
        addHeader("X-Firebase-AppCheck", appCheckToken)
      }
      .build()
    // await suspends until the call finishes, and a transport error is returned as-is rather than
    // wrapped.
    val response = try {
      client.newCall(request)
        .await()
    } catch (e: Exception) {
      Logger.error(e, "Network request failed")
      return@withContext Result.failure(e)
    }

    // The finally block closes the response on every branch, including after the body has been
    // read.
    try {
      return@withContext if (response.isSuccessful) {
        response.body?.string()
          ?.let { string ->
            Result.success(
              Json {
                ignoreUnknownKeys = true
                // These settings let decoding accept extra fields and loosely formatted JSON
                // without failing.
                isLenient = true
              }.decodeFromString<SearchResponse>(string),
            )
          }
          ?: Result.failure(Exception("Empty response body"))
      } else if (response.code == 401) {
        Result.failure(UnauthorizedException())
      } else if (response.code == 404) {
        Result.success(SearchResponse(emptyList()))
      } else {
        Result.failure(Exception("HTTP error code: ${response.code}"))
      }
    } catch (e: Exception) {
      // This catch also takes decoding errors from the success branch, so a malformed body becomes
      // a failure.
      Logger.error(e, "Network request failed")
      Result.failure(e)
    } finally {
      response.close()
    }
  }

  /**
   * Follows the same steps and status mapping as queryLocationFallback but decodes into
   * GetDocsResponse.
   */
  public suspend fun queryLocation(
    url: String,
    latitude: Double,
    longitude: Double,
    appCheckToken: String,
    deviceId: String?,
    fid: String?,
  ): Result<GetDocsResponse> = withContext(dispatcher) {
    if (url.isEmpty()) {
      return@withContext Result.failure(IllegalArgumentException("URL cannot be empty"))
    }
    if (latitude > 90 || latitude < -90 || longitude > 180 || longitude < -180) {
      return@withContext Result.failure(
        IllegalArgumentException("Latitude or longitude out of bounds"),
      )
    }

    val httpUrl = try {
      url.toHttpUrl().newBuilder()
        .addQueryParameter("latitude", latitude.toString())
        .addQueryParameter("longitude", longitude.toString())
        .apply {
          deviceId?.let { addQueryParameter("device_id", it) }
          fid?.let { addQueryParameter("fid", it) }
        }
        .build()
    } catch (e: Exception) {
      Logger.error(e, "Invalid URL")
      return@withContext Result.failure(IllegalArgumentException("Invalid URL", e))
    }

    val request = Request.Builder()
      .url(httpUrl)
      .apply {
        addHeader("X-Firebase-AppCheck", appCheckToken)
      }
      .build()
    val response = try {
      client.newCall(request)
        .await()
    } catch (e: Exception) {
      Logger.error(e, "Network request failed")
      return@withContext Result.failure(e)
    }

    try {
      return@withContext if (response.isSuccessful) {
        response.body?.string()
          ?.let { string ->
            Result.success(
              Json {
                ignoreUnknownKeys = true
                isLenient = true
              }.decodeFromString<GetDocsResponse>(string),
            )
          }
          ?: Result.failure(Exception("Empty response body"))
      } else if (response.code == 401) {
        Result.failure(UnauthorizedException())
      } else if (response.code == 404) {
        // A 404 yields an empty docs response, not a failure.
        Result.success(GetDocsResponse(emptyList()))
      } else {
        Result.failure(Exception("HTTP error code: ${response.code}"))
      }
    } catch (e: Exception) {
      Logger.error(e, "Network request failed")
      Result.failure(e)
    } finally {
      response.close()
    }
  }

  /**
   * Sends the query to cellApiUrl plus "/velmeNex" through the same fetch path as lookupCellInfo.
   */
  public suspend fun velmeNex(cellInfo: CellInfoHolder): Result<CellLocation> =
    fetch("$cellApiUrl/velmeNex", cellInfo)

  /**
   * Unlike the location queries, no App Check header is sent, and 401 falls through to the generic
   * HTTP error failure.
   */
  private suspend fun fetch(url: String, cellInfo: CellInfoHolder): Result<CellLocation> =
    withContext(dispatcher) {
      if (url.isEmpty()) {
        return@withContext Result.failure(IllegalArgumentException("URL cannot be empty"))
      }
      // Invalid cell fields end the call here, so no request is made.
      if (!cellInfo.isValid()) {
        return@withContext Result.failure(IllegalArgumentException("MCC, MNC, LAC, or CID out of valid range"))
      }

      val httpUrl = try {
        url.toHttpUrl().newBuilder()
          .addQueryParameter("mcc", cellInfo.mcc.toString())
          .addQueryParameter("mnc", cellInfo.mnc.toString())
          .addQueryParameter("lac", cellInfo.lac.toString())
          .addQueryParameter("cid", cellInfo.cid.toString())
          .apply {
            // radio_type is added only when radioType is non-null, and it carries that type's
            // value.
            cellInfo.radioType?.let { addQueryParameter("radio_type", it.value) }
          }
          .build()
      } catch (e: Exception) {
        Logger.error(e, "Invalid URL")
        return@withContext Result.failure(IllegalArgumentException("Invalid URL", e))
      }

      val request = Request.Builder().url(httpUrl).build()

      try {
        // execute blocks, and withContext keeps it on the dispatcher; use closes the response
        // after the branch returns.
        client.newCall(request)
          .execute().use { resp ->
        if (resp.isSuccessful) {
          resp.body?.string()
            ?.let { body ->
              Result.success(Json.decodeFromString(CellLocation.serializer(), body))
            }
            ?: Result.failure(Exception("Empty response body"))
        } else if (resp.code == 404) {
          // A 404 gives a default-constructed CellLocation as a success.
          Result.success(CellLocation())
        } else {
          Result.failure(Exception("HTTP error code: ${resp.code}"))
        }
        }
      } catch (e: Exception) {
        Logger.error(e, "Network request failed")
        Result.failure(e)
      }
    }

  public companion object
}
