/*
 * Loads a preview of how many documents are available around the device's location and publishes
 * it as a Result. refreshDocsState launches loadPreview in viewModelScope. loadPreview checks Play
 * Services, waits for location permission, fetches a location and searches documents there. It
 * then maps the response to a DocsAvailability or a failure. The purchase variant is read from
 * remote config separately, on first access.
 */
package app.config2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.locationToLatLng as toLatLng
import app.netmonitor.search.SearchRepository
import app.remoteconfig.RemoteConfigSource
import activity.compose.GpsScanner
import com.dalvavel.netmonitor.ui.map.search.model.SupportedCountry
import com.dalvavel.netmonitor.ui.onboarding.DocsAvailability
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant
import logging.Logger
import app.permission.PermissionManager
import app.maps.GooglePlayServicesChecker as PlayServicesChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MapPreviewViewModel @Inject constructor(
    permissionManager: PermissionManager,
    private val locationRepository: GpsScanner,
    private val mapApiRepository: SearchRepository,
    private val googleApiAvailability: PlayServicesChecker,
    firebaseRemoteConfigHolder: RemoteConfigSource,
) : ViewModel() {

    /**
     * Starts as false, and the upstream permission state stays collected for 5 seconds after the
     * last collector leaves. loadPreview's wait for permission counts as a collector, so the flow
     * is active while it waits.
     */
    private val permissionFlow = permissionManager.state
        .map { it.locationGranted }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    /**
     * Reads remote config only when purchaseVariant is first accessed, then keeps that value for
     * the ViewModel's lifetime.
     */
    private val purchaseVariantLazy = lazy {
        readPurchaseVariant(firebaseRemoteConfigHolder)
    }

    val purchaseVariant: PurchaseVariant
        get() = purchaseVariantLazy.value

    /**
     * Null means no load has finished yet; otherwise it holds the result of the latest finished
     * attempt.
     */
    private val _docsState = MutableStateFlow<Result<DocsAvailability>?>(null)
    val docsState: StateFlow<Result<DocsAvailability>?> = _docsState.asStateFlow()

    private var refreshJob: Job? = null

    private fun readPurchaseVariant(firebaseRemoteConfigHolder: RemoteConfigSource): PurchaseVariant {
        return firebaseRemoteConfigHolder.purchaseVariant
    }

    fun refreshDocsState() {
        // A call during a running load is dropped, not queued. Once the job ends, the next call
        // starts a new load that overwrites the earlier result.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            _docsState.value = loadPreview()
        }
    }

    private suspend fun loadPreview(): Result<DocsAvailability> {
        // This check runs before the permission wait, so a device without Play Services fails at
        // once even if permission is never granted.
        if (!googleApiAvailability.isAvailable()) {
            // GMS not available on this device — skip map preview
            Logger.log("Map preview: Google Play Services not available")
            return Result.failure(IllegalStateException("Google Play Services not available"))
        }

        // Wait for location permission
        permissionFlow.filter { it }.first()

        // Reached only once the permission flow has emitted true. If permission is never granted,
        // the coroutine stays suspended until viewModelScope is cancelled.
        val location = locationRepository.fetchLocation()?.toLatLng()
        if (location == null) {
            Logger.log("Map preview: Location not available")
            return Result.failure(IllegalStateException("Location not available"))
        }

        Logger.log("Map preview: Location fetched: $location")

        // Fetch docs via API
        return coroutineScope {
            val deferred = async {
                mapApiRepository.searchDocs(location, false)
            }
            val result = deferred.await()
            Logger.log("Map preview: Docs result: $result")
            // A failed search and a successful search that returns no documents both yield the
            // same failure below.
            val searchResponse = result.getOrNull()
            if (searchResponse != null && searchResponse.documents.isNotEmpty()) {
                // Only the first document's country is checked, while the count covers every
                // document. For example, three documents whose first is in a supported country
                // give count 3.
                val countryCode = searchResponse.documents.first().country
                val country = SupportedCountry.fromCode(countryCode)
                if (country != null) {
                    Result.success(
                        DocsAvailability(
                            country = country,
                            count = searchResponse.documents.size,
                        )
                    )
                } else {
                    Logger.log("Map preview: Unsupported country: $countryCode")
                    // The failure message carries the raw code, which makes unsupported codes
                    // visible in the logs.
                    Result.failure(IllegalStateException("Unsupported country: $countryCode"))
                }
            } else {
                Logger.log("Map preview: API call failed or no documents returned")
                Result.failure(IllegalStateException("API call failed or no documents returned"))
            }
        }
    }
}
