package app.cellstate

import activity.compose.GpsScanner
import analytics.AnalyticsLogger
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.LocationRepository
import app.billing.NewPurchaseScheduler
import app.billing.PurchasesScheduler
import app.billing3.PurchaseRepository
import app.di.LocationModule
import app.di.TelephonyModule
import app.permission.PermissionManager
import app.platform.ErrorCallback
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import app.remoteconfig.RemoteConfigDefaults
import app.remoteconfig.RemoteConfigSource
import cellstate.CellInfoLte
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager

@RunWith(RobolectricTestRunner::class)
class CellRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val errors = ErrorCallback { }

    @After
    fun close() = scope.cancel()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun repository(): CellRepository {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext(): Context = this@CellRepositoryTest.context
            override fun getPreferences() = prefs
        })
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)!!
        shadowOf(telephonyManager).setCallbackCellInfos(
            listOf(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(42).build())
                    .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())
                    .build(),
            ),
        )
        shadowOf(telephonyManager).setNetworkOperator("26201")
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, telephonyManager)
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java)!!
        shadowOf(subscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
        )
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(telephonyManager)
        val proxy = TelephonyModule.provideTelephonyManagerProxy(wrapper)
        val subscriptions = TelephonyModule.provideSubscriptionManagerWrapper(subscriptionManager, Runnable::run, Dispatchers.Unconfined)
        val mapper = TelephonyModule.provideCellInfoMapper()
        val permissions = PermissionManager(context)
        val engine = TelephonyModule.provideCellRepository(
            scope, Dispatchers.Main, Runnable::run, wrapper, proxy, subscriptions,
            TelephonyModule.provideCellStateCreator(mapper, errors),
            TelephonyModule.provideNetworkInfoMapper(subscriptions, proxy, mapper),
            TelephonyModule.provideSubscriptionIdsInfoCreator(context, wrapper, subscriptions, errors),
            errors, permissions,
        )
        val locationSource = LocationModule.provideLocationDataSource(context, Dispatchers.Unconfined, Dispatchers.IO, Runnable::run)
        val gps = GpsScanner(scope, locationSource, permissions, LocationRepository(SettingsStore(prefs), locationSource, permissions))
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("get_docs_mcc_list_json" to "[262]"))
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val config = RemoteConfigSource(scope, remoteConfig, analytics)
        val purchases = PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, PurchaseRepository(context, scope),
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), config, scope,
        )
        return CellRepository(scope, Dispatchers.IO, engine, gps, permissions, config, purchases)
    }

    @Test
    fun recordsTheServingDbmAndFlagsAPremiumMccOnceBothPermissionsAreGranted() = runBlocking {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val cells = repository()
        cells.start()

        waitFor { cells.signalHistoryFlow.value[1]?.items?.isNotEmpty() == true && cells.premiumFlag.value }

        assertEquals(-95, cells.signalHistoryFlow.value.getValue(1).items.last().value)
        assertEquals(42, (cells.selectedCell.value!!.cellChangeTypeCellStateArray[1].second.currentCell as CellInfoLte).cellIdentity.ci)
    }

    @Test
    fun reportsTheMissingPhonePermission() = runBlocking {
        val state = repository().permissionStateFlow.first()

        assertFalse(state.phoneGranted)
    }
}
