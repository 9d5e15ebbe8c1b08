package preference

import android.content.SharedPreferences
import app.preference.ui.ReadablePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Creates new [MutableStateFlow] that syncs with the shared preference.
 */
fun SharedPreferences.asStateFlow(): MutableStateFlow<ReadablePreferences> = toStateFlow(GlobalScope)

/**
 * Creates new [MutableStateFlow] that syncs with the shared preference.
 */
fun SharedPreferences.toStateFlow(
    scope: CoroutineScope,
): MutableStateFlow<ReadablePreferences> {
    // The initial value is read synchronously on the calling thread.
    val preferenceFlow = MutableStateFlow(readAll())

    // Writes run only while scope is active; cancelling it stops syncing back.
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        // The initial value was just read, so only later values are written back.
        preferenceFlow.drop(1).collect { writeAll(it) }
    }

    return preferenceFlow
}

/**
 * Reads all values.
 */
@Suppress("UNCHECKED_CAST")
private fun SharedPreferences.readAll(): ReadablePreferences = PreferenceMap(this.all as Map<String, Any>)

/**
 * Writes values from [source].
 */
private fun SharedPreferences.writeAll(source: ReadablePreferences) {
    edit().apply {
        // Clearing first makes the stored preferences match the source, so absent keys are
        // removed.
        clear()
        // A value of any other type throws here, before apply(), so nothing from this edit is
        // committed.
        source.getMap().forEach { item ->
            when (val value = item.value) {
                is Int -> putInt(item.key, value)
                is Float -> putFloat(item.key, value)
                is Boolean -> putBoolean(item.key, value)
                is Long -> putLong(item.key, value)
                is String -> putString(item.key, value)
                is Set<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    putStringSet(item.key, value as Set<String>)
                }

                else -> throw IllegalArgumentException("Unsupported type for value $value")
            }
        }
        // Changes land in memory at once; the disk write happens in the background.
        apply()
    }
}
