package app.di

import android.os.Build
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.cellstate.CellInfoCollector
import app.cellstate.CellInfoMapper
import app.cellstate.CellStateCreator
import app.cellstate.CellStateRepository
import app.cellstate.NetworkInfoMapper
import app.cellstate.SplitCellInfoCollector
import app.cellstate.SubscriptionIdsInfoCreator
import app.permission.PermissionManager
import app.platform.ErrorCallback
import app.radio.band.DeviceInfoProvider
import app.signal.SignalInfoMapper
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import app.subscriptioninfo.SubscriptionInfoSource
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

// Maps every known permission name to its current status.
private fun buildPermissionStatusMap(
    permissionManager: PermissionManager
) = PermissionManager.PermissionConstants.PermissionNameList.all().associateWith { name ->
    permissionManager.getPermissionStatus(name)
}

/**
 * Provider functions for telephony objects; each call builds a new instance, so any sharing is
 * left to the caller.
 */
object TelephonyModule {

    // ---------------- Source info ----------------

    fun provideDeviceInfoSource() = DeviceInfoProvider()

    // ---------------- Mapper ----------------

    fun provideCellInfoMapper() = CellInfoMapper()

    /**
     * SignalInfoMapper takes no dependencies.
     */
    fun provideSignalInfoMapper() = SignalInfoMapper()

    /**
     * CellStateCreator reports its failures through errorReporter rather than throwing them to
     * callers.
     */
    fun provideCellStateCreator(
        cellInfoMapper: CellInfoMapper,
        errorReporter: ErrorCallback,
    ) = CellStateCreator(
        cellInfoMapper = cellInfoMapper,
        errorReporter = errorReporter,
    )

    // ---------------- Subsystem wrapper ----------------

    fun provideSubscriptionInfoSource(
        subscriptionManagerWrapper: SubscriptionRepository
    ) = SubscriptionInfoSource(subscriptionManagerWrapper)

    /**
     * NetworkInfoMapper takes its three collaborators by position, so their order here must match
     * its constructor.
     */
    fun provideNetworkInfoMapper(
        subscriptionManagerWrapper: SubscriptionRepository,
        telephonyManagerProxy: ShizukuProxy,
        cellInfoMapper: CellInfoMapper,
    ) = NetworkInfoMapper(
        subscriptionManagerWrapper,
        telephonyManagerProxy,
        cellInfoMapper,
    )

    // ---------------- Repository ----------------

    fun provideCellRepository(
        defaultScope: CoroutineScope,
        mainDispatcher: CoroutineDispatcher,
        defaultExecutor: Executor,
        telephonyManager: TelephonyManagerWrapper,
        proxy: ShizukuProxy,
        subscriptionManagerWrapper: SubscriptionRepository,
        cellStateCreator: CellStateCreator,
        networkInfoMapper: NetworkInfoMapper,
        subscriptionIdsInfoCreator: SubscriptionIdsInfoCreator,
        errorReporter: ErrorCallback,
        permissionManager: PermissionManager,
    ): CellStateRepository = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Android Q (API 29) on, CellInfoCollector is used; it also takes the executor and
        // error reporter, which SplitCellInfoCollector does not.
        CellInfoCollector(
            defaultScope = defaultScope,
            mainDispatcher = mainDispatcher,
            defaultExecutor = defaultExecutor,
            telephonyManager = telephonyManager,
            proxy = proxy,
            subscriptionManagerWrapper = subscriptionManagerWrapper,
            cellStateCreator = cellStateCreator,
            networkInfoMapper = networkInfoMapper,
            subscriptionIdsInfoCreator = subscriptionIdsInfoCreator,
            errorReporter = errorReporter,
        ) {
            // The lambda rebuilds the permission map on every call, so CellInfoCollector sees
            // current statuses rather than a snapshot taken at construction.
            buildPermissionStatusMap(permissionManager)
        }
    } else {
        // Below Android Q, SplitCellInfoCollector is used; it gets no executor, error reporter or
        // permission lambda.
        SplitCellInfoCollector(
            defaultScope = defaultScope,
            mainDispatcher = mainDispatcher,
            telephonyManager = telephonyManager,
            proxy = proxy,
            subscriptionManagerWrapper = subscriptionManagerWrapper,
            cellStateCreator = cellStateCreator,
            networkInfoMapper = networkInfoMapper,
            subscriptionIdsInfoCreator = subscriptionIdsInfoCreator,
        )
    }

    // ---------------- Creator ----------------

    fun provideSubscriptionIdsInfoCreator(
        context: Context,
        telephonyManager: TelephonyManagerWrapper,
        subscriptionManagerWrapper: SubscriptionRepository,
        errorReporter: ErrorCallback,
    ) = SubscriptionIdsInfoCreator(
        hasTelephonyFeature = context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_TELEPHONY
        ),
        telephonyManager = telephonyManager,
        subscriptionManagerWrapper = subscriptionManagerWrapper,
        errorReporter = errorReporter,
    )

    // ---------------- Wrapper ----------------

    fun provideSubscriptionManagerWrapper(
        subscriptionManager: SubscriptionManager,
        defaultExecutor: Executor,
        mainDispatcher: CoroutineDispatcher,
    ) = SubscriptionRepository(
        subscriptionManager = subscriptionManager,
        defaultExecutor = defaultExecutor,
        mainDispatcher = mainDispatcher,
    )

    /**
     * Every TelephonyManager consumer in this module goes through this wrapper rather than the
     * platform class.
     */
    fun provideTelephonyManagerWrapper(
        telephonyManager: TelephonyManager
    ) = TelephonyManagerWrapper(
        telephonyManager = telephonyManager
    )

    /**
     * ShizukuProxy takes the wrapper, not the raw TelephonyManager, so it must be built after
     * provideTelephonyManagerWrapper.
     */
    fun provideTelephonyManagerProxy(
        telephonyManager: TelephonyManagerWrapper
    ) = ShizukuProxy(
        telephonyManager = telephonyManager
    )
}
