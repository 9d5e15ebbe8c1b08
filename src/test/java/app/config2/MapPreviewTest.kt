/*
 * Runs the app's onboarding on Robolectric, with Play services and a fused location provider faked
 * by shadows and a MockWebServer in place of the docs endpoint set through remote-config defaults.
 * The test taps through the screens with AppStarter helpers. It then checks that the document
 * count returned by the server appears on the purchase screen and that the request carried the
 * faked coordinates. The shadows are registered in @Config, and their Play services packages are
 * listed as instrumented so Robolectric can apply shadows to those classes.
 */
package app.config2

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfigDefaults
import com.dalvavel.netmonitor.start.AppStarter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Onboarding's map preview: the docs found near the user reach the purchase screen. */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [MapPreviewTest.PlayServicesPresent::class, MapPreviewTest.FusedLocationInWarsaw::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.android.gms.location"],
)
class MapPreviewTest {
    /** A phone with Play services, which Robolectric lacks. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        /**
         * Every availability check reports SUCCESS, so code that asks for Play services finds them
         * present.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** Play services' fused location provider, placing the phone in Warsaw. */
    @Implements(LocationServices::class)
    class FusedLocationInWarsaw {
        companion object {
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
                // A fixed fix at 52.23, 21.01; these values reappear in the request path the test
                // checks.
                val here = Location("fused").apply { latitude = 52.23; longitude = 21.01 }
                val type = FusedLocationProviderClient::class.java
                // A dynamic proxy implements the whole client interface without a real Play
                // services connection. Both location getters return a completed Task with that
                // fix, any other Task-returning method returns a completed Task with null, and
                // anything else returns null.
                return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                    when {
                        method.name == "getCurrentLocation" || method.name == "getLastLocation" -> Tasks.forResult(here)
                        Task::class.java.isAssignableFrom(method.returnType) -> Tasks.forResult(null)
                        else -> null
                    }
                } as FusedLocationProviderClient
            }
        }
    }

    @Test
    fun thePersonalizedVariantCarriesTheDocsFoundNearTheUserToThePurchaseScreen() {
        // One enqueued response answers the single request the test expects, listing three
        // identical documents.
        val server = MockWebServer()
        val document = """{"operators":["Play"],"lat":52.2,"lon":21.0,"country":"PL"}"""
        server.enqueue(MockResponse().setBody("""{"documents":[$document,$document,$document]}"""))
        server.start()
        // The remote-config defaults select the personalized purchase variant and point
        // get_docs_url at the mock server.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            RemoteConfigDefaults.instance.defaults + mapOf("purchase_variant" to "personalized", "get_docs_url" to server.url("/docs").toString()),
        )
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*AppStarter.PERMISSIONS)

        val activity = AppStarter.launch().get()
        AppStarter.click(activity, "Continue")
        // The docs request is sent asynchronously after Continue, so the test waits for exactly
        // one request before settling the UI and tapping on.
        AppStarter.waitFor { server.requestCount == 1 }
        AppStarter.settle()
        AppStarter.click(activity, "Next")
        AppStarter.click(activity, "Start")

        // Three documents came back, so the purchase screen text must end with the count 3.
        assertTrue(AppStarter.texts(activity).any { it.endsWith(" 3 documents for your country") })
        // takeRequest returns the recorded request; its query starts with the proxy's coordinates,
        // not the documents' 52.2 and 21.0.
        assertTrue(server.takeRequest().path!!.startsWith("/docs?latitude=52.23&longitude=21.01"))
        server.shutdown()
    }
}
