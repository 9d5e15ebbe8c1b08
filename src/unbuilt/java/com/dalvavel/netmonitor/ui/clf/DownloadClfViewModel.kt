/*
 * Drives the CLF download screen by keeping one DownloadUiState in Compose state, built from the
 * sources sorted by numeric id; every user action replaces it with a modified copy. Two
 * WorkManager observers and a network flow update the running and connectivity flags in that same
 * state. A download request goes through the action queue, which picks a worker call from the
 * selection type and provider and then records an analytics event.
 */
package com.dalvavel.netmonitor.ui.clf

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dc.AnalyticsEvents
import dc.AnalyticsTracker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ld.ActionQueue
import ld.create
import rd.DownloadUiState
import yb.ConnectivityHelper
import yb.WorkerStarter
import zc.ClfFile
import zc.ClfNetwork
import zc.ClfProvider
import zc.ClfRegion
import zc.ClfSourcesHolder

class DownloadClfViewModel(
    private val workerStarter: WorkerStarter,
    private val workManager: WorkManager,
    private val analyticsTracker: AnalyticsTracker,
    private val connectivityHelper: ConnectivityHelper,
    clfSourcesHolder: ClfSourcesHolder,
) : ViewModel() {

    /**
     * Sorting here fixes the order that both uiState.sources and the index passed to selectSource
     * refer to.
     */
    private val clfSources = clfSourcesHolder.sources.sortedWith(SourceIdComparator())
    private val actionQueue = ActionQueue.create()

    /**
     * The initial selection uses clfSources[0], so construction throws if the holder has no
     * sources.
     */
    var uiState: DownloadUiState by mutableStateOf(
        DownloadUiState(
            sources = clfSources.map { it.info },
            selection = DownloadSelection.fromSource(clfSources[0]),
            networkConnected = connectivityHelper.isNetworkConnected(),
        )
    )

    /**
     * Import running is true only while some work under the unique name "clf_download_import_work"
     * is RUNNING; enqueued, blocked or finished work counts as idle.
     */
    private val _importObserver = Observer<List<WorkInfo>> { list ->
        val isRunning = list.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(importRunning = isRunning)
    }
    private val _downloadObserver = Observer<List<WorkInfo>> { list ->
        val isRunning = list.any { it.state == WorkInfo.State.RUNNING }
        uiState = uiState.copy(downloadRunning = isRunning)
    }

    private val _importWorkInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("clf_download_import_work")
    /**
     * Download state comes from every job tagged "clf_download", so several download jobs yield
     * one flag that is true if any of them runs.
     */
    private val _downloadWorkInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosByTagLiveData("clf_download")

    /**
     * These observers have no lifecycle owner, so onCleared must remove them from the same
     * LiveData instances.
     */
    init {
        _importWorkInfos.observeForever(_importObserver)
        _downloadWorkInfos.observeForever(_downloadObserver)

        viewModelScope.launch {
            // collectLatest drops handling of an older network value when a newer one arrives, and
            // a null state maps to disconnected; collection stops with viewModelScope.
            connectivityHelper.observeNetwork().collectLatest { state ->
                uiState = uiState.copy(networkConnected = state?.isConnected == true)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        _importWorkInfos.removeObserver(_importObserver)
        _downloadWorkInfos.removeObserver(_downloadObserver)
    }

    /**
     * Replaces the selection with a fresh one for the chosen source, so previously checked
     * networks, regions or the chosen option are discarded. An index outside clfSources throws.
     */
    fun selectSource(index: Int) {
        val sources = clfSources
        val sourceSpec = sources[index]
        uiState = uiState.copy(
            sourceIndex = index,
            selection = DownloadSelection.fromSource(sourceSpec),
        )
    }

    fun startDownload() {
        // The selection is read when the queued action runs, not when startDownload is called.
        actionQueue.enqueue {
            val selection = uiState.selection
            var fileUrl: String? = null
            when (selection) {
                is DownloadSelection.Loaded -> {
                    // For a loaded selection the selected item's file decides the worker: a direct
                    // file goes to startUrlDownload, an archive to startFileDownload, and its link
                    // URL is kept for the analytics event.
                    val clfFile = selection.selectedItem.file
                    fileUrl = clfFile.link.url
                    when (clfFile) {
                        is ClfFile.Direct -> workerStarter.startUrlDownload(clfFile)
                        is ClfFile.Archive -> workerStarter.startFileDownload(clfFile)
                    }
                }

                is DownloadSelection.Selected -> {
                    // A provider selection passes the checked network and region ids as arrays; a
                    // provider other than the two handled starts no work, yet the click event is
                    // still tracked.
                    when (selection.source.entry.provider) {
                        ClfProvider.BELNETMON -> workerStarter.startBelnetmonDownload(
                            networkTypes = selection.networks.toTypedArray(),
                            regionIds = selection.regions.toTypedArray(),
                        )

                        ClfProvider.BTSEARCH -> workerStarter.startBtsearchDownload(
                            networkTypes = selection.networks.toTypedArray(),
                            regionIds = selection.regions.toTypedArray(),
                        )

                        else -> {}
                    }
                }
            }
            // fileUrl stays null for provider-based selections.
            val clfDownloadClickedEvent = AnalyticsEvents.Clf.downloadClfClicked(
                selection.source.info.id,
                fileUrl,
            )
            analyticsTracker.track(clfDownloadClickedEvent)
        }
    }

    fun selectOption(index: Int) {
        val selection = uiState.selection
        // Ignored unless the current selection is a loaded list; the index is stored without a
        // range check.
        if (selection is DownloadSelection.Loaded) {
            uiState = uiState.copy(
                selection = selection.copy(
                    selectedIndex = index,
                )
            )
        }
    }

    fun toggleNetwork(network: ClfNetwork, checked: Boolean) {
        val selection = uiState.selection
        if (selection is DownloadSelection.Selected) {
            // A network whose info or id is null leaves the state unchanged.
            network.info?.id?.let { networkId ->
                uiState = uiState.copy(
                    selection = selection.copy(
                        networks = selection.networks.toggle(networkId, checked)
                    )
                )
            }
        }
    }

    /**
     * Region ids are used directly, without the null checks applied to networks.
     */
    fun toggleRegion(region: ClfRegion, checked: Boolean) {
        val selection = uiState.selection
        if (selection is DownloadSelection.Selected) {
            uiState = uiState.copy(
                selection = selection.copy(
                    regions = selection.regions.toggle(region.info.id, checked)
                )
            )
        }
    }

    /**
     * Returns a new list and leaves the receiver untouched. Checking appends without looking for
     * the id, and unchecking removes every match: ["1","2","1"] with "1" unchecked gives ["2"].
     */
    private fun List<String>.toggle(
        id: String,
        checked: Boolean,
    ): List<String> {
        val list = toMutableList()
        if (checked) {
            list.add(id)
        } else {
            list.removeIf { it == id }
        }
        return list
    }
}
