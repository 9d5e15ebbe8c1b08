/*
 * Runs LocationRepository over a real LocationDataSource backed by Robolectric's shadow
 * LocationManager, and checks the states that observeLocationState emits. Both dispatchers and the
 * executor run work inline, so a simulated fix reaches the collector on the test's own thread once
 * the main looper is idled.
 */
package app.ads

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location3.LocationDataSource
import app.permission.PermissionManager
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val locationManager = context.getSystemService(LocationManager::class.java)!!

    /**
     * The global Preference provider is set before each test so that SettingsStore reads these
     * preferences.
     */
    @Before
    fun prefs() = Preference.setPreferencesProvider(object : PreferencesProvider {
        override fun getContext() = this@LocationRepositoryTest.context
        override fun getPreferences() = prefs
    })

    private fun repository(): LocationRepository {
        // Both dispatchers are Unconfined and the executor calls run() directly, which keeps the
        // callbacks synchronous.
        val source = LocationDataSource(
            context, Dispatchers.Unconfined, Dispatchers.Unconfined, { it.run() }, locationManager,
            LocationServices.getFusedLocationProviderClient(context),
        )
        return LocationRepository(SettingsStore(prefs), source, PermissionManager(context))
    }

    @Test
    fun gpsFixReachesTheStateWhenScanningIsOnAndPermitted() = runBlocking {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val states = mutableListOf<LocationState>()
        // The Unconfined start makes the collector subscribe before the simulated fix is sent.
        val job = launch(Dispatchers.Unconfined) { repository().observeLocationState().collect { states += it } }

        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4 })
        // Location callbacks are posted to the main looper, so idling it delivers them before the
        // job is cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()

        // The first state is Enabled with no location yet; the last one carries the simulated fix.
        assertEquals(LocationState.Enabled(LocationSource.ANDROID, true, null), states.first())
        assertEquals(52.5, (states.last() as LocationState.Enabled).location!!.latitude, 0.0)
    }

    @Test
    fun withoutPermissionTheStateSaysWhy() = runBlocking {
        // No permission is granted here, so the first emission is already Disabled(true, false),
        // and first() returns it.
        assertEquals(LocationState.Disabled(true, false), repository().observeLocationState().first())
    }
}
