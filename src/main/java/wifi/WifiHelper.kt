/*
 * Wraps WifiManager and PackageManager for the Wi-Fi repository. It gives synchronous reads of
 * radio state, scan results and the current connection, a switch for the radio, and cold flows of
 * system broadcasts. The mapper converts the connection before it leaves this class. Each flow
 * registers its own receiver when collection starts and unregisters it when collection ends, so
 * callers collect only for as long as they need the events.
 */
package wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.aldeno.WifiResultMapper
import app.wifi.model.WifiConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The Wi-Fi calls the Wi-Fi repository makes: radio state, scan results, the current connection
 * and the broadcasts that announce their changes.
 */
class WifiHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val wifiManager: WifiManager,
    private val wifiMapper: WifiResultMapper,
) {
    fun isWifiOn(): Boolean = wifiManager.isWifiEnabled

    fun isEnabled(): Boolean = wifiManager.isWifiEnabled

    fun isAvailable(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

    @Suppress("DEPRECATION")
    fun setEnabled(enabled: Boolean): Boolean = wifiManager.setWifiEnabled(enabled)

    /**
     * One of WifiManager's WIFI_STATE_* codes, passed on unchanged.
     */
    fun networkStateCode(): Int = wifiManager.wifiState

    /**
     * A null list from WifiManager becomes an empty list.
     */
    fun rawScanResults(): List<ScanResult> = wifiManager.scanResults.orEmpty()

    /**
     * Null when WifiManager reports no connection info.
     */
    @Suppress("DEPRECATION")
    fun connectionInfo(): WifiConnection? = wifiManager.connectionInfo?.let { wifiMapper.toConnection(it) }

    /**
     * New scan results or a change of the connected network.
     */
    @Suppress("DEPRECATION")
    fun connectionFlow(): Flow<Intent> = broadcasts(
        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,
        WifiManager.NETWORK_STATE_CHANGED_ACTION,
    )

    /**
     * The radio being switched on or off.
     */
    fun scanFlow(): Flow<Intent> = broadcasts(WifiManager.WIFI_STATE_CHANGED_ACTION)

    private fun broadcasts(vararg actions: String): Flow<Intent> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend does not suspend; if the flow's buffer is full, the intent is dropped
                // instead of blocking the receiver.
                trySend(intent)
            }
        }
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        context.registerReceiver(receiver, filter)
        // awaitClose keeps the receiver registered until the collector cancels, then unregisters
        // it.
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
