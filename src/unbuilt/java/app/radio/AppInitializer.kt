package app.radio

import android.content.Context
import android.os.SystemClock
import ac.b_2
import androidx.work.WorkManager
import app.analytics2.EventLogger
import app.pelvara.PelvaRaRepository
import app.files.FileSetup
import app.geocode.CellGeolocationRepository
import app.monitor.NetmonitorManager
import app.monitor.ServiceStarter
import app.netinfo.NetworkInfoRepository
import app.notification.NotificationHelper
import app.prefs.PrefMigrations
import app.prefs.PrefProvider
import app.promotion.PromotionRepository
import app.remoteconfig.RemoteConfigSource
import app.settings.ThemeHelper
import app.shizuku.ShizukuManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mac.vendor.VendorInit
import mac.vendor.VendorLookup
import paywall.PremiumRepository
import pb.f_2
import ub.e_2
import xk.a_2
import java.util.concurrent.TimeUnit

/**
 * Runs app-wide startup in initialize() and the matching teardown in shutdown(); the steps run in
 * the order written.
 */
class AppInitializer(
    private val context: Context,
    private val defaultScope: CoroutineScope,
    private val prefProvider: PrefProvider,
    private val appFilesProvider: a_2<AppFilesProvider>,
    private val themeHelper: ThemeHelper,
    private val firebaseCrashlytics: a_2<FirebaseCrashlytics>,
    private val firebaseAnalyticsTracker: a_2<EventLogger>,
    private val firebaseRemoteConfigHolder: a_2<RemoteConfigSource>,
    private val firebaseAppCheck: a_2<e_2>,
    private val premiumRepository: a_2<PremiumRepository>,
    private val appStateHolder: AppState,
    private val workManager: a_2<WorkManager>,
    private val notificationHelper: a_2<NotificationHelper>,
    private val promotionManager: a_2<PromotionRepository>,
    private val appDatabase: a_2<AppDatabase>,
    private val wifiVendors: a_2<VendorLookup>,
    private val clfSourcesHolder: a_2<NetworkInfoRepository>,
    private val geolocationHelper: a_2<CellGeolocationRepository>,
    private val pelvaRaRepository: a_2<PelvaRaRepository>,
    private val serviceStarter: a_2<ServiceStarter>,
    private val netmonitorManager: a_2<NetmonitorManager>,
) {

    fun initialize() {
        // Uses the monotonic clock, so wall-clock changes do not skew the logged duration.
        val startTime = SystemClock.elapsedRealtimeNanos()

        placeholderSetup()
        placeholderTeardown()

        // Runs before the other startup steps, so any of them that reads preferences sees migrated
        // values.
        PrefMigrations.migrate(prefProvider)

        themeHelper.applyTheme()

        f_2.q(context)

        firebaseCrashlytics.get().setCrashlyticsCollectionEnabled(true)
        firebaseAnalyticsTracker.get().setAnalyticsEnabled(true)

        val playIntegrityFactory = b_2.b()
        firebaseAppCheck.get().d(playIntegrityFactory)

        firebaseRemoteConfigHolder.get().fetchAndActivate()
        premiumRepository.get().initialize()

        // Must run before anything reads secondsSinceInit or the onboarding and permission flags,
        // because this call sets them.
        appStateHolder.checkVersionAndLoad()
        promotionManager.get().refresh()

        FileSetup.prepare(context, appFilesProvider.get().filesDir())

        ShizukuManager.initialize()

        // the remaining startup work waits until the app state is marked ready
        defaultScope.launch {
            // Suspends until markReady() sets readyFlow to true, and passes at once if it already
            // is. If markReady() is never called, none of the steps below ever start.
            appStateHolder.readyFlow.first { it }
            VendorInit.init(context)
            wifiVendors.get().startLoad()
            clfSourcesHolder.get().startLoading()
            geolocationHelper.get().start()
            pelvaRaRepository.get().start()
            netmonitorManager.get().startMonitoring()
            serviceStarter.get().start()
        }

        // Covers only the synchronous part; the launched block is not included. For example,
        // 12_500_000 ns logs as 12 ms because toMillis truncates.
        val elapsedNanos = SystemClock.elapsedRealtimeNanos() - startTime
        oo.a_2.a.a("init: took ${TimeUnit.NANOSECONDS.toMillis(elapsedNanos)} ms")

    }

    fun shutdown() {
        ShizukuManager.release()

        // Cancels queued work once per known tag.
        WorkTags.allTags().forEach { tag ->
            workManager.get().d(tag)
        }

        serviceStarter.get().stop()
        notificationHelper.get().cancelAll()

        // Closed last, after the service is stopped and notifications are cancelled.
        appDatabase.get().close()
    }

    private fun placeholderTeardown() {}

    private fun placeholderSetup() {}
}
