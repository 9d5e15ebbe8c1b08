/*
 * Backs a screen that picks a country source and starts CLF downloads as background work. User
 * actions replace the Compose-observed uiState with copies. onDownloadClicked enqueues work
 * through the scheduler, inside the throttle queue, and logs an analytics event. Two WorkManager
 * LiveData streams are observed from init until onCleared; they set the progress flags and drive a
 * Started/Stopped event cycle guarded by importWorkObserverFlag. A connectivity flow keeps
 * isConnected current, and interstitial load and show run in viewModelScope, logging only on
 * success.
 */
package app.clf

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import activity.compose.ExportQueueKey
import activity.compose.createThrottle
import app.ads.InterstitialAdController
import app.ads.WorkScheduler
import app.netinfo.NetworkInfoRepository
import app.network.info.Brand
import app.network.info.DownloadFileInfo
import app.network.info.ServiceNetwork
import app.network.info.ServiceRegion
import app.radio.ConnectivityMonitor
import app.ui.events.rememberUiEventQueue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ui.clf.ClfDownloadTarget
import ui.clf.DownloadClfUiState
import ui.clf.ExportEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ClfDownloadViewModel @Inject constructor(
    private val workerStarter: WorkScheduler,
    private val workManager: WorkManager,
    private val analyticsTracker: AnalyticsLogger,
    private val connectivityHelper: ConnectivityMonitor,
    clfSourcesHolder: NetworkInfoRepository,
    private val adsRepository: InterstitialAdController
) : ViewModel() {

    /**
     * Sorted by country code. uiState.countries is built from this list, so an index from the
     * screen selects the same entry in both lists. The list needs at least one entry because the
     * initial state reads index 0.
     */
    private val clfSources = clfSourcesHolder.networkInfos.sortedBy { it.countryInfo.code }
    /**
     * Download clicks run through this queue's onEvent instead of running directly.
     */
    private val actionQueue = ExportQueueKey.createThrottle()

    /**
     * Receives ExportEvent.Started and ExportEvent.Stopped from onImportWorkChanged.
     */
    val uiEvents by rememberUiEventQueue()

    /**
     * Every update replaces the whole object through copy, so Compose sees a new value. The first
     * sorted source is preselected, and isConnected is read once here, before the flow emits.
     */
    var uiState by mutableStateOf(
        DownloadClfUiState(
            countries = clfSources.map { it.countryInfo },
            countryState = ClfDownloadTarget.forCountry(clfSources[0]),
            isConnected = connectivityHelper.isConnected()
        )
    )

    /**
     * Set when a download is seen RUNNING and cleared on import success or any failure or
     * cancellation. While set, ExportEvent.Started is not emitted again.
     */
    private var importWorkObserverFlag: Boolean = false

    /**
     * Observers are kept in fields so that onCleared can remove the exact instances added in init.
     */
    private val importWorkObserver: Observer<List<WorkInfo>> = Observer { workInfos ->
        onImportWorkChanged(workInfos)
    }

    private val downloadWorkObserver: Observer<List<WorkInfo>> = Observer { workInfos ->
        onDownloadWorkChanged(workInfos)
    }

    /**
     * One unique work name can cover both the download and the import steps; onImportWorkChanged
     * separates them by tag.
     */
    private val importWorkLiveData: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("clf_download_import_work")

    private val downloadWorkLiveData: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosByTagLiveData("clf_download")

    init {
        // A ViewModel has no LifecycleOwner, so these observers stay attached until onCleared
        // removes them.
        importWorkLiveData.observeForever(importWorkObserver)
        downloadWorkLiveData.observeForever(downloadWorkObserver)

        // A null networkInfo counts as disconnected.
        viewModelScope.launch {
            // Each connectivity emission overwrites isConnected.
            connectivityHelper.networkInfoFlow.collectLatest { networkInfo ->
                uiState = uiState.copy(isConnected = networkInfo?.isConnected ?: false)
            }
        }
    }

    /**
     * Resets the target to forCountry's defaults, so earlier network, region or file choices are
     * dropped. The index must be valid for clfSources.
     */
    fun selectCountry(index: Int) {
        uiState = uiState.copy(
            selectedCountryIndex = index,
            countryState = ClfDownloadTarget.forCountry(clfSources[index])
        )
    }

    fun onDownloadClicked() {
        actionQueue.onEvent {
            // The target is read when the queued action runs, not when the click happens.
            val source = uiState.countryState

            // File targets yield the network info name for analytics. Service targets yield null.
            val serviceName = when (source) {
                is ClfDownloadTarget.File -> {
                    val info = source.networkInfo.downloadFileInfo
                    val name = source.networkInfo.name

                    when (info) {
                        is DownloadFileInfo.SingleClf -> workerStarter.enqueueSingleClfDownload(info)
                        is DownloadFileInfo.MultipleClfZip -> workerStarter.enqueueMultipleClfZipDownload(info)
                    }

                    name
                }

                is ClfDownloadTarget.Service -> {
                    // Service targets pass the checked network and region key names as arrays to
                    // the brand-specific enqueue call.
                    when (source.country.serviceInfo.name) {
                        Brand.BELNETMON -> workerStarter.enqueueBelnetmonDownload(
                            networkKeys = source.networkKeys.toTypedArray(),
                            regionKeys = source.regionKeys.toTypedArray()
                        )

                        Brand.BTSEARCH -> workerStarter.enqueueBtsearchDownload(
                            networkKeys = source.networkKeys.toTypedArray(),
                            regionKeys = source.regionKeys.toTypedArray()
                        )
                    }

                    null
                }
            }

            // The event is logged after the enqueue call, with the country code and the
            // serviceName from above.
            val event = AnalyticsEvents.ClfEvent.downloadClfClicked(
                source.country.countryInfo.code,
                serviceName
            )

            analyticsTracker.log(event)
        }
    }

    fun selectNetworkInfo(index: Int) {
        val source = uiState.countryState

        // Has no effect for Service targets. The index is not checked against the network info
        // list here.
        if (source is ClfDownloadTarget.File) {
            uiState = uiState.copy(countryState = source.copy(selectedNetworkInfoIndex = index))
        }
    }

    fun setNetworkSelected(network: ServiceNetwork, checked: Boolean) {
        val source = uiState.countryState

        if (source is ClfDownloadTarget.Service) {
            val networks = source.networkKeys

            // A network without a param returns from the whole method, leaving uiState unchanged.
            val updatedNetworks = networks.updateKeys(key = network.param?.key ?: return, checked)
            val updatedSource = source.copy(networkKeys = updatedNetworks)

            uiState = uiState.copy(countryState = updatedSource)
        }
    }

    fun setRegionSelected(region: ServiceRegion, checked: Boolean) {
        val source = uiState.countryState

        if (source is ClfDownloadTarget.Service) {
            val regions = source.regionKeys

            val updatedRegions = regions.updateKeys(region.param.key, checked)
            val updatedSource = source.copy(regionKeys = updatedRegions)

            uiState = uiState.copy(countryState = updatedSource)
        }
    }

    // Interstitial ads section
    fun loadInterstitial(activity: Activity) {
        viewModelScope.launch {
            // INTERSTITIAL_LOADED is logged only when the load reports true.
            val loadResult = adsRepository.loadInterstitialAfterDownload(activity)

            if (loadResult) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_LOADED)
            }
        }
    }

    fun showInterstitial(activity: Activity) {
        viewModelScope.launch {
            // INTERSTITIAL_SHOWN is logged only when the show call reports true.
            val showResult = adsRepository.showInterstitial(activity)

            if (showResult) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_SHOWN)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        importWorkLiveData.removeObserver(importWorkObserver)
        downloadWorkLiveData.removeObserver(downloadWorkObserver)
    }

    private fun onDownloadWorkChanged(workInfos: List<WorkInfo>) {
        // Any RUNNING work counts. For example, one SUCCEEDED and one RUNNING WorkInfo give true.
        val isDownloadInProgress = workInfos.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(isDownloading = isDownloadInProgress)
    }

    private fun onImportWorkChanged(workInfos: List<WorkInfo>) {
        // inProgress reflects any RUNNING step under the unique name, whatever its tag.
        val isImportInProgress = workInfos.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(inProgress = isImportInProgress)

        // A WorkInfo carrying both tags lands in both lists.
        val downloadWorkInfos = workInfos.filter { it.tags.contains("clf_download") }
        val importWorkInfos = workInfos.filter { it.tags.contains("clf_import") }

        // Fires ExportEvent.Started once per cycle, on the first update where a download step runs.
        if (!importWorkObserverFlag && downloadWorkInfos.isNotEmpty()) {
            // A typical cycle: a download step RUNNING sets the flag and emits Started. A later
            // import SUCCEEDED emits Stopped and clears the flag.
            if (downloadWorkInfos.any { it.state == WorkInfo.State.RUNNING }) {
                importWorkObserverFlag = true
                uiEvents.addEvent(ExportEvent.Started)
            }
        }

        // Import success ends the cycle: finish event, download counted for the ads, flag cleared.
        if (importWorkObserverFlag && importWorkInfos.isNotEmpty()) {
            if (importWorkInfos.any { it.state == WorkInfo.State.SUCCEEDED }) {
                uiEvents.addEvent(ExportEvent.Stopped)
                adsRepository.trackDownload()
                importWorkObserverFlag = false
            }
        }

        // A failed or cancelled step in either stage clears the flag without emitting an event, so
        // the next run can emit ExportEvent.Started again.
        if (importWorkObserverFlag) {
            val isError = downloadWorkInfos.any {
                it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
            } || importWorkInfos.any {
                it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
            }

            // This is the last block, so returning here only skips clearing the flag while no step
            // has failed.
            if (!isError) {
                return
            }

            importWorkObserverFlag = false
        }
    }

    /**
     * Returns a new list and leaves the receiver untouched. Checking a key that is already present
     * appends it again; unchecking removes every copy.
     */
    private fun List<String>.updateKeys(key: String, checked: Boolean) =
        toMutableList().apply { if (checked) add(key) else removeIf { it == key } }
}
