package wifi.monitor

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import activity.compose.GpsScanner
import app.ads.ConnectivityHelper
import app.ads.SignalBarsConfig
import app.quadano.SettingsStore
import app.platform.tickerFlow
import connection.ConnectionInfo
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
import permissions.PermissionManager
import wifi.WifiHelper
import wifi.WifiMapper
import kotlin.time.Duration.Companion.seconds

class WifiScanViewModel(
    private val defaultScope: CoroutineScope,
    private val wifiHelper: WifiHelper,
    private val wifiMapper: WifiMapper,
    locationRepository: GpsScanner,
    permissionManager: PermissionManager,
    connectivityHelper: ConnectivityHelper,
    prefFlow: SettingsStore,
) {
    private val connectionState = MutableStateFlow(SignalBarsConfig())
    val connectionStateFlow: StateFlow<SignalBarsConfig> = connectionState.asStateFlow()
    private val networkState = MutableStateFlow<ConnectionInfo?>(null)
    val networkStateFlow: StateFlow<ConnectionInfo?> = networkState.asStateFlow()

    /**
     * Location and permission checks count as satisfied while Wifi is off, so only enabled and
     * scanActive can block readiness then; enabled must be non-null or this throws.
     */
    private val combinedState = combine(
        prefFlow.wifiScanEnabledFlow(),
        locationRepository.observeScanning(),
        wifiScanFlow(),
        permissionManager.permissionState(),
    ) { enabled, gpsEnabled, scanActive, permission ->
        ReadyState(
            enabled = enabled!!,
            locationReady = !wifiHelper.isWifiOn() || gpsEnabled,
            scanActive = scanActive,
            permissionReady = !wifiHelper.isWifiOn() || permission.isGranted(),
        )
    }.distinctUntilChanged()

    fun getCombinedState(): Flow<ReadyState> = combinedState

    private val readyState = combinedState.map {
        it.enabled && it.locationReady && it.scanActive && it.permissionReady
    }.distinctUntilChanged()

    /**
     * Only Wifi-type network info passes; any other type maps to null.
     */
    private val connectivityState = connectivityHelper.networkInfoFlow().mapLatest { info ->
        if (info != null && info.type == ConnectivityManager.TYPE_WIFI) info else null
    }.distinctUntilChanged()

    fun getConnectivityState(): Flow<NetworkInfo?> = connectivityState

    private var scanJob: Job? = null

    private var active = false

    fun isWifiEnabled(): Boolean {
        return wifiHelper.isEnabled()
    }

    /**
     * Emits current scan results immediately on becoming ready, then again on each connection
     * event; emits an empty list while not ready.
     */
    fun getScanFlow(): Flow<List<ConnectionInfo>> = readyState
        .transformLatest { ready ->
            if (ready) {
                emitAll(
                    flow {
                        emit(scanResults())
                        wifiHelper.connectionFlow().collect {
                            emit(scanResults())
                        }
                    },
                )
            } else {
                emitAll(flowOf(emptyList<ConnectionInfo>()))
            }
        }

    fun isWifiAvailable(): Boolean {
        return wifiHelper.isAvailable()
    }

    fun setWifiEnabled(enabled: Boolean): Boolean {
        return wifiHelper.setEnabled(enabled)
    }

    fun startScanning() {
        // Repeated starts are ignored; only the first call after a stop launches a new job.
        if (active) return
        active = true
        scanJob?.cancel()
        // transformLatest cancels the running ticker whenever readiness flips, so polling stops as
        // soon as any condition fails.
        scanJob = readyState.transformLatest { ready ->
            if (ready) {
                emitAll(
                    tickerFlow(1.seconds).onEach {
                        val info = wifiHelper.connectionInfo()
                        Logger.log("connection: $info")
                        networkState.value = info
                        while (true) {
                            val current = connectionState.value
                            val next = appendConnection(current, info)
                            // Retries until no other writer changed the state between read and
                            // write, so an appended bar is never lost to a concurrent update.
                            if (connectionState.compareAndSet(current, next)) {
                                break
                            }
                        }
                    },
                )
            } else {
                // Leaving the ready state clears the shown network and resets bars to a fresh
                // SignalBarsConfig.
                networkState.value = null
                connectionState.value = SignalBarsConfig()
                emitAll(emptyFlow<Unit>())
            }
        }.launchIn(defaultScope)
    }

    fun stopScanning() {
        if (!active) return
        active = false
        scanJob?.cancel()
        scanJob = null
        networkState.value = null
        connectionState.value = SignalBarsConfig()
    }

    /**
     * Emits the current state first so combine has a value before any scan event arrives.
     */
    private fun wifiScanFlow(): Flow<Boolean> = flow {
        emit(isWifiActive())
        wifiHelper.scanFlow().collect {
            emit(isWifiActive())
        }
    }

    private fun appendConnection(
        current: SignalBarsConfig,
        info: ConnectionInfo?,
    ): SignalBarsConfig {
        // Builds a new SignalBarsConfig instead of mutating current, so compareAndSet compares
        // against an unchanged snapshot; a null info adds a null bar.
        val next = SignalBarsConfig()
        current.bars.forEach { next.add(it) }
        next.add(info?.signalLevel()?.let { SignalBarsConfig.Bar(it) })
        return next
    }

    private fun isWifiActive(): Boolean {
        val stateCode = wifiHelper.networkStateCode()
        // Enabling counts as active so readiness does not wait for the switch to finish.
        return WifiManager.WIFI_STATE_ENABLED == stateCode || WifiManager.WIFI_STATE_ENABLING == stateCode
    }

    private fun scanResults(): List<ConnectionInfo> {
        return wifiHelper.rawScanResults().map { wifiMapper.map(it) }
    }
}
