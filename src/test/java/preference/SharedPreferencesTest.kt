package preference

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesTest {
    @Test
    fun flowReadsAndWritesBackTheWholeMap() = runTest {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("t", Context.MODE_PRIVATE)
        prefs.edit().putString("old", "x").commit()
        val flow = prefs.toStateFlow(backgroundScope)
        runCurrent()
        assertEquals("x", flow.value.get("old"))

        val edited = PreferenceMap(mapOf("flag" to true)).getMutable()
        edited.set("count", 3)
        flow.value = edited
        runCurrent()
        assertEquals(mapOf("flag" to true, "count" to 3), prefs.all)
    }
}
