/*
 * Tracks whether Shizuku is usable and publishes the result as a read-only StateFlow. initialize
 * registers three Shizuku listeners once and computes the state right away. Binder arrival and
 * permission results recompute the state, while binder death sets NotRunning. cleanup removes the
 * same listener instances. The other public calls query Shizuku directly and turn any exception
 * into a fallback value.
 */
package app.shizuku

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import rikka.shizuku.Shizuku

object ShizukuManager {
    private var isInitialized = false
    /**
     * Starts as Unknown until refreshState or a listener first sets a value.
     */
    private val state = MutableStateFlow<ShizukuState>(ShizukuState.Unknown)
    private val stateFlow = state.asStateFlow()
    /**
     * Listeners are kept as fields so cleanup can remove the exact instances that initialize
     * added.
     */
    private val onBinderReceivedListener = Shizuku.OnBinderReceivedListener { onBinderReceived() }
    private val onBinderDeadListener = Shizuku.OnBinderDeadListener { onBinderDead() }
    private val onPermissionResultListener = Shizuku.OnRequestPermissionResultListener { requestCode, grantResult ->
        onPermissionResult(requestCode, grantResult)
    }

    private fun onBinderDead() {
        Logger.debug("Binder dead")
        state.value = ShizukuState.NotRunning
    }

    private fun onBinderReceived() {
        Logger.debug("Binder received")
        refreshState()
    }

    private fun onPermissionResult(requestCode: Int, grantResult: Int) {
        updatePermissionState(grantResult)
    }

    /**
     * A reachable binder leads to Error for pre-v11 servers and otherwise to a permission-based
     * state. An unreachable binder gives NotRunning, and any exception gives Error with its
     * message or "Unknown error".
     */
    private fun refreshState() {
        try {
            if (Shizuku.pingBinder()) {
                if (Shizuku.isPreV11()) {
                    state.value = ShizukuState.Error("Shizuku pre-v11 is not supported")
                    return
                }

                updatePermissionState(Shizuku.checkSelfPermission())
                return
            }
            state.value = ShizukuState.NotRunning
        } catch (e: Exception) {
            Logger.error(e, "Error updating state")
            state.value = ShizukuState.Error(e.message ?: "Unknown error")
        }
    }

    private fun updatePermissionState(grantResult: Int) {
        // A result of 0 counts as granted; every other value gives NoPermission.
        if (grantResult == 0) {
            state.value = ShizukuState.Available
        } else {
            state.value = ShizukuState.NoPermission
        }
    }

    /**
     * Does nothing unless initialize ran, and the last state value is kept.
     */
    fun cleanup() {
        Logger.debug("cleanup() isInitialized=$isInitialized")
        if (!isInitialized) {
            return
        }
        isInitialized = false

        Shizuku.removeBinderReceivedListener(onBinderReceivedListener)
        Shizuku.removeBinderDeadListener(onBinderDeadListener)
        Shizuku.removeRequestPermissionResultListener(onPermissionResultListener)
    }

    fun getPrivilegeLevel(): String {
        return try {
            // Uid 0 reads as root and 2000 as shell; a failed query gives unavailable.
            when (Shizuku.getUid()) {
                0 -> "root"
                2000 -> "shell"
                else -> "unknown"
            }
        } catch (e: Exception) {
            "unavailable"
        }
    }

    fun getStateFlow(): StateFlow<ShizukuState> {
        return stateFlow
    }

    fun getShizukuVersion(): Int {
        return try {
            Shizuku.getVersion()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * The flag makes repeated calls no-ops until cleanup clears it.
     */
    fun initialize() {
        Logger.debug("initialize() isInitialized=$isInitialized")
        if (isInitialized) {
            return
        }
        isInitialized = true

        Shizuku.addBinderReceivedListenerSticky(onBinderReceivedListener)
        Shizuku.addBinderDeadListener(onBinderDeadListener)
        Shizuku.addRequestPermissionResultListener(onPermissionResultListener)

        refreshState()
    }

    fun requestShizukuPermission(requestCode: Int = 1) {
        Logger.debug("requestPermission($requestCode)")
        // When a rationale should be shown, no request is made and the state is set to
        // NoPermission instead.
        if (Shizuku.shouldShowRequestPermissionRationale()) {
            state.value = ShizukuState.NoPermission
        } else {
            Shizuku.requestPermission(requestCode)
        }
    }

    sealed class ShizukuState {
        data object Available : ShizukuState()
        data object Unknown : ShizukuState()
        data object NotRunning : ShizukuState()
        data object NoPermission : ShizukuState()
        data class Error(val message: String) : ShizukuState()
    }

}
