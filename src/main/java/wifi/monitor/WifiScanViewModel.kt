/*
 * Tracks whether wifi scanning can run, and exposes scan results and the current connection as
 * flows. Four inputs are combined into a ReadyState: a setting, GPS scanning, wifi state and
 * location permission. readyState reduces this to one Boolean, which gates both getScanFlow and
 * the job that start launches. While ready, that job polls the connection every second. It
 * publishes the connection in networkStateFlow and appends its rssi to the SignalHistory in
 * connectionStateFlow. Leaving the ready state, or calling stop, clears both of these states. The
 * active flag makes a repeated start or stop return without doing anything.
 */
package wifi.monitor

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import activity.compose.GpsScanner
import app.aldeno.WifiResultMapper
import app.radio.ConnectivityMonitor
import app.radio.SignalHistory
import app.quadano.SettingsStore
import app.platform.tickerFlow
import app.wifi.model.WifiConnection
import app.wifi.model.WifiItem
import coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import logging.Logger
import app.permission.PermissionManager
import javax.inject.Inject
import javax.inject.Singleton
import wifi.WifiHelper
import kotlin.time.Duration.Companion.seconds

@Singleton
class WifiScanViewModel @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val wifiHelper: WifiHelper,
    private val wifiMapper: WifiResultMapper,
    locationRepository: GpsScanner,
    permissionManager: PermissionManager,
    connectivityHelper: ConnectivityMonitor,
    prefFlow: SettingsStore,
) {
    private val connectionState = MutableStateFlow(SignalHistory())
    val connectionStateFlow: StateFlow<SignalHistory> = connectionState.asStateFlow()
    private val networkState = MutableStateFlow<WifiConnection?>(null)
    val networkStateFlow: StateFlow<WifiConnection?> = networkState.asStateFlow()

    /**
     * Emits a new ReadyState whenever any of the four sources emits, and distinctUntilChanged
     * drops consecutive equal values.
     */
    val combinedState = combine(
        prefFlow.settingsPublicAa,
        locationRepository.observeScanning(),
        wifiScanFlow(),
        permissionManager.state,
    ) { enabled, gpsEnabled, scanActive, permission ->
        ReadyState(
            isWifiScanEnabled = enabled!!,
            isLocationEnabled = !wifiHelper.isWifiOn() || gpsEnabled,
            isWifiEnabled = scanActive,
            isLocationPermissionGranted = !wifiHelper.isWifiOn() || permission.locationGranted,
        )
    }.distinctUntilChanged()

    /**
     * True only when all four ReadyState flags hold.
     */
    private val readyState = combinedState.map {
        it.isWifiScanEnabled && it.isLocationEnabled && it.isWifiEnabled && it.isLocationPermissionGranted
    }.distinctUntilChanged()

    /**
     * Keeps network info only for wifi-type networks and maps any other type, or null, to null.
     */
    val connectivityState = connectivityHelper.networkInfoFlow.mapLatest { info ->
        if (info != null && info.type == ConnectivityManager.TYPE_WIFI) info else null
    }.distinctUntilChanged()

    private var scanJob: Job? = null

    /**
     * Set by start and cleared by stop, so a second start before stop returns early.
     */
    private var active = false

    val isWifiEnabled: Boolean
        get() = wifiHelper.isEnabled()

    /**
     * Each call builds a new flow. transformLatest cancels the inner scan flow when readiness
     * changes, so becoming not ready swaps in a single empty list.
     */
    fun getScanFlow(): Flow<List<WifiItem>> = readyState
        .transformLatest { ready ->
            if (ready) {
                emitAll(
                    flow {
                        // Emits results once right away, then again each time connectionFlow
                        // emits.
                        emit(scanResults())
                        wifiHelper.connectionFlow().collect {
                            emit(scanResults())
                        }
                    },
                )
            } else {
                emitAll(flowOf(emptyList<WifiItem>()))
            }
        }

    fun isWifiAvailable(): Boolean {
        return wifiHelper.isAvailable()
    }

    fun setWifiEnabled(enabled: Boolean): Boolean {
        return wifiHelper.setEnabled(enabled)
    }

    fun start() {
        if (active) return
        active = true
        // Cancels any leftover job before launching a new one in the application scope.
        scanJob?.cancel()
        scanJob = readyState.transformLatest { ready ->
            if (ready) {
                emitAll(
                    tickerFlow(1.seconds).onEach {
                        val info = wifiHelper.connectionInfo()
                        Logger.log("connection: $info")
                        networkState.value = info
                        // Retries compareAndSet until no other write lands between the read and
                        // the write. If one does, the loop rebuilds from the newer history.
                        while (true) {
                            val current = connectionState.value
                            val next = appendConnection(current, info)
                            if (connectionState.compareAndSet(current, next)) {
                                break
                            }
                        }
                    },
                )
            } else {
                // Leaving the ready state clears the shown network and resets bars to a fresh
                // SignalHistory.
                networkState.value = null
                connectionState.value = SignalHistory()
                emitAll(emptyFlow<Unit>())
            }
        }.launchIn(defaultScope)
    }

    /**
     * Cancels the polling job and resets both states, the same way the not-ready branch does.
     */
    fun stop() {
        if (!active) return
        active = false
        scanJob?.cancel()
        scanJob = null
        networkState.value = null
        connectionState.value = SignalHistory()
    }

    /**
     * Emits the current wifi state first, then checks it again on every scanFlow emission.
     */
    private fun wifiScanFlow(): Flow<Boolean> = flow {
        emit(isWifiActive())
        wifiHelper.scanFlow().collect {
            emit(isWifiActive())
        }
    }

    private fun appendConnection(
        current: SignalHistory,
        info: WifiConnection?,
    ): SignalHistory {
        // Builds a new SignalHistory instead of mutating current, so compareAndSet compares
        // against an unchanged snapshot; a null info adds no bar.
        val next = SignalHistory()
        current.items.forEach { next.add(it) }
        // For an rssi of -60, one Item(-60) is appended after the copied items.
        info?.rssi?.let { next.add(SignalHistory.Item(it)) }
        return next
    }

    private fun isWifiActive(): Boolean {
        val stateCode = wifiHelper.networkStateCode()
        // Enabling counts as active, so a radio that is still turning on already reports true.
        return WifiManager.WIFI_STATE_ENABLED == stateCode || WifiManager.WIFI_STATE_ENABLING == stateCode
    }

    private fun scanResults(): List<WifiItem> {
        return wifiHelper.rawScanResults().map { wifiMapper.scanResultToNetwork(it) }
    }
}
