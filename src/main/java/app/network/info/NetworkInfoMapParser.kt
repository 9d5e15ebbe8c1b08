package app.network.info

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import java.io.InputStream

object NetworkInfoMapParser {

    private fun groupByClfType(map: Map<String, List<NetworkInfo>>): List<DownloadCountry> {
        val list = mutableListOf<DownloadCountry>()
        for ((key, value) in map) {
            // Keys matching no CountryInfo code are dropped silently instead of failing the parse.
            val countryInfo = CountryInfo.values().find { it.code == key }
            if (countryInfo != null) {
                list.add(DownloadCountry.File(countryInfo, value))
            }
        }
        return list
    }

    fun parse(inputStream: InputStream): List<DownloadCountry> {
        // Any decoding or stream failure is logged and turns into an empty list, so callers cannot
        // tell bad input from an empty map.
        return try {
            // Key is the CountryInfo code, value is List<NetworkInfo>
            groupByClfType(Json.decodeFromStream(inputStream))
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }
}
