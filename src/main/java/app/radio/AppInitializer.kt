/*
 * Runs the app's startup sequence and the matching teardown for when the activity finishes.
 * initialize() first does synchronous setup on the calling thread: the preferences provider, the
 * system bar mode, Firebase with its App Check provider, remote config, purchases, the app state
 * version check, promotions, the map library and Shizuku. It then launches a coroutine in the
 * application scope that waits for AppState.readyFlow to turn true before it starts the data
 * loaders, collection and the service. Most collaborators are injected as dagger Lazy, so each is
 * built only when get() is first called here. onActivityFinishing() stops the Shizuku,
 * WorkManager, service, notification and database parts.
 */
package app.radio

import android.content.Context
import android.os.SystemClock
import activity.compose.SystemBarsStyler
import app.ads.AppFileStorage
import app.aldeno.VendorLookup
import app.quadano.Preference
import app.geocode.CellGeolocationRepository
import app.map3.OsmdroidSetup
import app.promotion2.PromotionManager as PromotionRepository
import paywall.PurchaseManager as PremiumRepository
import app.quadano.PreferencesProvider
import app.shizuku.ShizukuFlows
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import coroutines.ApplicationScope
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger
import androidx.work.WorkManager
import app.analytics2.EventLogger
import app.lanremex.NetmonitorServiceStarter as ServiceStarter
import app.lanremex.PelvaRaRecorder as NetmonitorManager
import app.notification.NotificationHelper
import app.netinfo.NetworkInfoRepository
import app.pelvara.PelvaRaRepository
import app.remoteconfig.RemoteConfigSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

@Singleton
class AppInitializer @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val defaultScope: CoroutineScope,
    private val prefProvider: PreferencesProvider,
    private val appFilesProvider: Lazy<AppFileStorage>,
    private val themeHelper: SystemBarsStyler,
    private val firebaseCrashlytics: Lazy<FirebaseCrashlytics>,
    private val firebaseAnalyticsTracker: Lazy<EventLogger>,
    private val firebaseRemoteConfigHolder: Lazy<RemoteConfigSource>,
    private val firebaseAppCheck: Lazy<FirebaseAppCheck>,
    private val premiumRepository: Lazy<PremiumRepository>,
    private val appStateHolder: AppState,
    private val workManager: Lazy<WorkManager>,
    private val notificationHelper: Lazy<NotificationHelper>,
    private val promotionManager: Lazy<PromotionRepository>,
    private val appDatabase: Lazy<AppDatabase>,
    private val wifiVendors: Lazy<VendorLookup>,
    private val clfSourcesHolder: Lazy<NetworkInfoRepository>,
    private val geolocationHelper: Lazy<CellGeolocationRepository>,
    private val pelvaRaRepository: Lazy<PelvaRaRepository>,
    private val serviceStarter: Lazy<ServiceStarter>,
    private val netmonitorManager: Lazy<NetmonitorManager>,
) {

    /**
     * The timing covers only the synchronous steps. launch returns at once, so the deferred
     * coroutine usually runs after the log line and its time is not included.
     */
    fun initialize() {
        val startTime = SystemClock.elapsedRealtimeNanos()

        placeholderSetup()
        placeholderTeardown()

        // This is installed early so the static Preference accessor already has its provider when
        // the later steps run.
        Preference.setPreferencesProvider(prefProvider)

        themeHelper.applyCurrentMode()

        // FirebaseApp has to be initialized before any Firebase component is used. Because
        // Crashlytics, analytics, App Check and remote config are Lazy, their get() calls below
        // all happen after this line.
        FirebaseApp.initializeApp(context)

        firebaseCrashlytics.get().setCrashlyticsCollectionEnabled(true)
        firebaseAnalyticsTracker.get().setAnalyticsEnabled(true)

        val playIntegrityFactory = PlayIntegrityAppCheckProviderFactory.getInstance()
        // The Play Integrity factory is installed on App Check before remote config is fetched and
        // before purchases are initialized.
        firebaseAppCheck.get().installAppCheckProviderFactory(playIntegrityFactory)

        firebaseRemoteConfigHolder.get().fetchAndActivate()
        premiumRepository.get().initialize()

        // This call sets AppState's start time, so AppState.secondsSinceInit counts from this
        // point.
        appStateHolder.checkVersionAndLoad()
        promotionManager.get().refresh()

        OsmdroidSetup.initOsmdroid(context, appFilesProvider.get().mapCacheDir)

        ShizukuFlows.initialize()

        // the remaining startup work waits until the app state is marked ready
        defaultScope.launch {
            // first { it } suspends until the StateFlow holds true, and returns at once if
            // markReady() has already run. If markReady() never runs, none of the steps below
            // start.
            appStateHolder.readyFlow.first { it }
            // VendorInit.init(context) handed the MAC vendor table its context; VendorLookup gets it
            // from Hilt, and startLoading() is that step.
            wifiVendors.get().startLoading()
            // These steps run one after another in this fixed order inside the same coroutine.
            clfSourcesHolder.get().startLoading()
            geolocationHelper.get().start()
            pelvaRaRepository.get().start()
            netmonitorManager.get().startCollection()
            serviceStarter.get().start()
        }

        val elapsedNanos = SystemClock.elapsedRealtimeNanos() - startTime
        Logger.debug("init: took ${TimeUnit.NANOSECONDS.toMillis(elapsedNanos)} ms")

    }

    /**
     * Each step goes through Lazy.get(), so a component never created during this process is
     * created here only to be stopped or closed.
     */
    fun onActivityFinishing() {
        ShizukuFlows.cleanup()

        // One cancelAllWorkByTag call is made for each tag that WorkTags.allTags() returns.
        WorkTags.allTags().forEach { tag ->
            workManager.get().cancelAllWorkByTag(tag)
        }

        serviceStarter.get().stop()
        notificationHelper.get().cancelAll()

        // The database is closed last, after the work is cancelled, the service is stopped and the
        // notifications are cleared.
        appDatabase.get().close()
    }

    private fun placeholderTeardown() {}

    private fun placeholderSetup() {}
}
