/*
 * Hilt module that builds the telephony object graph, with every provider scoped as a singleton so
 * each type has exactly one shared instance. The injected TelephonyManager is wrapped once in
 * TelephonyManagerWrapper, which ShizukuProxy wraps again; SubscriptionRepository feeds
 * SubscriptionInfoSource, NetworkInfoMapper, SubscriptionIdsInfoCreator and the cell repository.
 * CellInfoMapper is shared by CellStateCreator and NetworkInfoMapper, and all of these converge in
 * the CellStateRepository, whose implementation is picked by the running API level. Hilt resolves
 * the providers by type, so their order in the file does not matter.
 */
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
import app.shizuku.SubscriptionInfoSource
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Executor
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

// Maps every known permission name to its current status.
private fun buildPermissionStatusMap(
    permissionManager: PermissionManager
) = PermissionManager.PermissionConstants.PermissionNameList.let {
    // Concatenates both lists before mapping; a name present in both lists ends up as a single
    // key, e.g. two phone names plus two location names give a map of four entries, each mapped to
    // hasPermissions(name).
    it.getPhoneStatePermissions() + it.getLocationPermissions()
}.associateWith { name ->
    permissionManager.hasPermissions(name)
}

/**
 * Providers are resolved by type, so adding a second provider for any of these types would cause a
 * duplicate-binding error.
 */
@Module
@InstallIn(SingletonComponent::class)
object TelephonyModule {

    // ---------------- Source info ----------------

    @Provides
    @Singleton
    fun provideDeviceInfoSource() = DeviceInfoProvider()

    // ---------------- Mapper ----------------

    @Provides
    @Singleton
    fun provideCellInfoMapper() = CellInfoMapper()

    @Provides
    @Singleton
    fun provideSignalInfoMapper() = SignalInfoMapper()

    /**
     * Takes the same singleton CellInfoMapper that NetworkInfoMapper receives, so both map cell
     * info identically.
     */
    @Provides
    @Singleton
    fun provideCellStateCreator(
        cellInfoMapper: CellInfoMapper,
        errorReporter: ErrorCallback,
    ) = CellStateCreator(
        cellInfoMapper = cellInfoMapper,
        errorReporter = errorReporter,
    )

    // ---------------- Subsystem wrapper ----------------

    @Provides
    @Singleton
    fun provideSubscriptionInfoSource(
        subscriptionManagerWrapper: SubscriptionRepository
    ) = SubscriptionInfoSource(subscriptionManagerWrapper)

    /**
     * Arguments are positional, so their order must match the NetworkInfoMapper constructor.
     */
    @Provides
    @Singleton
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

    @Provides
    @Singleton
    fun provideCellRepository(
        @ApplicationScope defaultScope: CoroutineScope,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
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
        // On API 29 (Q) and above CellInfoCollector is used, which additionally gets the Executor,
        // the error reporter and a permission lambda; on API 28, for example, the else branch
        // builds SplitCellInfoCollector instead. Both branches must implement CellStateRepository,
        // the declared return type.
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
            // Because this is a lambda, the permission map is rebuilt on every call by the
            // collector, so grants or revocations made after startup are picked up rather than
            // frozen at creation.
            buildPermissionStatusMap(permissionManager)
        }
    } else {
        // The pre-Q collector receives no Executor, error reporter or permission lambda, so
        // neither permission status nor errors reach it through this module.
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

    @Provides
    @Singleton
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
     * This single wrapper instance is shared by MigrationMonitor in AppModule,
     * SubscriptionIdsInfoCreator, the cell repository and ShizukuProxy.
     */
    @Provides
    @Singleton
    fun provideTelephonyManagerWrapper(
        telephonyManager: TelephonyManager
    ) = TelephonyManagerWrapper(
        telephonyManager
    )

    /**
     * ShizukuProxy wraps the shared TelephonyManagerWrapper rather than the raw TelephonyManager.
     */
    @Provides
    @Singleton
    fun provideTelephonyManagerProxy(
        telephonyManager: TelephonyManagerWrapper
    ) = ShizukuProxy(
        telephonyManager
    )
}
