package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import analytics.AnalyticsLogger;
import app.analytics2.AmplitudeLoggerFactory;
import com.amplitude.android.Amplitude;
import com.amplitude.android.Configuration;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.appcheck.FirebaseAppCheck;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;
import app.export.CsvTransfer;
import app.export.FileTransfer;
import app.export.LegacyCsvTransfer;
import app.quadano.PreferencesProvider;
import app.subscription.TelephonyManagerWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.remoteconfig.RemoteConfigDefaults;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import java.io.File;
import java.util.concurrent.TimeUnit;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import app.maps.GooglePlayServicesChecker;
import app.quadano.SettingsStore;
import android.preference.PreferenceManager;

/**
 * Static factory methods that build the app-wide dependencies; each one only constructs or fetches
 * an instance and holds no state of its own.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class AppProviders {

    // The product-analytics logger over Amplitude (the analytics SDK keeps no API key in the code).
    @Provides
    @Singleton
    static AnalyticsLogger createNetworkScanner(
            @ApplicationContext Context context
    ) {
        return new AnalyticsLogger(new Amplitude(new Configuration("", context, new AmplitudeLoggerFactory())));
    }

    // Not a binding: SettingsStore is built by its @Inject constructor over the default preferences.
    static SettingsStore createSettingsStore(Context context) {
        return new SettingsStore(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Picks the FileTransfer by platform level: API 26 (O) and above get LegacyCsvTransfer, older
     * devices get CsvTransfer.
     */
    @Provides
    static FileTransfer createPhoneStateProvider(@ApplicationContext Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new LegacyCsvTransfer(context);
        } else {
            return new CsvTransfer(context);
        }
    }

    @Provides
    static FirebaseAnalytics provideFirebaseAnalytics(@ApplicationContext Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    static FirebaseCrashlytics provideCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    /**
     * Returns the shared Remote Config instance after queueing its settings and in-app defaults.
     * Both calls are async, so they may not have taken effect when this returns.
     */
    @Provides
    @Singleton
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

    @Provides
    static AppLovinSdk createAdsManager(@ApplicationContext Context context) {
        return AppLovinSdk.getInstance(context);
    }

    @Provides
    static GoogleApiAvailability provideSdkRegistry() {
        return GoogleApiAvailability.getInstance();
    }

    @Provides
    static GooglePlayServicesChecker createCellRecorder(@ApplicationContext Context context, GoogleApiAvailability googleApiAvailabilityWrapper) {
        return new GooglePlayServicesChecker(context, googleApiAvailabilityWrapper);
    }

    @Provides
    static LifecycleOwner provideLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    /**
     * Builds an HTTP client that caches responses on disk under the app cache directory.
     */
    @Provides
    @Singleton
    static OkHttpClient provideHttpClient(@ApplicationContext Context context) {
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
    @Provides
    static PreferencesProvider createAppPreferences(
            @ApplicationContext Context context,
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

    // The consent service of the ad SDK (AppLovin's CMP), which the ads setup shows its consent flow with.
    @Provides
    static AppLovinCmpService createConsentManager(@ApplicationContext Context context) {
        return AppLovinSdk.getInstance(context).getCmpService();
    }

    @Provides
    static WorkManager provideWorkManager(@ApplicationContext Context context) {
        return WorkManager.getInstance(context);
    }

    @Provides
    static FirebaseAppCheck provideAppCheck() {
        return FirebaseAppCheck.getInstance();
    }

    @Provides
    @Singleton
    static AppUpdateManager provideAppUpdateManager(@ApplicationContext Context context) {
        return AppUpdateManagerFactory.create(context);
    }

    @Provides
    static ReviewManager provideReviewManager(@ApplicationContext Context context) {
        return ReviewManagerFactory.create(context);
    }
}
