/*
 * Keeps a country list that begins with the built-in defaults and, after start runs, gains the
 * entries parsed from a bundled JSON asset read on the IO dispatcher.
 */
package app.network.info

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountryInfoRepository(
    private val context: Context,
    private val defaultScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {

    val countries: MutableList<DownloadCountry> = DefaultCountries.list().toMutableList()
    private var job: Job? = null

    fun start() {
        // The asset is read on ioDispatcher inside readClfSources, and the result is appended back
        // on mainDispatcher.
        job = defaultScope.launch(mainDispatcher) {
            countries += readClfSources()
        }
    }

    /**
     * Awaits the loading job if start has run; called before start, it returns MCCs for the
     * defaults only.
     */
    suspend fun getMccs(): List<Int> {
        // Make sure all sources are loaded
        job?.join()
        return countries.map { it.countryInfo.mcc.toInt() }
    }

    private suspend fun readClfSources(): List<DownloadCountry> = withContext(ioDispatcher) {
        context.assets.open("clfSources.json")
            .use { inputStream ->
                NetworkInfoMapParser.parse(inputStream)
            }
    }
}
