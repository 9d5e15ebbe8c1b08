package app.di

import android.os.Build
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
// Joined with the cells area: import app.cellstate.CellInfoCollector
import app.cellstate.CellInfoMapper
import app.cellstate.CellStateCreator
import app.cellstate.CellStateRepository
import app.cellstate.NetworkInfoMapper
// import app.cellstate.SplitCellInfoCollector
import app.cellstate.SubscriptionIdsInfoCreator
import app.permission.PermissionManager
import app.platform.ErrorCallback
import app.radio.band.DeviceInfoProvider
// Joined with the signal and Wi-Fi areas: import app.signal.SignalInfoMapper
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
// import app.subscriptioninfo.SubscriptionInfoSource
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

// Maps every known permission name to its current status.
// Joined with the cells area (PermissionNameList.all, getPermissionStatus):
// private fun buildPermissionStatusMap(
//     permissionManager: PermissionManager
// ) = PermissionManager.PermissionConstants.PermissionNameList.all().associateWith { name ->
//     permissionManager.getPermissionStatus(name)
// }

/**
 * Provider functions for telephony objects; each call builds a new instance, so any sharing is
 * left to the caller.
 */
@Module
@InstallIn(SingletonComponent::class)
object TelephonyModule {

    // ---------------- Source info ----------------

    @Provides
    fun provideDeviceInfoSource() = DeviceInfoProvider()

    // ---------------- Mapper ----------------

    @Provides
    fun provideCellInfoMapper() = CellInfoMapper()

    /**
     * SignalInfoMapper takes no dependencies.
     */
    // fun provideSignalInfoMapper() = SignalInfoMapper()

    /**
     * CellStateCreator reports its failures through errorReporter rather than throwing them to
     * callers.
     */
    @Provides
    fun provideCellStateCreator(
        cellInfoMapper: CellInfoMapper,
        errorReporter: ErrorCallback,
    ) = CellStateCreator(
        cellInfoMapper = cellInfoMapper,
        errorReporter = errorReporter,
    )

    // ---------------- Subsystem wrapper ----------------

    // fun provideSubscriptionInfoSource(
    //     subscriptionManagerWrapper: SubscriptionRepository
    // ) = SubscriptionInfoSource(subscriptionManagerWrapper)

    /**
     * NetworkInfoMapper takes its three collaborators by position, so their order here must match
     * its constructor.
     */
    @Provides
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

    // Joined with the cells area (CellInfoCollector, SplitCellInfoCollector):
    // fun provideCellRepository(
    //     defaultScope: CoroutineScope,
    //     mainDispatcher: CoroutineDispatcher,
    //     defaultExecutor: Executor,
    //     telephonyManager: TelephonyManagerWrapper,
    //     proxy: ShizukuProxy,
    //     subscriptionManagerWrapper: SubscriptionRepository,
    //     cellStateCreator: CellStateCreator,
    //     networkInfoMapper: NetworkInfoMapper,
    //     subscriptionIdsInfoCreator: SubscriptionIdsInfoCreator,
    //     errorReporter: ErrorCallback,
    //     permissionManager: PermissionManager,
    // ): CellStateRepository = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    //     // From Android Q (API 29) on, CellInfoCollector is used; it also takes the executor and
    //     // error reporter, which SplitCellInfoCollector does not.
    //     CellInfoCollector(
    //         defaultScope = defaultScope,
    //         mainDispatcher = mainDispatcher,
    //         defaultExecutor = defaultExecutor,
    //         telephonyManager = telephonyManager,
    //         proxy = proxy,
    //         subscriptionManagerWrapper = subscriptionManagerWrapper,
    //         cellStateCreator = cellStateCreator,
    //         networkInfoMapper = networkInfoMapper,
    //         subscriptionIdsInfoCreator = subscriptionIdsInfoCreator,
    //         errorReporter = errorReporter,
    //     ) {
    //         // The lambda rebuilds the permission map on every call, so CellInfoCollector sees
    //         // current statuses rather than a snapshot taken at construction.
    //         buildPermissionStatusMap(permissionManager)
    //     }
    // } else {
    //     // Below Android Q, SplitCellInfoCollector is used; it gets no executor, error reporter or
    //     // permission lambda.
    //     SplitCellInfoCollector(
    //         defaultScope = defaultScope,
    //         mainDispatcher = mainDispatcher,
    //         telephonyManager = telephonyManager,
    //         proxy = proxy,
    //         subscriptionManagerWrapper = subscriptionManagerWrapper,
    //         cellStateCreator = cellStateCreator,
    //         networkInfoMapper = networkInfoMapper,
    //         subscriptionIdsInfoCreator = subscriptionIdsInfoCreator,
    //     )
    // }

    // ---------------- Creator ----------------

    @Provides
    fun provideSubscriptionIdsInfoCreator(
        @ApplicationContext context: Context,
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

    @Provides
    @Singleton
    fun provideSubscriptionManagerWrapper(
        subscriptionManager: SubscriptionManager,
        defaultExecutor: Executor,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
    ) = SubscriptionRepository(
        subscriptionManager = subscriptionManager,
        defaultExecutor = defaultExecutor,
        mainDispatcher = mainDispatcher,
    )

    /**
     * Every TelephonyManager consumer in this module goes through this wrapper rather than the
     * platform class.
     */
    @Provides
    fun provideTelephonyManagerWrapper(
        telephonyManager: TelephonyManager
    ) = TelephonyManagerWrapper(
        telephonyManager
    )

    /**
     * ShizukuProxy takes the wrapper, not the raw TelephonyManager, so it must be built after
     * provideTelephonyManagerWrapper.
     */
    @Provides
    fun provideTelephonyManagerProxy(
        telephonyManager: TelephonyManagerWrapper
    ) = ShizukuProxy(
        telephonyManager
    )
}
