package preference

class PreferenceMap(private val map: Map<String, Any> = emptyMap()) : PreferenceSource {
    override fun snapshot(): PreferenceSnapshot {
        // Each snapshot gets its own mutable copy, so this map never changes.
        return MutablePreferenceSnapshot(map.toMutableMap())
    }

    override fun getMap(): Map<String, Any> = map

    override fun get(key: String): Any? = map[key]
}
