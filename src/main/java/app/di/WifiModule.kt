/*
 * Provides the Wi-Fi lookup pair. One shared VendorLookup runs on the application scope and the
 * default dispatcher, and each injection gets a new WifiResultMapper that combines the WifiManager
 * with that lookup.
 */
package app.di

import android.content.Context
import android.net.wifi.WifiManager
import app.aldeno.VendorLookup
import app.aldeno.WifiResultMapper
import coroutines.ApplicationScope
import coroutines.DefaultDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object WifiModule {

    /**
     * Being a singleton, this instance is shared by every mapper.
     */
    @Provides
    @Singleton
    fun provideVendorLookup(
        @ApplicationContext context: Context,
        @ApplicationScope coroutineScope: CoroutineScope,
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
    ) = VendorLookup(context, coroutineScope, defaultDispatcher)

    @Provides
    fun provideWifiInfoSource(wifiManager: WifiManager, vendorLookup: VendorLookup) =
        WifiResultMapper(wifiManager, vendorLookup)
}
