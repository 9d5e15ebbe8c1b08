/*
 * Turns Wi-Fi configuration, scan results, the current connection, signal history and unit
 * settings into one WifiUiState stream for the Wi-Fi screen. start() launches two collectors under
 * one job. ConfigCollector sets NotSupported or builds Content from each Config.
 * ScanResultsCollector fills in the connection, sorted list and levels from six combined flows.
 * Scan data only updates an existing Content state, so a usable config must arrive first, and when
 * scanning is not possible a fixed placeholder array replaces the live combination.
 */
package com.dalvavel.netmonitor.ui.wifi

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.net.NetworkInfo
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import core.Config
import core.ConnectivityHelper
import core.NetmonitorManager
import core.SignalHistory
import format.LevelFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.WifiMapper
import model.WifiItemWithLevel
import app.quadano.SettingsStore
import app.quadano.AppSettings
import pref.UnitsOfMeasurement
import wifi.WifiConnection
import wifi.WifiItem

class WifiViewModel(
    private val wifiMapper: WifiMapper,
    connectivityHelper: ConnectivityHelper,
    private val mainDispatcher: CoroutineDispatcher,
    prefFlow: SettingsStore,
    private val analyticsTracker: AnalyticsTracker,
    private val netmonitorManager: NetmonitorManager,
) : ViewModel() {

    /**
     * Exposes the settings store's prefs flow as LiveData; it is separate from uiState.
     */
    val prefState = prefFlow.prefs.asLiveData()

    /**
     * Wraps combine over the given flows. It emits nothing until every flow has emitted once, then
     * emits an array of the latest values, in input order, whenever any of them changes.
     */
    private class CombinedFlow(private val flows: Array<Flow<Any?>>) : Flow<Array<Any?>> {
        override suspend fun collect(collector: FlowCollector<Array<Any?>>) {
            combine(flows.asIterable()) { objects ->
                objects
            }.collect {
                collector.emit(it)
            }
        }
    }

    /**
     * The element order here fixes the indices that ScanResultsCollector casts: 0 network info, 1
     * scan results, 2 connection, 3 signal history, 4 units and 5 the dBm flag. Reordering this
     * array breaks those casts.
     */
    private val combinedFlow: Flow<Array<Any?>> = al.h_2.o(
        CombinedFlow(
            arrayOf(
                connectivityHelper.getNetworkInfo(),
                netmonitorManager.getScanResults(),
                netmonitorManager.getConnection(),
                netmonitorManager.getSignalHistory(),
                prefFlow.unitsOfMeasurement,
                prefFlow.useDbmLevels,
            )
        )
    )

    /**
     * Each Config either marks the screen NotSupported or rebuilds Content, carrying over
     * connection, list and units from the previous Content when there is one.
     */
    private class ConfigCollector(private val model: WifiViewModel) : FlowCollector<Config> {
        override suspend fun emit(value: Config) {
            handleConfig(value)
        }

        private fun handleConfig(config: Config) {
            sm.a_2.a.c("config=$config")
            // An unavailable config returns here, so the state stays NotSupported and scan results
            // are ignored until an available config arrives.
            if (!config.isAvailable) {
                model.uiState.value = WifiUiState.NotSupported
                return
            }
            model.uiState.update { uiState ->
                val content = uiState as? WifiUiState.Content
                // With no prior Content, the list starts empty and units default to METRIC until
                // the first scan result fills them.
                WifiUiState.Content(
                    wifiEnableState = model.computeWifiState(config.isWifiEnabled),
                    connection = content?.connection,
                    signalHistory = model.netmonitorManager.getSignalHistory().value,
                    list = content?.list ?: listOf(),
                    isScanning = config.isScanning,
                    useDbmLevels = model.netmonitorManager.getUseDbmLevels(),
                    units = content?.units ?: UnitsOfMeasurement.METRIC,
                )
            }
        }
    }

    /**
     * Unpacks the six-element array from CombinedFlow or the placeholder, maps it through
     * WifiMapper and merges the result into the existing Content.
     */
    private class ScanResultsCollector(private val model: WifiViewModel) :
        FlowCollector<Array<Any?>> {
        override suspend fun emit(values: Array<Any?>) {
            handleResults(values)
        }

        private fun handleResults(values: Array<Any?>) {
            // Index order must match both the arrayOf passed to CombinedFlow and the placeholder
            // array in start().
            val networkInfo = values[0] as NetworkInfo?
            val scanResults = values[1] as List<WifiItem>
            val connection = values[2] as WifiConnection?
            val signalHistory = values[3] as SignalHistory
            val unitsOfMeasurement = values[4] as UnitsOfMeasurement
            val useDbmLevels = values[5] as Boolean

            sm.a_2.a.a(
                "networkInfo=$networkInfo, connection=$connection, scanResults=$scanResults, " +
                    "unitsOfMeasurement=$unitsOfMeasurement, useDbmLevels=$useDbmLevels"
            )

            val summary =
                model.wifiMapper.map(
                    wifiConnection = if (networkInfo == null) {
                        null
                    } else {
                        connection
                    },
                    scanResults = scanResults,
                )

            // Puts the strongest signal first. The comparator compares the second item's rssi to
            // the first's, so an item at -40 sorts before one at -70.
            val sortedScanResults = summary.items.sortedWith(Comparator { item1, item2 ->
                val v1 = item2.rssi
                val v2 = item1.rssi
                compareValues(v1, v2) // descending order
            })

            // update may rerun this lambda if uiState changes concurrently, so it must stay free
            // of side effects.
            model.uiState.update { uiState ->
                if (uiState !is WifiUiState.Content) {
                    // Ignore `uiState` if it's not ready to be updated yet.
                    return@update uiState
                }

                // The connected item and every list item get a level formatted with the dBm flag
                // from index 5.
                val activeItem = summary.connected
                val active = if (activeItem == null) {
                    null
                } else {
                    WifiItemWithLevel(
                        wifiItem = activeItem,
                        level = LevelFormatter.format(activeItem, useDbmLevels),
                    )
                }

                val list = sortedScanResults.map {
                    WifiItemWithLevel(
                        wifiItem = it,
                        level = LevelFormatter.format(it, useDbmLevels),
                    )
                }

                // copy keeps wifiEnableState and isScanning from the last Config. useDbmLevels is
                // read from the manager, not from index 5.
                uiState.copy(
                    connection = active,
                    signalHistory = signalHistory,
                    list = list,
                    useDbmLevels = model.netmonitorManager.getUseDbmLevels(),
                    units = unitsOfMeasurement,
                )
            }
        }
    }

    /**
     * Starts at Loading. Only ConfigCollector moves it out of Loading, to NotSupported or Content.
     */
    val uiState = MutableStateFlow<WifiUiState>(WifiUiState.Loading)

    /**
     * On Android 10 (API level Q) and later this returns DISABLED_NAVIGATE_WIFI_PANEL. Below that
     * it returns DISABLED_SET_WIFI_ENABLED.
     */
    private fun computeWifiState(enabled: Boolean): WifiUiState.Content.EnableState {
        return if (enabled) {
            WifiUiState.Content.EnableState.ENABLED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiUiState.Content.EnableState.DISABLED_NAVIGATE_WIFI_PANEL
        } else {
            WifiUiState.Content.EnableState.DISABLED_SET_WIFI_ENABLED
        }
    }

    /**
     * Turns the scan-Wi-Fi setting on and records the change with the value true.
     */
    fun enableScanWifi() {
        AppSettings.scanWifi.value = true
        analyticsTracker.track(AnalyticsEvents.Pref.prefScanWifiChanged(true))
    }

    /**
     * Records the current scan-Wi-Fi setting to analytics without changing it.
     */
    fun restoreScanWifiPref() {
        val enabled = AppSettings.scanWifi.value
        analyticsTracker.track(AnalyticsEvents.Pref.prefScanWifiChanged(enabled))
    }

    /**
     * Parent of both collectors, so that stop() can cancel them together.
     */
    private var job: Job? = null

    fun start() {
        sm.a_2.a.c("handleStart")
        // A new job is launched only when none exists or when n() on the existing one returns
        // true. Otherwise a repeated start() leaves the running collectors in place.
        if (job == null || job!!.n()) {
            // Both child launches belong to this job in viewModelScope, so they also end when the
            // ViewModel is cleared.
            job = viewModelScope.launch {
                launch {
                    netmonitorManager.getConfig().collect(ConfigCollector(this@WifiViewModel))
                }
                launch {
                    netmonitorManager.getCanScan()
                        .flatMapLatest {
                            sm.a_2.a.c("canScan=$it")
                            if (it) {
                                combinedFlow
                            } else {
                                // Placeholder values while scanning is not possible
                                flowOf(
                                    arrayOf(null, listOf<WifiItem>(), null, SignalHistory(), UnitsOfMeasurement.METRIC, false)
                                )
                            }
                        }
                        .collect(ScanResultsCollector(this@WifiViewModel))
                }
            }
        }
    }

    fun stop() {
        sm.a_2.a.c("handleStop")
        // Cancelling leaves job non-null, so a later start() relaunches only through its n()
        // check.
        job?.cancel()
    }

    /**
     * Only asks the manager to turn Wi-Fi on; uiState is not changed here.
     */
    fun enableWifi() {
        netmonitorManager.setWifiEnabled(enabled = true)
    }
}
