package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import adclient.AdClient;
import adclient.AdClientFactory;
import analytics.AnalyticsLogger;
import analytics.DefaultAnalyticsLogger;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;
import app.ads.AdsManager;
import app.export.CsvTransfer;
import app.export.FileTransfer;
import app.export.LegacyCsvTransfer;
import app.quadano.PreferencesProvider;
import app.subscription.TelephonyManagerWrapper;
import availability.ServicesAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.remoteconfig.RemoteConfigDefaults;
import consent.ConsentManager;
import consent.ConsentManagerFactory;
import coroutines.ApplicationScope;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import java.io.File;
import java.util.concurrent.TimeUnit;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import playservices.PlayServicesChecker;
import app.quadano.SettingsStore;
import settingsstore.SettingsStoreFactory;

/**
 * Static factory methods that build the app-wide dependencies; each one only constructs or fetches
 * an instance and holds no state of its own.
 */
public abstract class AppProviders {

    static AnalyticsLogger createNetworkScanner(
            Context context,
            ApplicationScope appCoroutineScope,
            TelephonyManagerWrapper telephonyManagerWrapper,
            PackageManager packageManager,
            AdsManager adsManager
    ) {
        // Passes its five arguments straight through in the same order to DefaultAnalyticsLogger.
        return new DefaultAnalyticsLogger(context, appCoroutineScope, telephonyManagerWrapper, packageManager, adsManager);
    }

    static SettingsStore createSettingsStore(Context context) {
        return SettingsStoreFactory.create(context);
    }

    /**
     * Picks the FileTransfer by platform level: API 26 (O) and above get LegacyCsvTransfer, older
     * devices get CsvTransfer.
     */
    static FileTransfer createPhoneStateProvider(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new LegacyCsvTransfer(context);
        } else {
            return new CsvTransfer(context);
        }
    }

    static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    static FirebaseCrashlytics provideCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    /**
     * Returns the shared Remote Config instance after queueing its settings and in-app defaults.
     * Both calls are async, so they may not have taken effect when this returns.
     */
    static FirebaseRemoteConfig provideRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Allows at most one fetch per day: TimeUnit.DAYS.toSeconds(1) = 86400 seconds.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.DAYS.toSeconds(1))
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Sets in-app defaults so reads return a known value before the first fetch succeeds.
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.instance.getDefaults());
        return remoteConfig;
    }

    static AdClient createAdsManager(Context context) {
        return AdClientFactory.create(context);
    }

    static ServicesAvailability provideSdkRegistry() {
        return ServicesAvailability.getInstance();
    }

    static PlayServicesChecker createCellRecorder(Context context, ServicesAvailability googleApiAvailabilityWrapper) {
        return new PlayServicesChecker(context, googleApiAvailabilityWrapper);
    }

    static LifecycleOwner provideLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    /**
     * Builds an HTTP client that caches responses on disk under the app cache directory.
     */
    static OkHttpClient provideHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File cacheDirectory = new File(context.getCacheDir(), "responses");
        // 10 * 1024 * 1024 = 10485760 bytes. When the cache grows past this size, OkHttp evicts
        // older entries.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);
        builder.cache(cache);
        return builder.build();
    }

    /**
     * Wraps the given context and preferences in a PreferencesProvider that returns exactly those two
     * objects.
     */
    static PreferencesProvider createAppPreferences(
            Context context,
            SharedPreferences sharedPreferences
    ) {
        return new PreferencesProvider() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public SharedPreferences getPreferences() {
                return sharedPreferences;
            }
        };
    }

    static ConsentManager createConsentManager(Context context) {
        return ConsentManagerFactory.create(context);
    }

    static WorkManager provideWorkManager(Context context) {
        return WorkManager.getInstance(context);
    }
}
