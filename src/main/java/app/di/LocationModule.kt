/*
 * Provides one LocationDataSource for the whole app. It is built from the application context, the
 * main and default dispatchers, an executor, and the system LocationManager together with the
 * fused location client.
 */
package app.di

import android.content.Context
import android.location.LocationManager
import app.location3.LocationDataSource
import com.google.android.gms.location.LocationServices
import coroutines.DefaultDispatcher
import coroutines.MainDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Executor
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

// The location providers: GPS through LocationManager and the fused provider of Play services.
@Module
@InstallIn(SingletonComponent::class)
object LocationModule {
    /**
     * Every injection point shares this source. The Executor is the IO-dispatcher adapter from
     * SystemModule, and the cast fails if the system gives no LocationManager.
     */
    @Provides
    @Singleton
    fun provideLocationDataSource(
        @ApplicationContext context: Context,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
        executor: Executor,
    ) = LocationDataSource(
        context,
        mainDispatcher,
        defaultDispatcher,
        executor,
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
        LocationServices.getFusedLocationProviderClient(context),
    )
}
