/*
 * Turns the Wi-Fi repository's readiness and data flows into one UI state for the Wi-Fi tab, and
 * handles the tab's two error actions. Construction starts the repository. After that, state
 * switches on each readiness value: it either shows a fixed error or combines the scan results,
 * the connection, the signal history and the unit settings through the mapper. Each row carries a
 * signal bar built from its RSSI. The click handlers either write a setting or, for the radio,
 * emit a one-shot event or switch Wi-Fi directly, depending on API level.
 */
package ui.wifi

import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.aldeno.WifiResultMapper
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.wifi.model.WifiItem
import app.ui.events.rememberUiEventQueue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import signal.model.SignalBarUiModel
import ui.wifi.WifiUiState.Error.ErrorType
import wifi.monitor.WifiScanViewModel

/**
 * The Wi-Fi tab over the Wi-Fi repository: its readiness picks the error shown, otherwise the scan
 * results merged with the current connection, strongest first.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class WifiViewModel @Inject constructor(
    private val wifiRepository: WifiScanViewModel,
    private val wifiMapper: WifiResultMapper,
    private val wifiManager: WifiManager,
    prefFlow: SettingsStore,
) : ViewModel() {

    /**
     * One-shot events such as LaunchWifiPanel are queued here for the host to consume.
     */
    val events by rememberUiEventQueue()

    init {
        // The connection and its signal history are polled only while the repository runs; it is
        // shared with the recorder, so the tab starts it and leaves stopping to monitoring.
        wifiRepository.start()
    }

    /**
     * flatMapLatest cancels the previous inner flow whenever readiness changes, so a stale combine
     * stops emitting once an error applies. The inner combine emits only after all four sources
     * have emitted at least once, and until then collectors see Loading. WhileSubscribed(5000)
     * keeps the upstream running for five seconds after the last collector leaves, so a quick
     * resubscribe reuses it.
     */
    internal val state: StateFlow<WifiUiState> = wifiRepository.combinedState.flatMapLatest { ready ->
        when {
            // The checks run in this order and the first failing one wins: with the permission
            // missing and the radio also off, the state is LOCATION_PERMISSION_NOT_GRANTED.
            !ready.isWifiScanEnabled -> flowOf(WifiUiState.Error(ErrorType.WIFI_SCANNING_DISABLED))
            !ready.isLocationPermissionGranted -> flowOf(WifiUiState.Error(ErrorType.LOCATION_PERMISSION_NOT_GRANTED))
            !ready.isLocationEnabled -> flowOf(WifiUiState.Error(ErrorType.LOCATION_SERVICES_DISABLED))
            !ready.isWifiEnabled -> flowOf(WifiUiState.Error(ErrorType.WIFI_TURNED_OFF))
            else -> combine(
                wifiRepository.getScanFlow(),
                wifiRepository.networkStateFlow,
                wifiRepository.connectionStateFlow,
                prefFlow.settingsPublicT,
            ) { scanResults, connection, signalHistory, unitsOfMeasurement ->
                val merged = wifiMapper.mergeConnection(connection, scanResults)
                // NO_DATA appears only when there is neither a connected item nor any other item;
                // either one alone gives Content.
                if (merged.connectedItem == null && merged.items.isEmpty()) {
                    WifiUiState.Error(ErrorType.NO_DATA)
                } else {
                    // Items are ordered by RSSI, highest first; a null RSSI compares as smallest,
                    // so that item goes last with a null signal bar. isScanThrottleEnabled is read
                    // only from API 30 (R), so earlier versions never show the banner.
                    WifiUiState.Content(
                        connectedItem = merged.connectedItem?.let { WifiItemUiModel(it, signalBar(it)) },
                        signalHistory = signalHistory,
                        items = merged.items
                            .sortedByDescending { it.rssi }
                            .map { WifiItemUiModel(it, signalBar(it)) },
                        showScanThrottleEnabledBanner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                            wifiManager.isScanThrottleEnabled,
                        unitsOfMeasurement = unitsOfMeasurement,
                    )
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WifiUiState.Loading)

    fun onScanningDisabledClick() {
        AppSettings.scanWifi.value = true
    }

    /**
     * From Q on apps can no longer switch Wi-Fi, so the host opens the Wi-Fi panel instead.
     */
    fun onWifiTurnedOffClick() {
        // From Q on the host is asked to open the panel; below Q the repository switches the radio
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            events.addEvent(WifiScreenEvent.LaunchWifiPanel)
        } else {
            wifiRepository.setWifiEnabled(true)
        }
    }

    /**
     * calculateSignalLevel with 101 levels yields 0 to 100, and dividing by 100 gives the bar's
     * fraction: a level of 88 becomes 0.88. A null RSSI gives no bar.
     */
    @Suppress("DEPRECATION")
    private fun signalBar(item: WifiItem) = item.rssi?.let {
        SignalBarUiModel(text = it.toString(), percent = WifiManager.calculateSignalLevel(it, 101) / 100f)
    }
}
