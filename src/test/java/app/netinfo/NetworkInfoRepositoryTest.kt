/*
 * Starts NetworkInfoRepository on the Robolectric application context and checks the network ids
 * and country sources it loads from its built-in data. The first entry must be a service-backed
 * country, and the second a file-backed one whose second network entry is a multiple-CLF zip
 * download.
 */
package app.netinfo

import androidx.test.core.app.ApplicationProvider
import app.network.info.CountryInfo
import app.network.info.DownloadCountry
import app.network.info.DownloadFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkInfoRepositoryTest {

    @Test
    fun assetFileSourcesFollowTheBuiltInServiceCountries() = runBlocking {
        // The scope and both dispatchers are Unconfined, so startLoading runs inline and its
        // results are in place before the assertions read them.
        val d = Dispatchers.Unconfined
        val repository = NetworkInfoRepository(ApplicationProvider.getApplicationContext(), CoroutineScope(d), d, d)
        repository.startLoading()

        assertEquals(setOf(257, 262), repository.loadNetworkIds())
        val service = repository.networkInfos[0] as DownloadCountry.Service
        assertEquals(CountryInfo.BELARUS, service.countryInfo)
        val file = repository.networkInfos[1] as DownloadCountry.File
        assertEquals(CountryInfo.GERMANY, file.countryInfo)
        // The file-backed country's network list must have at least two entries; the second one is
        // checked for the multiple-zip download type.
        assertTrue(file.networkInfoList[1].downloadFileInfo is DownloadFileInfo.MultipleClfZip)
    }
}
