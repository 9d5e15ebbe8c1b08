/*
 * Turns the Shizuku connection state and the phone permission into one UI state. The raw Shizuku
 * state is first corrected by a package lookup, so an absent manager app reads as NotInstalled. It
 * is then paired with the permission flag. uiState collects subscription data only when Shizuku is
 * Available and the permission is granted, and otherwise emits Hidden or PhonePermissionRequired.
 * flatMapLatest cancels the previous subscription collection whenever either input changes.
 */
package ui.settings

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.PermissionManager
import app.shizuku.ShizukuFlows
import app.shizuku.ShizukuFlows.ShizukuSubscriptionState
import app.shizuku.SubscriptionInfoSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class TelephonySignalViewModel @Inject constructor(
    getShizukuTelephonyFlow: SubscriptionInfoSource,
    permissionManager: PermissionManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    // Without a binder the Shizuku state can't tell a missing manager app from a stopped one, so
    // the package is looked up here.
    private fun withInstallState(state: ShizukuSubscriptionState) =
        if ((state is ShizukuSubscriptionState.Unknown || state is ShizukuSubscriptionState.NotRunning) && !isShizukuInstalled()) {
            ShizukuSubscriptionState.NotInstalled
        } else {
            state
        }

    /**
     * Returning package info at all counts as installed. Only NameNotFoundException maps to false,
     * and other exceptions propagate.
     */
    private fun isShizukuInstalled() = try {
        context.packageManager.getPackageInfo(SHIZUKU_PACKAGE, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Sharing starts eagerly with the current state already corrected, so readers see NotInstalled
     * at once instead of waiting for the first emission.
     */
    val initialState: StateFlow<ShizukuSubscriptionState> = ShizukuFlows.stateFlow
        .map { withInstallState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, withInstallState(ShizukuFlows.stateFlow.value))

    // Pairs the Shizuku state with whether the phone permission is granted.
    private val signalFlow = combine(
        initialState,
        permissionManager.state.map { it.phoneGranted },
    ) { state, permissionGranted -> state to permissionGranted }

    /**
     * Sharing stays active for 5000 ms after the last collector leaves, so short gaps between
     * collectors don't restart the subscription source. The initial value is Hidden.
     */
    val uiState: StateFlow<ServiceState2> = signalFlow.flatMapLatest { (state, permissionGranted) ->
        when {
            // Availability is checked before permission, so when Shizuku isn't Available the
            // result is Hidden even if the phone permission is missing.
            state !is ShizukuSubscriptionState.Available -> flowOf(ServiceState2.Hidden)
            !permissionGranted -> flowOf(ServiceState2.PhonePermissionRequired)
            else ->
                getShizukuTelephonyFlow.subscriptions().map { subscriptions ->
                    ServiceState2.Service(subscriptions.map { CellInfoDumper.describe(it) }.toImmutableList())
                }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ServiceState2.Hidden,
    )

    /**
     * These getters read from ShizukuFlows on every access instead of caching a value.
     */
    val storageKey:String get()=ShizukuFlows.getPrivilegeLevel()
    val maxLevel:Int get()=ShizukuFlows.getVersion()
    fun refresh()=ShizukuFlows.refresh()

    private companion object {
        const val SHIZUKU_PACKAGE = "moe.shizuku.privileged.api"
    }
}
