package telephonysource

import android.os.Build
import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.subscription.ShizukuProxy
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

// Written from the support test log's collector: one subscription's cell info lists, as the
// phone-state listener and the explicit refreshes report them.
@Suppress("DEPRECATION")
class CellInfoSource(
    private val proxy: ShizukuProxy,
    private val subscriptionId: Int,
) {
    private val cellInfos = latestEvents<List<CellInfo>>()

    val flow: Flow<List<CellInfo>> = cellInfos

    // Built with the source, so it takes the Looper of the thread that builds it (the main one).
    private val listener = object : PhoneStateListener() {
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
            cellInfos.tryEmit(cellInfo.orEmpty())
        }
    }

    fun register() = proxy.listenPhoneState(listener, PhoneStateListener.LISTEN_CELL_INFO, subscriptionId)

    fun unregister() = proxy.listenPhoneState(listener, PhoneStateListener.LISTEN_NONE, subscriptionId)

    /**
     * From Q on the modem is asked for fresh cells; before it the last known list is read.
     */
    fun refresh(executor: Executor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            proxy.refreshCellInfo(executor, object : TelephonyManager.CellInfoCallback() {
                override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
                    cellInfos.tryEmit(cellInfo)
                }
            }, subscriptionId)
        } else {
            cellInfos.tryEmit(proxy.getCellInfos(subscriptionId).orEmpty().filterIsInstance<CellInfo>())
        }
    }
}
