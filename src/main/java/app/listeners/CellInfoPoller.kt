/*
 * Keeps one PhoneStateListener per subscription id, each holding the latest cell location, service
 * state, signal strength and cell info list it was handed. update diffs the wanted ids against the
 * registered ones on the main dispatcher: listeners for ids no longer wanted are unregistered with
 * LISTEN_NONE, and new ids get a fresh listener registered with the events mask. start unregisters
 * and forgets all of them, so the following update registers every id anew. getCellInfoEntry reads
 * from the map without switching threads, and the volatile fields make a callback's latest write
 * visible to other threads.
 */
package app.listeners

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.subscription.ShizukuProxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One phone-state listener per subscription, registered with [events]; each keeps the latest
 * values it was told about.
 */
class CellInfoPoller(
    private val defaultScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val proxy: ShizukuProxy,
    private val events: Int,
) {
    /**
     * Keyed by subscription id; concurrent because getCellInfoEntry reads it off the main thread
     * while update and start change it on the main dispatcher.
     */
    private val entries = ConcurrentHashMap<Int, CellInfoEntry>()

    /**
     * Each callback overwrites its one field with the newest value, null included, so a reader
     * sees only the latest report and never a history.
     */
    @Suppress("DEPRECATION")
    class CellInfoEntry : PhoneStateListener() {
        @Volatile var cellLocation: CellLocation? = null
        @Volatile var serviceState: ServiceState? = null
        @Volatile var signalStrength: SignalStrength? = null
        @Volatile var cellInfos: List<CellInfo>? = null

        override fun onCellLocationChanged(location: CellLocation?) {
            cellLocation = location
        }

        override fun onServiceStateChanged(state: ServiceState?) {
            serviceState = state
        }

        override fun onSignalStrengthsChanged(strength: SignalStrength?) {
            signalStrength = strength
        }

        override fun onCellInfoChanged(infos: MutableList<CellInfo>?) {
            cellInfos = infos
        }
    }

    fun getCellInfoEntry(subscriptionId: Int): CellInfoEntry? = entries[subscriptionId]

    // Listeners are built and registered on the main thread, where PhoneStateListener finds a Looper.
    fun update(subscriptionIds: Set<Int>) {
        defaultScope.launch(mainDispatcher) {
            // Ids present but not requested: e.g. registered {1, 2} and requested {2, 3}
            // unregisters 1 here and registers 3 below, leaving 2's listener and its values
            // untouched.
            for (id in entries.keys - subscriptionIds) {
                entries.remove(id)?.let { proxy.listenPhoneState(it, PhoneStateListener.LISTEN_NONE, id) }
            }
            // The entry is put in the map before registering, so getCellInfoEntry can return it
            // before the first callback, with all fields still null.
            for (id in subscriptionIds - entries.keys) {
                val entry = CellInfoEntry()
                entries[id] = entry
                proxy.listenPhoneState(entry, events, id)
            }
        }
    }

    /**
     * Drops every listener, so the next [update] registers fresh ones.
     */
    suspend fun start() = withContext(mainDispatcher) {
        // Unregisters with LISTEN_NONE before clearing; dropping the map entry alone would leave
        // the listener registered and still receiving callbacks.
        entries.forEach { (id, entry) -> proxy.listenPhoneState(entry, PhoneStateListener.LISTEN_NONE, id) }
        entries.clear()
    }
}
