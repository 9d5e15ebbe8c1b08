/*
 * Builds CellInfoLogger instances from injected dependencies. Each create call returns a new
 * logger. Every logger from one factory receives the same telephony wrapper, subscription
 * repository, proxy, mapper, location source, executor and application scope instances.
 */
package app.telephony.diag

import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import app.signal.SignalInfoMapper
import coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import app.location3.LocationDataSource
import java.util.concurrent.Executor
import javax.inject.Inject

class CellInfoLoggerFactory @Inject constructor(
    private val telephonyManager: TelephonyManagerWrapper,
    private val subscriptionManagerWrapper: SubscriptionRepository,
    private val proxy: ShizukuProxy,
    private val splitter: SignalInfoMapper,
    private val locationManager: LocationDataSource,
   private val executor: Executor,
    @ApplicationScope private val defaultScope: CoroutineScope
    ) {

    /**
     * Creates a new logger with the shared dependencies.
     */
    fun create() : CellInfoLogger {
        // Arguments are positional and must follow CellInfoLogger's constructor order.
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
