package app.network.info

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import java.io.InputStream

object NetworkInfoMapParser {

    private fun groupByClfType(map: Map<String, List<NetworkInfo>>): List<Entry> {
        val list = mutableListOf<Entry>()
        for ((key, value) in map) {
            // Keys matching no NetworkClfType are dropped silently instead of failing the parse.
            val clfType = NetworkClfType.values().find { it.key == key }
            if (clfType != null) {
                list.add(Entry(clfType, value))
            }
        }
        return list
    }

    fun parse(inputStream: InputStream): List<Entry> {
        // Any decoding or stream failure is logged and turns into an empty list, so callers cannot
        // tell bad input from an empty map.
        return try {
            // Key is the NetworkClfType key, value is List<NetworkInfo>
            groupByClfType(Json.decodeFromStream(inputStream))
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }
}
