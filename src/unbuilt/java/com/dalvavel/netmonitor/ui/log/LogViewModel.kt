/*
 * Exposes a paged list of logged entries to the UI as LiveData, with each row formatted by the
 * current log preferences. start launches one collection that turns the page index into a row
 * limit and observes that many entries from the repository. Each entry list is then re-mapped
 * through the latest preferences. stop cancels the collection, while clear and delete go straight
 * to the repository.
 */
package com.dalvavel.netmonitor.ui.log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cd.PelvaRaEntry

import dc.AnalyticsEvents
import dc.AnalyticsTracker

import jc.BandHelper

import app.quadano.PrefCombiner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ld.BandUtils
import ld.CellFormatter

import sm.a_2

import tc.PelvaRaRepository

import xd.LogItem
import xd.LogPreferences

import yb.InfoHelper

class LogViewModel(
    private val pelvaRaRepository: PelvaRaRepository,
    private val prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsTracker,
    private val defaultDispatcher: CoroutineDispatcher,
    private val bandHelper: BandHelper
) : ViewModel() {

    /**
     * Holds the collection launched by start; a null or cancelled job lets start launch a fresh
     * one.
     */
    private var job: Job? = null

    /**
     * Zero-based page number; each page adds 50 rows to the observed limit.
     */
    private val pageIndex = MutableStateFlow(0)

    private val _logs = MutableLiveData<List<LogItem>>()
    val logs: LiveData<List<LogItem>> = _logs

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * A PSC of 0 or a BSIC of -1 counts as absent and yields null, and the network code is only
     * filled when the preference enables it.
     */
    private fun buildLogItem(serviceItem: PelvaRaEntry, prefItem: LogPreferences): LogItem {
        val item = serviceItem.cell
        val genPair = BandUtils.getBandString(bandHelper, item.type, item.channel, item.mcc)

        val cid = InfoHelper.getInfo(serviceItem.infoSource, serviceItem.infoData, serviceItem.infoExtra, prefItem.getInfoMode())
        val cidHex = InfoHelper.getInfoOrUnknown(cid)

        val format = if (prefItem.isFullDateFormat()) dateFormat else timeFormat
        val simName = CellFormatter.format(prefItem.getCellFormat(), item.getCode(), item.type)

        // For example, a timestamp of 125000 ms becomes 120000 before formatting.
        return LogItem(
            item.id,
            item.registered,
            item.lac.toString(),
            simName,
            if (item.getPsc() != 0) item.getPsc().toString() else null,
            if (item.bsic != -1) item.bsic.toString() else null,
            serviceItem.getServiceState(),
            serviceItem.getNetworkType(),
            // Time is truncated to whole minutes
            format.format(Date(item.timestamp / 60000 * 60000)),
            genPair,
            cidHex,
            if (prefItem.isShowNetworkCode()) "${item.mcc} ${item.mnc}" else null
        )
    }

    /**
     * Only clearing is tracked in analytics; deleting a single item is not.
     */
    fun onClearClicked() {
        analyticsTracker.track(AnalyticsEvents.Log.CLEAR_CLICKED)
        pelvaRaRepository.clear()
    }

    fun onDeleteItem(logItem: LogItem) {
        pelvaRaRepository.delete(logItem.getId())
    }

    /**
     * The limit grows rather than offsetting, so earlier pages stay in the list.
     */
    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        a_2.a.c("handleStart")
        // Prevents a second collector while one is active, and allows restarting after stop.
        if (job == null || job?.isCancelled == true) {
            job = viewModelScope.launch {
                // Page 0 gives limit 50, page 2 gives 150. Each transformLatest drops its previous
                // inner flow, so a new limit restarts the repository observation and new entries
                // restart the preference observation.
                pageIndex.map { page -> (page + 1) * 50 }
                    .transformLatest { limit ->
                        emitAll(
                            pelvaRaRepository.observeLogs(limit).transformLatest { serviceItems ->
                                emitAll(
                                    prefRepository.logPreferencesFlow().map { prefItem ->
                                        serviceItems.map { buildLogItem(it, prefItem) }
                                    }
                                )

                            }
                        )
                    }
                    .collectLatest {
                        // postValue may be called off the main thread, and rapid values can be
                        // coalesced so the UI sees only the latest.
                        _logs.postValue(it)
                    }
            }
        }
    }

    /**
     * Leaves job non-null but cancelled, which start treats as restartable.
     */
    fun stop() {
        a_2.a.c("handleStop")
        job?.cancel()
    }

    fun resetPageIndex() {
        pageIndex.value = 0
    }

}
