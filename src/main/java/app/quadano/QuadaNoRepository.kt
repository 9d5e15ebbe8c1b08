/*
 * Keeps the set of MCCs whose banner was already shown in a protobuf DataStore and decides which
 * MCCs still need one. Stored prefs are shared as a StateFlow in defaultScope, hiddenMccFlow maps
 * them to a deduplicated set, hideBannerForMcc appends codes asynchronously, and filterNewMccs
 * returns codes that NetworkInfoRepository knows but the store lacks.
 */
package app.quadano

import androidx.datastore.core.DataStore
import app.netinfo.NetworkInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import java.io.IOException

class QuadaNoRepository(
    private val dataStore: DataStore<BannerPrefs>,
    private val clfSourcesHolder: NetworkInfoRepository,
    private val defaultScope: CoroutineScope,
) {
    private val sortOrderFlow: StateFlow<BannerPrefs> = dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                Logger.error(exception, "Error reading sort order preferences.")
                // Falling back to defaults on I/O failure keeps the flow alive, while other
                // exceptions still propagate.
                emit(BannerPrefs.getDefaultInstance())
            } else {
                throw exception
            }
        }
        .stateIn(defaultScope, SharingStarted.WhileSubscribed(), BannerPrefs.getDefaultInstance())

    val hiddenMccFlow: Flow<Set<Int>> = sortOrderFlow
        .map { prefs -> prefs.bannerShownForMccList.toSet() }
        .distinctUntilChanged()

    fun hideBannerForMcc(mccSet: Set<Int>) {
        Logger.debug("hideBannerForMcc: mccSet=$mccSet")
        defaultScope.launch {
            dataStore.updateData { currentPrefs ->
                currentPrefs.toBuilder().apply {
                    for (mcc in mccSet) {
                        // Skipping stored codes keeps the repeated list free of duplicates; for
                        // example, stored {310} plus input {310, 262} adds only 262.
                        if (!currentPrefs.bannerShownForMccList.contains(mcc)) {
                            addBannerShownForMcc(mcc)
                        }
                    }
                }.build()
            }
        }
    }

    suspend fun filterNewMccs(mccSet: Set<Int>): Set<Int> {
        // return only mccs that are found in the clf sources and have not been shown the banner yet.
        val mccInDb = mccSet intersect clfSourcesHolder.loadNetworkIds()
        if (mccInDb.isEmpty()) return emptySet()

        return try {
            // Reads the store directly, so the result does not depend on sortOrderFlow having a
            // subscriber.
            val hiddenMcc = dataStore.data.first()
            mccInDb subtract hiddenMcc.bannerShownForMccList.toSet()
        } catch (e: Exception) {
            Logger.error(e)
            return emptySet()
        }
    }

}
