/*
 * Round-trips a BannerPrefs message through BannerPrefsSerializer and checks that the shown-MCC
 * list keeps its values in order. A second test checks that bytes which do not parse as the
 * message make readFrom throw DataStore's CorruptionException.
 */
package app.quadano

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class BannerPrefsSerializerTest {
    @Test
    fun shownMccsSurviveWriteAndRead() = runBlocking {
        // Built from the default instance, with two entries added to the repeated shown-MCC field
        // in this order.
        val prefs = BannerPrefs.getDefaultInstance().toBuilder()
            .addBannerShownForMcc(250)
            .addBannerShownForMcc(257)
            .build()
        val out = ByteArrayOutputStream()
        BannerPrefsSerializer.writeTo(prefs, out)

        val read = BannerPrefsSerializer.readFrom(out.toByteArray().inputStream())

        assertEquals(listOf(250, 257), read.bannerShownForMccList)
    }

    @Test(expected = CorruptionException::class)
    fun brokenFileIsCorruption(): Unit = runBlocking {
        // These bytes do not parse as a BannerPrefs message, so readFrom must throw
        // CorruptionException rather than return a value.
        BannerPrefsSerializer.readFrom(byteArrayOf(0x0a, 0x05, 0x01).inputStream())
    }
}
