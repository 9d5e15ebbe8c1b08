/*
 * Checks that a Compose state from rememberPreferenceState starts with the stored value and writes
 * changes back to the same SharedPreferences, leaving other keys alone. The preferences reach the
 * composable as a StateFlow from toStateFlow, passed through PreferenceItem.
 */
package preference

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesTest {
    @Test
    fun preferenceStateWritesBackToSharedPreferences() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("t", Context.MODE_PRIVATE)
        // commit() writes synchronously, so both values are stored before the flow is built.
        prefs.edit().putInt("n", 1).putString("other", "x").commit()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val flow = prefs.toStateFlow(scope)
        lateinit var state: MutableState<Int>
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PreferenceItem(flow) { state = rememberPreferenceState("n", 0) }
        }
        // Idling the main looper runs the first composition, which assigns state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, state.value)

        state.value = 2
        // prefs.all must hold exactly two keys: n is changed and other is kept.
        assertEquals(mapOf("n" to 2, "other" to "x"), prefs.all)
        scope.cancel()
    }
}
