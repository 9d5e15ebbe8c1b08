/*
 * Serves preferences from a fixed map. getMutable copies the map, so edits to the returned
 * snapshot never change this one.
 */
package preference

import app.preference.ui.MutablePreferences
import app.preference.ui.ReadablePreferences

class PreferenceMap(private val map: Map<String, Any> = emptyMap()) : ReadablePreferences {
    override fun getMutable(): MutablePreferences {
        return MutablePreferenceSnapshot(map.toMutableMap())
    }

    override fun getMap(): Map<String, Any> = map

    override fun get(key: String): Any? = map[key]
}
