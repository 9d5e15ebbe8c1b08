package ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import om.f
import pf.ShizukuFlows
import pf.ShizukuFlows.ShizukuSubscriptionState
import pf.SubscriptionInfoSource
import rg.PermissionManager
import xm.SharingStarted
import xm.StateFlow
import xm.combine
import xm.flatMapLatest
import xm.flowOf
import xm.map
import xm.stateIn

class TelephonySignalViewModel(
    getShizukuTelephonyFlow: SubscriptionInfoSource,
    permissionManager: PermissionManager,
) : ViewModel() {

    val initialState = ShizukuFlows.initialState

    // Pairs the Shizuku state with whether the phone permission is granted.
    private val signalFlow = combine(
        initialState,
        permissionManager.permissionState.map { it.isGranted },
    ) { state, permissionGranted -> state to permissionGranted }

    /**
     * flatMapLatest cancels the previous subscriptions flow whenever the Shizuku state or the
     * permission changes.
     */
    val uiState: StateFlow<ServiceState2> = signalFlow.flatMapLatest { (state, permissionGranted) ->
        when {
            // Shows nothing until Shizuku is ready, and this check runs before the permission
            // check.
            state !is ShizukuSubscriptionState.Ready -> flowOf(ServiceState2.Hidden)
            !permissionGranted -> flowOf(ServiceState2.PhonePermissionRequired)
            else ->
                getShizukuTelephonyFlow.subscriptions.map { subscriptions ->
                    ServiceState2.Service2(subscriptions.map { it.toUiModel() }.f())
                }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ServiceState2.Hidden,
    )

    val storageKey:String get()=ShizukuFlows.storageKey
    val maxLevel:Int get()=ShizukuFlows.maxLevel
    fun refresh()=ShizukuFlows.refresh()
}
