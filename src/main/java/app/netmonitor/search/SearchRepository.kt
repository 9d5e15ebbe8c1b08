/*
 * Runs the app's location searches and a cell capability lookup against a remote API, and exposes
 * a map filter state built from remote config. searchDocs and searchByLocation follow the same
 * order: stop without connectivity, stop without credits where required, get an App Check token,
 * call the client at a URL from remote config, spend one credit only on non-empty results, report
 * TLS handshake failures to Crashlytics, then log an analytics event. Outcomes return as Kotlin
 * Result values instead of thrown exceptions. The search events report the credit balance read
 * after any deduction.
 */
package app.netmonitor.search

import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import cell.CellInfoHolder
import app.cell2.CellRepository
import app.location.CellConverter
import app.location.Geolocation as CellCapabilities
import app.radio.AndroidIdProvider as DeviceIdUseCase
import app.radio.ConnectivityMonitor as ConnectivityHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import api.docs.model.GetDocsResponse as DocsResponse
import geo.LatLng2 as LatLng
import geolocation.CellLocationClient
import geolocation.TlsProbe as HostLookup
import geolocation.TokenException
import java.net.URL
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import search.model.SearchResponse
import mapsearch.MapSearchFilter
import mapsearch.NoSearchFilter
import mapsearch.SearchFilter
import app.remoteconfig.RemoteConfigSource
import coroutines.ApplicationScope
import coroutines.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so every collector of the results flow uses the same upstream.
 */
