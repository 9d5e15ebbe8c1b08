package telephonysource

import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.subscription.ShizukuProxy
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// Written from the support test log's collectors: one subscription's phone-state callbacks as flows.
@Suppress("DEPRECATION")
class ServiceStateSource(
    private val proxy: ShizukuProxy,
    private val subscriptionId: Int,
) {
    private val serviceStates = latestEvents<ServiceState>()
    private val signalStrengths = latestEvents<SignalStrength>()
    private val cellLocations = latestEvents<CellLocation>()
    private val dataConnectionStates = latestEvents<Pair<Int, Int>>()

    val flow: Flow<ServiceState> = serviceStates
    val signalStrengthFlow: Flow<SignalStrength> = signalStrengths
    val cellLocationFlow: Flow<CellLocation> = cellLocations

    /** Data connection state and network type. */
    val dataConnectionFlow: Flow<Pair<Int, Int>> = dataConnectionStates

    // Built with the source, so it takes the Looper of the thread that builds it (the main one).
    private val listener = object : PhoneStateListener() {
        override fun onServiceStateChanged(serviceState: ServiceState?) {
            serviceState?.let { serviceStates.tryEmit(it) }
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            signalStrength?.let { signalStrengths.tryEmit(it) }
        }

        override fun onCellLocationChanged(location: CellLocation?) {
            location?.let { cellLocations.tryEmit(it) }
        }

        override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
            dataConnectionStates.tryEmit(state to networkType)
        }
    }

    fun register() = proxy.listenPhoneState(
        listener,
        PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
            PhoneStateListener.LISTEN_CELL_LOCATION or PhoneStateListener.LISTEN_DATA_CONNECTION_STATE,
        subscriptionId,
    )

    fun unregister() = proxy.listenPhoneState(listener, PhoneStateListener.LISTEN_NONE, subscriptionId)
}

// The callbacks cannot suspend; the last value waits for a collector that comes after registration.
internal fun <T> latestEvents() =
    MutableSharedFlow<T>(replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
