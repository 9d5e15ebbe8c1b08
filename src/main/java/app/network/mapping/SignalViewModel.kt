/*
 * Builds the signal screen state for the selected item, which is either a SIM slot or Wi-Fi. The
 * selected index drives screenItemsFlow, which switches to either one shared Wi-Fi state flow or a
 * cached per-slot cell state flow. Each source flow checks permission and enablement flags first
 * and emits a fixed error state for the first failed check. Only when every check passes does it
 * combine live data with settings and map the result through NetworkInfoMapper. Every state flow
 * lives in viewModelScope and starts with a Disabled meter and Empty content.
 */
package app.network.mapping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.cellstate.CellRepository
import app.quadano.PrefCombiner
import app.quadano.SettingsStore
import app.quadano.AppSettings
import app.remoteconfig.RemoteConfigSource
import app.subscription.TelephonyManagerWrapper
import app.ui.events.UiEventEmitter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.events.rememberUiEventQueue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import ui.signal.SignalMeterState
import ui.signal.SignalScreenState
import ui.signal.SignalSource
import ui.signal.TabContent
import ui.signal.TabContent.Error.ErrorType
import wifi.monitor.WifiScanViewModel

/**
 * The opt-in is required because flatMapLatest, used by every derived flow here, is marked as
 * experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SignalViewModel @Inject constructor(
  private val cellRepository: CellRepository,
  private val wifiRepository: WifiScanViewModel,
  private val prefFlow: SettingsStore,
  private val prefRepository: PrefCombiner,
  private val signalScreenMapper: NetworkInfoMapper,
  private val analyticsTracker: AnalyticsLogger,
  telephonyManagerWrapper: TelephonyManagerWrapper,
  firebaseRemoteConfigHolder: RemoteConfigSource
) : ViewModel() {

  /**
   * The number of SIM slots reported by the device, or 1 if it is unknown or not greater than 1.
   */
  private val simCount = telephonyManagerWrapper.getPhoneCount()?.takeIf { it > 1 } ?: 1

  /**
   * Emitter for one-off events to the user interface.
   */
  val uiEvents: UiEventEmitter by rememberUiEventQueue()

  /**
   * Index of the selected item in [screenItemList].
   */
  private val selectedSlot = MutableStateFlow(0)

  /**
   * This is a read-only view for observers, and it changes only through setSelectedSlot.
   */
  val selectedSlotFlow = selectedSlot.asStateFlow()

  /**
   * One item per SIM slot, followed by the Wi-Fi item.
   */
  val screenItemList: ImmutableList<SignalSource> =
    (IntRange(0, simCount - 1).map { SignalSource.Cell(it) } + SignalSource.Wifi).toImmutableList()

  /**
   * The value is read from remote config once, when the ViewModel is constructed.
   */
  val isRemoteFlagEnabled = firebaseRemoteConfigHolder.isShowSpeedTest

  /**
   * Despite its name, this holds the Wi-Fi state. Lazy creation means the Wi-Fi upstream is built
   * only when the Wi-Fi item is first selected. WhileSubscribed() with no timeout stops it as soon
   * as flatMapLatest switches away.
   */
  private val cellFlow: StateFlow<SignalScreenState> by lazy {
    wifiFlow().stateIn(
      scope = viewModelScope,
      started = SharingStarted.WhileSubscribed(),
      initialValue = SignalScreenState(
        signalMeterState = SignalMeterState.Disabled,
        tabContent = TabContent.Empty
      )
    )
  }

  // Per-slot state flows, created on first use.
  private val slotFlowCache = mutableMapOf<Int, StateFlow<SignalScreenState>>()

  /**
   * With simCount 2 the list is [Cell(0), Cell(1), Wifi], so slot 2 selects Wi-Fi. A slot outside
   * 0 until the list size throws inside this flow. The 5000 ms timeout keeps the upstream alive
   * briefly after the last collector leaves.
   */
  val screenItemsFlow = selectedSlot.flatMapLatest { slot ->
    when (val item = screenItemList[slot]) {
      is SignalSource.Wifi ->
        cellFlow
      is SignalSource.Cell ->
        getSlotFlow(item.simIndex)
    }
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5000),
    initialValue = SignalScreenState(
      signalMeterState = SignalMeterState.Disabled,
      tabContent = TabContent.Empty
    )
  )

  /**
   * This flow is rebuilt whenever the permission state emits, and flatMapLatest cancels the
   * previous inner flow.
   */
  private fun slotCellFlow(slot: Int): Flow<SignalScreenState> =
    cellRepository.permissionStateFlow.flatMapLatest { cellPermissionState ->
      when {
        // Missing phone or location permission is reported before the GPS state is checked.
        !cellPermissionState.phoneGranted || !cellPermissionState.locationGranted ->
          flowOf(
            SignalScreenState(
              signalMeterState = SignalMeterState.Disabled,
              tabContent = TabContent.Error(
                errorType = ErrorType.PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED
              )
            )
          )

        // This is reached only when both permissions are granted.
        !cellPermissionState.gpsEnabled ->
          flowOf(
            SignalScreenState(
              signalMeterState = SignalMeterState.Disabled,
              tabContent = TabContent.Error(
                errorType = ErrorType.LOCATION_SERVICES_DISABLED
              )
            )
          )

        else ->
          combine(
            cellRepository.cellStateFlow(slot),
            prefRepository.cidDividerFlow()
          ) { cellState, presentation ->
            cellState?.let { signalScreenMapper.toCellInfo(it, presentation) }
              ?: SignalScreenState(
                signalMeterState = SignalMeterState.Disabled,
                tabContent = TabContent.Error(ErrorType.NO_SIM_DATA)
              )
          }
      }
    }.distinctUntilChanged()

  /**
   * The checks run in order and the first failing one wins. For example, if scanning is disabled
   * and Wi-Fi is also off, the result is WIFI_SCANNING_DISABLED.
   */
  private fun wifiFlow(): Flow<SignalScreenState> =
    wifiRepository.combinedState.flatMapLatest { state ->
      when {
        !state.isWifiScanEnabled -> flowOf(
          SignalScreenState(
            signalMeterState = SignalMeterState.Disabled,
            tabContent = TabContent.Error(ErrorType.WIFI_SCANNING_DISABLED)
          )
        )

        !state.isLocationPermissionGranted -> flowOf(
          SignalScreenState(
            signalMeterState = SignalMeterState.Disabled,
            tabContent = TabContent.Error(ErrorType.LOCATION_PERMISSION_NOT_GRANTED)
          )
        )

        !state.isLocationEnabled -> flowOf(
          SignalScreenState(
            signalMeterState = SignalMeterState.Disabled,
            tabContent = TabContent.Error(ErrorType.LOCATION_SERVICES_DISABLED)
          )
        )

        !state.isWifiEnabled -> flowOf(
          SignalScreenState(
            signalMeterState = SignalMeterState.Disabled,
            tabContent = TabContent.Error(ErrorType.WIFI_TURNED_OFF)
          )
        )

        else -> combine(
          wifiRepository.connectivityState,
          wifiRepository.networkStateFlow,
          prefFlow.settingsPublicT
        ) { activeWifiNetworkInfo, wifiConnection, unitsOfMeasurement ->

          Logger.log("activeWifiNetworkInfo=$activeWifiNetworkInfo, wifiConnection=$wifiConnection, " + "unitsOfMeasurement=$unitsOfMeasurement")

          // Both values must be non-null. The connectivity info is only tested here and is never
          // passed to the mapper.
          if (activeWifiNetworkInfo != null && wifiConnection != null) {
            signalScreenMapper.toWifiInfo(
              wifiConnection = wifiConnection,
              unitsOfMeasurement
            )
          } else {
            SignalScreenState(
              signalMeterState = SignalMeterState.Disabled,
              tabContent = TabContent.Error(ErrorType.NO_ACTIVE_WIFI_CONNECTION)
            )
          }
        }
      }
    }.distinctUntilChanged()

  /**
   * getOrPut returns the existing StateFlow when a slot is reselected, so no second stateIn
   * sharing coroutine is started for it.
   */
  private fun getSlotFlow(slot: Int): StateFlow<SignalScreenState> =
    slotFlowCache.getOrPut(slot) {
      // The map key and the index passed to the repository are the same SIM index.
      slotCellFlow(slot).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = SignalScreenState(
          signalMeterState = SignalMeterState.Disabled,
          tabContent = TabContent.Empty
        )
      )
    }

  /**
   * No range check is done here, so the caller must pass a valid index into screenItemList.
   * Setting the current value again emits nothing, because StateFlow ignores equal values.
   */
  fun setSelectedSlot(slot: Int) {
    selectedSlot.value = slot
  }

  fun requestWifiScan() {
    if (wifiRepository.isWifiEnabled) {
      wifiRepository.setWifiEnabled(true)
    } else {
      // When the repository reports Wi-Fi as not enabled, a one-off Unavailable event is queued
      // for the UI instead of a scan.
      uiEvents.addEvent(NetworkStateResult.Unavailable)
    }
  }

  /**
   * Turns the Wi-Fi scan pref on and reports the change.
   */
  fun enableWifiScanPref() {
    // This writes the shared setting directly, and the next line logs the change with the new
    // value true.
    AppSettings.scanWifi.value = true
    val analyticsEvent = AnalyticsEvents.Pref.prefScanWifiChanged(true)
    analyticsTracker.log(analyticsEvent)
  }
}
