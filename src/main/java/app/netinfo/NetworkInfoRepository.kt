/*
 * Keeps a list of country entries that starts with NetworkInfoSource.countries() and grows with
 * entries parsed from the clfSources.json asset. startLoading begins that read in the background,
 * and loadNetworkIds waits for it before collecting ids, so startLoading must run first for the
 * asset entries to count.
 */
package app.netinfo

import android.content.Context
import app.network.info.DownloadCountry
import app.network.info.NetworkInfoMapParser
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import coroutines.MainDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

@Singleton
class NetworkInfoRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) {
    val networkInfos = NetworkInfoSource.countries().toMutableList()

    private var loadJob: Deferred<Unit>? = null

    fun startLoading() {
        // Appending runs on the main dispatcher, while the file read and parse run on the IO
        // dispatcher inside readClfSources.
        loadJob = defaultScope.async(mainDispatcher) {
            networkInfos.addAll(readClfSources())
            Unit
        }
    }

    suspend fun loadNetworkIds(): Set<Int> {
        // With no job started, only the seeded entries are counted; a failed load rethrows here.
        // Repeated ids collapse into one set element.
        loadJob?.await()
        return networkInfos.map { it.countryInfo.id.toInt() }.toSet()
    }

    private suspend fun readClfSources(): List<DownloadCountry> {
        return withContext(ioDispatcher) {
            context.assets.open("clfSources.json").use { inputStream ->
                NetworkInfoMapParser.parse(inputStream)
            }
        }
    }
}
