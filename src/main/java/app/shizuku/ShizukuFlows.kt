package app.shizuku

import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import rikka.shizuku.Shizuku

object ShizukuFlows {
    /**
     * Stays Unknown until initialize() runs its first check.
     */
    private val _state = MutableStateFlow<ShizukuSubscriptionState>(ShizukuSubscriptionState.Unknown)
    val stateFlow: StateFlow<ShizukuSubscriptionState> = _state.asStateFlow()

    sealed class ShizukuSubscriptionState {
        data object Unknown : ShizukuSubscriptionState()

        data object NotRunning : ShizukuSubscriptionState()

        data object NoPermission : ShizukuSubscriptionState()

        data object Available : ShizukuSubscriptionState()

        data class Error(val message: String) : ShizukuSubscriptionState()
    }

    /**
     * Makes initialize() and cleanup() no-ops when repeated.
     */
    private var isInitialized = false

    // Listeners
    private val binderReceivedListener = Shizuku.OnBinderReceivedListener {
        Logger.debug("Binder received")
        updateState()
    }

    private val binderDeadListener = Shizuku.OnBinderDeadListener {
        Logger.debug("Binder dead")
        // No permission check is possible without a binder, so state stays NotRunning until one is
        // received again.
        _state.value = ShizukuSubscriptionState.NotRunning
    }

    /**
     * requestCode is ignored, so any permission result updates the state.
     */
    private val permissionResultListener = Shizuku.OnRequestPermissionResultListener { requestCode, grantResult ->
        _state.value = if (grantResult == PackageManager.PERMISSION_GRANTED) {
            ShizukuSubscriptionState.Available
        } else {
            ShizukuSubscriptionState.NoPermission
        }
    }

    private fun updateState() {
        try {
            // The binder must be alive before the version or the permission can be queried, so
            // these checks keep this order.
            if (!Shizuku.pingBinder()) {
                _state.value = ShizukuSubscriptionState.NotRunning
                return
            }

            if (Shizuku.isPreV11()) {
                _state.value = ShizukuSubscriptionState.Error("Shizuku pre-v11 is not supported")
                return
            }

            val permission = Shizuku.checkSelfPermission()
            if (permission == PackageManager.PERMISSION_GRANTED) {
                _state.value = ShizukuSubscriptionState.Available
            } else {
                _state.value = ShizukuSubscriptionState.NoPermission
            }
        } catch (e: Exception) {
            Logger.error(e, "Error updating state")
            _state.value = ShizukuSubscriptionState.Error(e.message ?: "Unknown error")
        }
    }

    fun initialize() {
        Logger.debug("initialize() isInitialized=$isInitialized")
        if (isInitialized) return
        isInitialized = true
        // The sticky variant calls the listener at once if a binder is already present, so state
        // may be updated twice here.
        Shizuku.addBinderReceivedListenerSticky(binderReceivedListener)
        Shizuku.addBinderDeadListener(binderDeadListener)
        Shizuku.addRequestPermissionResultListener(permissionResultListener)
        // Initial check
        updateState()
    }

    fun cleanup() {
        Logger.debug("cleanup() isInitialized=$isInitialized")
        if (!isInitialized) return
        isInitialized = false
        Shizuku.removeBinderReceivedListener(binderReceivedListener)
        Shizuku.removeBinderDeadListener(binderDeadListener)
        Shizuku.removeRequestPermissionResultListener(permissionResultListener)
    }

    @Suppress("unused")
    fun getVersion(): Int = try { Shizuku.getVersion() } catch (_: Exception) { -1 }

    @Suppress("unused")
    fun getPrivilegeLevel(): String = try {
        // Uid 0 is root and 2000 is the Android shell user.
        when (Shizuku.getUid()) {
            0 -> "root"
            2000 -> "shell"
            else -> "unknown"
        }
    } catch (_: Exception) { "unavailable" }

    /**
     * The physical-channel and precise-data listeners exist from Android R on.
     */
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun requestPermission(requestCode: Int = 1) {
        Logger.debug("requestPermission($requestCode)")
        // When a rationale should be shown, no request is made and state becomes NoPermission.
        if (Shizuku.shouldShowRequestPermissionRationale()) {
            _state.value = ShizukuSubscriptionState.NoPermission
        } else {
            Shizuku.requestPermission(requestCode)
        }
    }
}
