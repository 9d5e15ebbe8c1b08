/*
 * Wires the real cell-state engine and the UI-facing CellRepository onto Robolectric's telephony,
 * subscription and location shadows, using the production TelephonyModule and LocationModule
 * providers. Construction order matters. The Preference provider is set as prefs is initialised,
 * and the shadows are filled in init before the engine is built. The remote-config defaults are
 * set before RemoteConfigSource and the purchase graph that CellRepository depends on. Executors
 * given as Runnable::run run work on the calling thread, and tests can call serve afterwards to
 * change the cell the shadow reports.
 */
package app.cellstate

import activity.compose.GpsScanner
import analytics.AnalyticsLogger
import android.content.Context
import android.location.LocationManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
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
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import paywall.CurrencyFormatter
import paywall.PaywallProducts
import paywall.PaywallRepository
import paywall.PurchaseManager

/** The cell engine on the telephony shadows: SIM 1 in slot 0 served by LTE cell 262-01 ci 42 at -95 dBm. */
class CellFixture(val context: Context, val scope: CoroutineScope) {
    private val errors = ErrorCallback { }
    /**
     * Registering the provider here, as prefs is created, points the global Preference lookup at
     * this fixture's context and prefs; a later fixture in the same process replaces it.
     */
    val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)!!.also { prefs ->
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext(): Context = this@CellFixture.context
            override fun getPreferences() = prefs
        })
    }
    val settings = SettingsStore(prefs)
    val telephonyManager = context.getSystemService(TelephonyManager::class.java)!!
    val permissions = PermissionManager(context)
    /**
     * Runnable::run makes the location source's executor run its work inline.
     */
    val locationSource = LocationModule.provideLocationDataSource(context, Dispatchers.Main, Dispatchers.IO, Runnable::run)
    val gps = GpsScanner(scope, locationSource, permissions, LocationRepository(settings, locationSource, permissions))
    val engine: CellStateRepository
    val cells: CellRepository

    init {
        // serve only writes to the shadow, so calling it here before the engine exists and later
        // from a test works the same way.
        serve(42, -95)
        // Operator 26201 matches the MCC 262 and MNC 01 of the served cell.
        shadowOf(telephonyManager).setNetworkOperator("26201")
        // Subscription 1 resolves to this same manager, so per-subscription queries read the
        // shadow filled above.
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, telephonyManager)
        // One active subscription, id 1 in SIM slot 0; tests look up the engine's results under
        // key 1.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
        )
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(telephonyManager)
        val proxy = TelephonyModule.provideTelephonyManagerProxy(wrapper)
        val subscriptions = TelephonyModule.provideSubscriptionManagerWrapper(
            context.getSystemService(SubscriptionManager::class.java)!!, Runnable::run, Dispatchers.Unconfined,
        )
        val mapper = TelephonyModule.provideCellInfoMapper()
        // The engine runs on Dispatchers.Main with an inline executor and is typed as
        // CellStateRepository, which CellRepository takes below.
        engine = TelephonyModule.provideCellRepository(
            scope, Dispatchers.Main, Runnable::run, wrapper, proxy, subscriptions,
            TelephonyModule.provideCellStateCreator(mapper, errors),
            TelephonyModule.provideNetworkInfoMapper(subscriptions, proxy, mapper),
            TelephonyModule.provideSubscriptionIdsInfoCreator(context, wrapper, subscriptions, errors),
            errors, permissions,
        )
        // WorkManager.getInstance throws when no WorkManager has been initialised, so the test
        // initialiser must run first.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The defaults are merged with get_docs_mcc_list_json set to [262], the MCC of the served
        // cell, which is what lets a test see premiumFlag become true.
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("get_docs_mcc_list_json" to "[262]"))
        val analytics = AnalyticsLogger(Amplitude(Configuration("test", context)))
        val config = RemoteConfigSource(scope, remoteConfig, analytics)
        val purchases = PurchaseManager(
            PurchasesScheduler(workManager), NewPurchaseScheduler(workManager), analytics, PurchaseRepository(context, scope),
            PaywallProducts(CurrencyFormatter(Locale.US)), PaywallRepository(Dispatchers.IO), config, scope,
        )
        // CellRepository consumes the engine, the GPS scanner, permissions, remote config and
        // purchases, so it is built last.
        cells = CellRepository(scope, Dispatchers.IO, engine, gps, permissions, config, purchases)
    }

    /**
     * Replaces the whole callback list with one registered LTE cell of MCC 262, MNC 01 and TAC 7,
     * using the given ci and RSRP; serve(43, -80), for example, moves the phone to ci 43 at -80.
     */
    fun serve(ci: Int, rsrp: Int) = shadowOf(telephonyManager).setCallbackCellInfos(
        listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setTac(7).setCi(ci).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build())
                .build(),
        ),
    )
}
