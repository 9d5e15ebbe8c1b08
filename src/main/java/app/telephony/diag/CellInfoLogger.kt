package app.telephony.diag

import android.telephony.CellInfo
import app.cellstate.DeviceInfo
import app.location3.LocationDataSource
import app.signal.SignalInfoMapper
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import telephonysource.CellInfoSource
import telephonysource.ServiceStateSource

// The file writer (FileLogger) keeps only the messages that carry this marker.
private const val TEST_LOG_MARKER = "__TEST__ "

/**
 * One support test run's telephony dump, written from its callers: for each active subscription
 * (the default one when there is none) the cell info lists and the service state with signal,
 * cell location and data connection, and the subscription changes. [start] runs on the main
 * thread, where the sources' listeners find their Looper.
 */
class CellInfoLogger(
    private val telephonyManager: TelephonyManagerWrapper,
    val subscriptionManagerWrapper: SubscriptionRepository,
    private val proxy: ShizukuProxy,
    splitter: SignalInfoMapper,
    private val locationManager: LocationDataSource,
    private val executor: Executor,
    private val defaultScope: CoroutineScope,
) {
    private var job: Job? = null
    private var cellSources = emptyList<CellInfoSource>()
    private var stateSources = emptyList<ServiceStateSource>()

    fun start() {
        logMessage(
            "start: ${DeviceInfo.deviceInfo}, phoneCount=${telephonyManager.phoneCount}, " +
                "phoneType=${telephonyManager.phoneType}, locationEnabled=${locationManager.isLocationEnabled()}",
        )
        val subscriptionIds = subscriptionManagerWrapper.getActiveSubscriptions().orEmpty()
            .map { it.subscriptionId }
            .ifEmpty { listOf(Int.MAX_VALUE) }
        cellSources = subscriptionIds.map { CellInfoSource(proxy, it) }
        stateSources = subscriptionIds.map { ServiceStateSource(proxy, it) }
        job = defaultScope.launch {
            launch {
                subscriptionManagerWrapper.getSubscriptionsFlow().collect(SubscriptionChangeReceiver(this@CellInfoLogger))
            }
            subscriptionIds.forEachIndexed { index, id ->
                launch { CellInfoCollector(cellSources[index], this@CellInfoLogger, id).invoke(this) }
                CollectorLauncher(stateSources[index], id, this@CellInfoLogger).invoke(this)
            }
        }
        cellSources.forEach { it.register() }
        stateSources.forEach { it.register() }
    }

    fun pollCells() {
        cellSources.forEach { it.refresh(executor) }
    }

    fun finish() {
        cellSources.forEach { it.unregister() }
        stateSources.forEach { it.unregister() }
        job?.cancel()
        logMessage("finish")
    }

    fun cellMeta(cellInfoList: List<CellInfo>): String =
        "registered=${cellInfoList.count { it.isRegistered }}, types=${cellInfoList.map { it.javaClass.simpleName }}"

    fun describeList(list: List<*>?): String =
        list?.joinToString(prefix = "[", postfix = "]", separator = ",\r\n") ?: "null"

    fun logMessage(message: String) = Logger.debug(TEST_LOG_MARKER + message)
}
