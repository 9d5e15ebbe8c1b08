package app.telephony.diag

import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import cellreport.SignalInfoMapper
import kotlinx.coroutines.CoroutineScope
import location.LocationSource
import java.util.concurrent.Executor

/**
 * Holds the dependencies every logger needs, so each support run can build a fresh logger without
 * the caller wiring them.
 */
class CellInfoLoggerFactory (
    private val telephonyManager: TelephonyManagerWrapper,
    private val subscriptionManagerWrapper: SubscriptionRepository,
    private val proxy: ShizukuProxy,
    private val splitter: SignalInfoMapper,
    private val locationManager: LocationSource,
   private val executor: Executor,
    private val defaultScope: CoroutineScope
    ) {

    /**
     * Creates a new logger with the shared dependencies.
     */
    fun create() : CellInfoLogger {
        // Returns a new instance on every call; instances share the same wrapped dependencies and
        // scope.
        return CellInfoLogger(
            telephonyManager ,
            subscriptionManagerWrapper ,
            proxy ,
            splitter,
            locationManager ,
            executor ,
            defaultScope
        )
    }


}