@Singleton
class SearchRepository @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val apiClient: CellLocationClient,
    private val analyticsTracker: AnalyticsLogger,
    internal val firebaseRemoteConfigHolder: RemoteConfigSource,
    private val firebaseCrashlytics: dagger.Lazy<FirebaseCrashlytics>,
    private val connectivityHelper: ConnectivityHelper,
    internal val creditsManager: CreditsManager,
    private val getDeviceIdUseCase: DeviceIdUseCase,
    internal val cellRepository: CellRepository,
    private val firebaseAppCheckTokenUseCase: GetFirebaseAppCheckTokenUseCase,
    private val getFirebaseInstallationIdUseCase: GetFirebaseInstallationIdUseCase,
) {
    /**
     * Waits for the remote config fetch-and-activate, then hands its result to
     * SearchStateCombiner. transformLatest cancels a running transform if a newer value arrives.
     * Collectors see NoSearchFilter until the first filter comes out. The upstream runs only while
     * someone subscribes, and it awaits the fetch again after a restart.
     */
    val results: StateFlow<MapSearchFilter> = flow {
        emit(firebaseRemoteConfigHolder.fetchAndActivateResult.await())
    }.transformLatest(
        transform = SearchStateCombiner(this),
    ).stateIn(
        scope = defaultScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NoSearchFilter,
    )

    // Checks on the IO dispatcher whether the host supports TLS and reports the handshake failure with that result.
    private suspend fun logTlsFailure(url: String, error: Throwable) {
        // Runs the probe on the IO dispatcher in the application scope and suspends until it ends,
        // so the report is recorded only once the probe result is known.
        val tlsSupported = defaultScope.async(ioDispatcher) {
            var host = URL(url).host
            HostLookup().canConnectTls(host)
        }.await()
        // The probe result goes into the wrapper's message, and the handshake error stays attached
        // as its cause.
        firebaseCrashlytics.get().recordException(Exception("isTlsSupported=$tlsSupported", error))
    }

    suspend fun searchDocs(
        latLng: LatLng,
        useCredits: Boolean = true,
    ): Result<DocsResponse> {
        if (!connectivityHelper.isConnected()) {
            return Result.failure(NoConnectionException())
        }
        // With useCredits false the call runs even when no credits are left, and no credit is
        // spent.
        if (useCredits && !creditsManager.hasBadge()) {
            return Result.failure(NoCreditsException())
        }
        // A token failure is reported to Crashlytics and returned as TokenException before any
        // network call is made.
        val token = try {
            firebaseAppCheckTokenUseCase.invoke().getOrThrow()
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
            return Result.failure(TokenException(cause = e))
        }
        val url = firebaseRemoteConfigHolder.docsUrl
        // The installation id is optional: if it can't be fetched, null is sent in its place.
        val result = apiClient.queryLocation(
            url = url,
            latitude = latLng.latitude,
            longitude = latLng.longitude,
            appCheckToken = token,
            deviceId = getDeviceIdUseCase.getAndroidId(),
            fid = getFirebaseInstallationIdUseCase.invoke().getOrNull(),
        )
        // count stays null on failure, so analytics can tell a failed call from an empty result,
        // which gives 0.
        var count: Int? = null
        result.getOrNull()?.let { response ->
            if (useCredits && response.documents.isNotEmpty()) {
                // At most one credit per call, whatever the document count. For example, 5
                // documents cause one decrement and a count of 5, while an empty response costs
                // nothing.
                creditsManager.decrementBadge()
            }
            count = response.documents.size
        }
        // Only TLS handshake failures get the extra probe report; other errors are just returned.
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
                logTlsFailure(url = url, error = e)
            }
        }
        // The badge count is read after the decrement, so it shows the balance left after this
        // search.
        analyticsTracker.log(
            event = AnalyticsEvents.Search.onGetDocs(
                result.isSuccess,
                count,
                creditsManager.getBadgeCount(),
                useCredits,
            )
        )
        return result
    }

    suspend fun searchByLocation(
        latLng: LatLng,
    ): Result<SearchResponse> {
        if (!connectivityHelper.isConnected()) {
            return Result.failure(NoConnectionException())
        }
        // Unlike searchDocs, this search always requires credits.
        if (!creditsManager.hasBadge()) {
            return Result.failure(NoCreditsException())
        }
        val token = try {
            firebaseAppCheckTokenUseCase.invoke().getOrThrow()
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
            return Result.failure(TokenException(cause = e))
        }
        val url = firebaseRemoteConfigHolder.searchByLocationUrl
        val result = apiClient.queryLocationFallback(
            url = url,
            latitude = latLng.latitude,
            longitude = latLng.longitude,
            appCheckToken = token,
            deviceId = getDeviceIdUseCase.getAndroidId(),
            fid = getFirebaseInstallationIdUseCase.invoke().getOrNull(),
        )
        var count: Int? = null
        var totalCells: Int? = null
        result.getOrNull()?.let { body ->
            if (body.networks.isNotEmpty()) {
                creditsManager.decrementBadge()
            }
            count = body.networks.size
            // Example: two networks with 3 and 4 cells give count 2 and totalCells 7, and they
            // spend one credit.
            totalCells = body.networks.sumOf { it.cells.size }
        }
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
                logTlsFailure(url = url, error = e)
            }
        }
        // The last flag is fixed to true because this search always uses credits.
        analyticsTracker.log(
            event = AnalyticsEvents.Search.onSearchByLocation(
                result.isSuccess,
                count,
                totalCells,
                creditsManager.getBadgeCount(),
                true,
            )
        )
        return result
    }

    suspend fun velmeNex(
        cellInfo: CellInfoHolder,
    ): Result<CellCapabilities> {
        if (!connectivityHelper.isConnected()) {
            return Result.failure(NoConnectionException())
        }
        // No credit check and no App Check token here. On success the client's value is converted
        // with CellConverter.
        val result = apiClient.velmeNex(cellInfo).map { CellConverter.toCellLocation(it) }
        // Both flags stay null when the call failed.
        val capabilitiesSupported = result.getOrNull()?.isValid
        val capabilitiesLimited = result.getOrNull()?.isZero
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
                // The URL is fixed because this call takes none from remote config.
                logTlsFailure(url = "https://api.cellsearch.example/v1/velmeNex", error = e)
            }
        }
        analyticsTracker.log(
            AnalyticsEvents.Search.onVelmeNex(
                result.isSuccess,
                capabilitiesSupported,
                capabilitiesLimited,
            )
        )
        return result
    }

    // Maps the filter flags and the current credits state to the filter shown on the map.
    class CreditsGate(
        private val showFilter: Boolean,
        private val requireCredits: Boolean,
    ) : suspend (Boolean) -> MapSearchFilter {
        override suspend fun invoke(hasCredits: Boolean): MapSearchFilter {
            // NoSearchFilter only when showFilter is off and credits aren't both required and
            // held. Example: showFilter false, requireCredits true, hasCredits true gives
            // SearchFilter(false, true). showFilter true, requireCredits true, hasCredits false
            // gives SearchFilter(true, false).
            return if (!showFilter && (!requireCredits || !hasCredits)) {
                NoSearchFilter
            } else {
                SearchFilter(
                    showFilter = showFilter,
                    requireCredits = requireCredits && hasCredits,
                )
            }
        }
    }
}
