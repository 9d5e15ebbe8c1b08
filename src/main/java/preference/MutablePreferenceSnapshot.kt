package preference

import app.preference.ui.MutablePreferences

class MutablePreferenceSnapshot(private val map: MutableMap<String, Any>) : MutablePreferences {
    override fun getMutable(): MutablePreferences = MutablePreferenceSnapshot(map.toMutableMap())

    override fun getMap(): Map<String, Any> = map

    override fun get(id: String): Any? = map[id]

    override fun set(key: String, value: Any) {
        map[key] = value
    }
}
