package app.clf

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.netinfo.NetworkEntry
import app.netinfo.NetworkInfo
import app.netinfo.NetworkInfoRepository
import app.netinfo.ServiceNetwork
import app.netinfo.ServiceRegion
import app.netinfo.ServiceType
import app.radio.AdsRepository
import app.radio.ConnectivityMonitor
import app.radio.WorkerStarter
import app.ui.events.rememberUiEventQueue
import app.util.ActionQueue
import app.util.create
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClfDownloadViewModel(
    private val workerStarter: WorkerStarter,
    private val workManager: WorkManager,
    private val analyticsTracker: AnalyticsLogger,
    private val connectivityHelper: ConnectivityMonitor,
    clfSourcesHolder: NetworkInfoRepository,
    private val adsRepository: AdsRepository
) : ViewModel() {

    /**
     * Sorted by name code so an index into countriesList addresses the same entry in clfSources.
     * An empty repository makes clfSources[0] below throw during construction.
     */
    private val clfSources = clfSourcesHolder.networkInfos.sortedBy { it.name.code }
    private val actionQueue = ActionQueue.create()

    val uiEvents by rememberUiEventQueue()

    var uiState by mutableStateOf(
        ClfDownloadUiState(
            countriesList = clfSources.map(NetworkEntry::name),
            source = DownloadSource.fromCountry(clfSources[0]),
            downloadAvailable = connectivityHelper.isConnected()
        )
    )

    /**
     * Set when a download is seen RUNNING and cleared on import success or any failure or
     * cancellation. While set, DownloadStarted is not emitted again.
     */
    private var importWorkObserverFlag: Boolean = false

    private val importWorkObserver: Observer<List<WorkInfo>> = Observer { workInfos ->
        onImportWorkChanged(workInfos)
    }

    private val downloadWorkObserver: Observer<List<WorkInfo>> = Observer { workInfos ->
        onDownloadWorkChanged(workInfos)
    }

    /**
     * observeForever is used because a ViewModel has no LifecycleOwner, so these observers must be
     * removed in onCleared.
     */
    init {
        workManager.getWorkInfosForUniqueWorkLiveData("clf_download_import_work")
            .observeForever(importWorkObserver)
        workManager.getWorkInfosByTagLiveData("clf_download")
            .observeForever(downloadWorkObserver)

        viewModelScope.launch {
            // Each connectivity emission overwrites downloadAvailable.
            connectivityHelper.networkInfoFlow.collectLatest { isConnected ->
                uiState = uiState.copy(downloadAvailable = isConnected)
            }
        }
    }

    fun selectCountry(index: Int) {
        uiState = uiState.copy(
            selectedCountryIndex = index,
            source = DownloadSource.fromCountry(clfSources[index])
        )
    }

    fun onDownloadClicked() {
        actionQueue.add {
            val source = uiState.source

            // Only File sources report a service name to analytics; Service sources report null.
            val serviceName = when (source) {
                is DownloadSource.File -> {
                    val info = source.getSelectedNetworkInfo().info
                    val name = info.service.name

                    when (info) {
                        is NetworkInfo.Direct -> workerStarter.startDirect(info)
                        is NetworkInfo.Indirect -> workerStarter.startIndirect(info)
                    }

                    name
                }

                is DownloadSource.Service -> {
                    when (source.country.serviceInfo.type) {
                        ServiceType.BELNETMON -> workerStarter.startBelnetmon(
                            networkInfos = source.networkKeys.toTypedArray(),
                            regions = source.regionKeys.toTypedArray()
                        )

                        ServiceType.BTSEARCH -> workerStarter.startBtsearch(
                            networkInfos = source.networkKeys.toTypedArray(),
                            regions = source.regionKeys.toTypedArray()
                        )
                    }

                    null
                }
            }

            val event = AnalyticsEvents.ClfEvent.downloadClfClicked(
                source.country.name.code,
                serviceName
            )

            analyticsTracker.log(event)
        }
    }

    fun selectNetworkInfo(index: Int) {
        val source = uiState.source

        if (source is DownloadSource.File) {
            uiState = uiState.copy(source = source.copy(selectedNetworkInfoIndex = index))
        }
    }

    fun setNetworkSelected(network: ServiceNetwork, checked: Boolean) {
        val source = uiState.source

        if (source is DownloadSource.Service) {
            val networks = source.networkKeys

            // A network without a key cannot be toggled, so the state is left unchanged.
            val updatedNetworks = networks.updateKeys(key = network.key?.name ?: return, checked)
            val updatedSource = source.copy(networkKeys = updatedNetworks)

            uiState = uiState.copy(source = updatedSource)
        }
    }

    fun setRegionSelected(region: ServiceRegion, checked: Boolean) {
        val source = uiState.source

        if (source is DownloadSource.Service) {
            val regions = source.regionKeys

            val updatedRegions = regions.updateKeys(region.key.name, checked)
            val updatedSource = source.copy(regionKeys = updatedRegions)

            uiState = uiState.copy(source = updatedSource)
        }
    }

    // Interstitial ads section
    fun loadInterstitial(activity: Activity) {
        viewModelScope.launch {
            val loadResult = adsRepository.loadInterstitial(activity)

            if (loadResult) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_LOADED)
            }
        }
    }

    fun showInterstitial(activity: Activity) {
        viewModelScope.launch {
            val showResult = adsRepository.showInterstitial(activity)

            if (showResult) {
                analyticsTracker.log(AnalyticsEvents.Interstitial.INTERSTITIAL_SHOWN)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Detaches the init observers; otherwise they would keep updating this ViewModel after it
        // is cleared.
        workManager.getWorkInfosForUniqueWorkLiveData("clf_download_import_work")
            .removeObserver(importWorkObserver)
        workManager.getWorkInfosByTagLiveData("clf_download")
            .removeObserver(downloadWorkObserver)
    }

    private fun onDownloadWorkChanged(workInfos: List<WorkInfo>) {
        // Only RUNNING counts, so work that is still ENQUEUED or BLOCKED shows as not in progress.
        val isDownloadInProgress = workInfos.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(downloadInProgress = isDownloadInProgress)
    }

    private fun onImportWorkChanged(workInfos: List<WorkInfo>) {
        val isImportInProgress = workInfos.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(importInProgress = isImportInProgress)

        // The unique-work chain holds both steps, and they are told apart by tag.
        val downloadWorkInfos = workInfos.filter { it.tags.contains("clf_download") }
        val importWorkInfos = workInfos.filter { it.tags.contains("clf_import") }

        // Fires DownloadStarted once per cycle, on the first update where a download step runs.
        if (!importWorkObserverFlag && downloadWorkInfos.isNotEmpty()) {
            if (downloadWorkInfos.any { it.state == WorkInfo.State.RUNNING }) {
                importWorkObserverFlag = true
                uiEvents += UiEvent.DownloadStarted
            }
        }

        // Import success ends the cycle: finish event, ad state reset, flag cleared.
        if (importWorkObserverFlag && importWorkInfos.isNotEmpty()) {
            if (importWorkInfos.any { it.state == WorkInfo.State.SUCCEEDED }) {
                uiEvents += UiEvent.DownloadFinished
                adsRepository.reset()
                importWorkObserverFlag = false
            }
        }

        // A failed or cancelled step in either stage clears the flag without emitting an event, so
        // the next run can emit DownloadStarted again.
        if (importWorkObserverFlag) {
            val isError = downloadWorkInfos.any {
                it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
            } || importWorkInfos.any {
                it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
            }

            if (!isError) {
                return
            }

            importWorkObserverFlag = false
        }
    }

    /**
     * Returns a new list and leaves the source's list untouched. Adding does not deduplicate, and
     * removing drops every copy: ["a"] checked "a" gives ["a","a"], then unchecked gives [].
     */
    private fun List<String>.updateKeys(key: String, checked: Boolean) =
        toMutableList().apply { if (checked) add(key) else removeIf { it == key } }
}
