/*
 * Checks that QuadaNoRepository, built on a banner-prefs DataStore that already records a shown
 * banner for MCC 257, treats that MCC as not new before any of its flows are collected.
 */
package app.quadano

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.netinfo.NetworkInfoRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuadaNoRepositoryTest {
    @Test
    fun anMccWhoseBannerWasShownBeforeTheStartIsNotNew() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Unconfined starts the repository's coroutines on the calling thread, so no dispatcher
        // has to be advanced.
        val d = Dispatchers.Unconfined
        val dataStore = DataStoreFactory.create(BannerPrefsSerializer) { File(context.filesDir, "banner_prefs.pb") }
        dataStore.updateData { it.toBuilder().addBannerShownForMcc(257).build() }
        // A new repository on the stored prefs, as after the next start: nothing collects its flows yet.
        val repository = QuadaNoRepository(dataStore, NetworkInfoRepository(context, CoroutineScope(d), d, d), CoroutineScope(d))

        // Expected to be empty because 257 was stored above, although the repository was created
        // afterwards.
        assertEquals(emptySet<Int>(), repository.filterNewMccs(setOf(257)))
    }
}
