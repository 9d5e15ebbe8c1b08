package app.netmonitor.search

import app.ads.GetFirebaseAppCheckTokenUseCase
import ads.ConnectivityHelper
import ads.DeviceIdUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import cell.CellInfoHolder
import cellstate.CellRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ui.servicemenu.InstanceProvider
import docs.DocsResponse
import geo.LatLng
import geolocation.CellLocationClient
import geolocation.HostLookup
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
import location.CellCapabilities
import app.location.CellConverter
import locationsearch.SearchResponse
import mapsearch.MapSearchFilter
import mapsearch.NoSearchFilter
import mapsearch.SearchFilter
import app.remoteconfig.RemoteConfigSource

class SearchRepository(
    private val defaultScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val apiClient: CellLocationClient,
    private val analyticsTracker: AnalyticsLogger,
    private val firebaseRemoteConfigHolder: RemoteConfigSource,
    private val firebaseCrashlytics: InstanceProvider<FirebaseCrashlytics>,
    private val connectivityHelper: ConnectivityHelper,
    private val creditsManager: CreditsManager,
    private val getDeviceIdUseCase: DeviceIdUseCase,
    internal val cellRepository: CellRepository,
    private val firebaseAppCheckTokenUseCase: GetFirebaseAppCheckTokenUseCase,
    private val getFirebaseInstallationIdUseCase: GetFirebaseInstallationIdUseCase,
) {
    /**
     * Waits for remote config to be fetched and activated before the first real filter;
     * NoSearchFilter stands in until then.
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
        // The host lookup runs on the IO dispatcher because it may block on the network; awaiting
        // it keeps the report after the result is known.
        val tlsSupported = defaultScope.async(ioDispatcher) {
            var host = URL(url).host
            HostLookup().lookup(host)
        }.await()
        firebaseCrashlytics.get().recordException(Exception("isTlsSupported=$tlsSupported", error))
    }

    suspend fun searchDocs(
        latLng: LatLng,
        useCredits: Boolean = true,
    ): Result<DocsResponse> {
        // Checks run cheapest first, so neither a token nor a credit is spent while offline or out
        // of credits.
        if (!connectivityHelper.isConnected()) {
            return Result.failure(NoConnectionException())
        }
        if (useCredits && !creditsManager.hasCredits()) {
            return Result.failure(NoCreditsException())
        }
        // A token failure is recorded and wrapped as TokenException, so callers receive a Result
        // rather than a thrown exception.
        val token = try {
            firebaseAppCheckTokenUseCase.invoke().getOrThrow()
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
            return Result.failure(TokenException(cause = e))
        }
        val url = firebaseRemoteConfigHolder.docsUrl
        val result = apiClient.queryLocation(
            url = url,
            latitude = latLng.latitude,
            longitude = latLng.longitude,
            token = token,
            deviceId = getDeviceIdUseCase.invoke(),
            installationId = getFirebaseInstallationIdUseCase.invoke().getOrNull(),
        )
        // Stays null on failure, so analytics can tell a failed call from a successful one with
        // zero docs.
        var count: Int? = null
        result.getOrNull()?.let { response ->
            if (useCredits && response.docs.isNotEmpty()) {
                creditsManager.consumeCredit()
            }
            count = response.docs.size
        }
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
                logTlsFailure(url = url, error = e)
            }
        }
        analyticsTracker.log(
            event = AnalyticsEvents.Search.onGetDocs(
                result.isSuccess,
                count,
                creditsManager.remainingCredits(),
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
        if (!creditsManager.hasCredits()) {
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
            token = token,
            deviceId = getDeviceIdUseCase.invoke(),
            installationId = getFirebaseInstallationIdUseCase.invoke().getOrNull(),
        )
        var count: Int? = null
        var totalCells: Int? = null
        result.getOrNull()?.let { body ->
            if (body.items.isNotEmpty()) {
                creditsManager.consumeCredit()
            }
            count = body.items.size
            // Sums cells over all items, e.g. items holding 2 and 3 cells give count=2 and
            // totalCells=5.
            totalCells = body.items.sumOf { it.cells.size }
        }
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
                logTlsFailure(url = url, error = e)
            }
        }
        analyticsTracker.log(
            event = AnalyticsEvents.Search.onSearchByLocation(
                result.isSuccess,
                count,
                totalCells,
                creditsManager.remainingCredits(),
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
        // Needs no credits or token; only connectivity is checked before calling.
        val result = apiClient.velmeNex(cellInfo).map { CellConverter.from(it) }
        val capabilitiesSupported = result.getOrNull()?.isSupported
        val capabilitiesLimited = result.getOrNull()?.isLimited
        result.exceptionOrNull()?.let { e ->
            if (e is SSLHandshakeException) {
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
            // Gives NoSearchFilter only when the filter is hidden and no credit requirement
            // applies; for example showFilter=false, requireCredits=true, hasCredits=false falls
            // through to NoSearchFilter, while hasCredits=true yields SearchFilter(false, true).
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
