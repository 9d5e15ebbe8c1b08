package app.di

import android.content.Context
import android.location.Geocoder
import app.changes.BandListConverter
import geolocation.CellLocationClient
import app.crashreporting.CrashReportingClient
import app.instance.AppInstance
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import app.subscription.TelephonyManagerWrapper
import com.google.firebase.installations.FirebaseInstallations
import com.dalvavel.netmonitor.db.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.Executor

/**
 * Provider functions for app-wide objects; each call returns a new instance, except the
 * getInstance() calls.
 */
object AppModule {

    // ---------------- App ----------------

    fun provideAppDatabase(
        context: Context,
        migrationHelper: MigrationMonitor,
        executor: Executor,
    ) = AppDatabase.create(context, migrationHelper, executor)

    /**
     * Errors reported anywhere in the app go through this reporter to the crash reporting client.
     */
    fun provideErrorReporter(firebaseCrashlytics: CrashReportingClient): ErrorCallback =
        CrashlyticsErrorReporter(
            firebaseCrashlytics = firebaseCrashlytics,
        )

    fun provideFirebaseApp(): AppInstance = AppInstance.getInstance()

    fun provideFirebaseInstallations(): FirebaseInstallations = FirebaseInstallations.getInstance()

    /**
     * Geocoder.isPresent() is false when the device has no geocoding backend, so callers must
     * handle a null Geocoder.
     */
    fun provideGeocoder(context: Context) = if (Geocoder.isPresent()) {
        // The geocoder uses the default locale at creation; a later locale change does not affect
        // it.
        Geocoder(context, Locale.getDefault())
    } else {
        null
    }

    fun provideTimeSource() = BandListConverter()

    /**
     * MigrationMonitor gets the telephony API level once, when it is built, not on each use.
     */
    fun provideMigrationHelper(
        context: Context,
        telephonyManager: TelephonyManagerWrapper,
        errorReporter: ErrorCallback,
    ) = MigrationMonitor(
        context = context,
        tacDbManager = telephonyManager.apiLevel(),
        errorReporter = errorReporter,
    )

    // ---------------- Cell location ----------------

    fun provideLocationApiClient(
        ioDispatcher: CoroutineDispatcher,
        client: OkHttpClient,
    ) = CellLocationClient(
        dispatcher = ioDispatcher,
        client = client,
    )
}
