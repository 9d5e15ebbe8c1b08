/*
 * Hilt module in the singleton component that builds the app-wide objects: the Room-style
 * database, a Crashlytics-backed error reporter, Firebase handles, an optional geocoder, a cell
 * location HTTP client and two repositories. Dependencies chain through the graph: the error
 * reporter feeds MigrationMonitor, which in turn is handed to AppDatabase.create together with an
 * Executor. Only the database, the migration monitor and QuadaNoRepository are scoped as
 * singletons; every other provider here builds a new object on each injection.
 */
package app.di

import android.content.Context
import android.location.Geocoder
import app.changes.BandListConverter
import geolocation.CellLocationClient
import app.db.migration.MigrationMonitor
import app.platform.ErrorCallback
import app.subscription.TelephonyManagerWrapper
import com.google.firebase.FirebaseApp as AppInstance
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReportingClient
import com.google.firebase.installations.FirebaseInstallations
import com.dalvavel.netmonitor.db.AppDatabase
import coroutines.DefaultDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.Executor
import javax.inject.Singleton
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import app.cell2.CellRepository
import app.netinfo.NetworkInfoRepository
import app.pelvara.PelvaRaRepository
import app.quadano.BannerPrefsSerializer
import app.quadano.QuadaNoRepository
import coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    // ---------------- App ----------------

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context,
        migrationHelper: MigrationMonitor,
        executor: Executor,
    ) = AppDatabase.create(context, migrationHelper, executor)

    /**
     * Unscoped, so each injection point gets its own CrashlyticsErrorReporter wrapping the shared
     * Crashlytics client.
     */
    @Provides
    fun provideErrorReporter(firebaseCrashlytics: CrashReportingClient): ErrorCallback =
        CrashlyticsErrorReporter(
            firebaseCrashlytics = firebaseCrashlytics,
        )

    /**
     * getInstance returns the default Firebase app and throws if Firebase has not been initialized
     * before the first injection.
     */
    @Provides
    fun provideFirebaseApp(): AppInstance = AppInstance.getInstance()

    @Provides
    fun provideFirebaseInstallations(): FirebaseInstallations = FirebaseInstallations.getInstance()

    /**
     * The inferred return type is Geocoder?, so consumers must inject a nullable Geocoder;
     * isPresent is false on devices without a geocoding backend.
     */
    @Provides
    fun provideGeocoder(@ApplicationContext context: Context) = if (Geocoder.isPresent()) {
        Geocoder(context, Locale.getDefault())
    } else {
        null
    }

    /**
     * Creates a new BandListConverter for every injection, since no scope is declared.
     */
    @Provides
    fun provideTimeSource() = BandListConverter()

    /**
     * apiLevel() on the wrapper is evaluated once here, when the singleton is first built, and its
     * result is passed as tacDbManager.
     */
    @Provides
    @Singleton
    fun provideMigrationHelper(
        @ApplicationContext context: Context,
        telephonyManager: TelephonyManagerWrapper,
        errorReporter: ErrorCallback,
    ) = MigrationMonitor(
        context = context,
        tacDbManager = telephonyManager.apiLevel(),
        errorReporter = errorReporter,
    )

    // ---------------- Cell location ----------------

    @Provides
    fun provideLocationApiClient(
        @DefaultDispatcher ioDispatcher: CoroutineDispatcher,
        client: OkHttpClient,
    ) = CellLocationClient(
        dispatcher = ioDispatcher,
        client = client,
    )

    /**
     * The singleton scope matters: DataStore forbids more than one active instance for the same
     * file in a process, so "banner_prefs.pb" must be opened only once.
     */
    @Provides
    @Singleton
    fun provideQuadaNoRepository(
        @ApplicationContext context: Context,
        clfSourcesHolder: NetworkInfoRepository,
        @ApplicationScope defaultScope: CoroutineScope,
    ) = QuadaNoRepository(
        DataStoreFactory.create(BannerPrefsSerializer) { context.dataStoreFile("banner_prefs.pb") },
        clfSourcesHolder,
        defaultScope,
    )

    /**
     * Binds PelvaRaRepository to the injected CellRepository by upcast; no scope is set here, so
     * instance sharing depends on how CellRepository itself is provided.
     */
    @Provides
    fun providePelvaRaRepository(repository: CellRepository): PelvaRaRepository = repository
}
