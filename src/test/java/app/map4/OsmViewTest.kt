/*
 * Renders the OsmView composable in a Robolectric activity for one point, with an accuracy value
 * and a camera target on that point. It then inspects the osmdroid MapView that the composition
 * creates. The network is switched off before content is set, and the main looper is drained
 * before the view tree is searched. The test expects a Marker at the point, a Polygon for the
 * accuracy area, and the map centred within 0.01 degrees of the point.
 */
package app.map4

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.dalvavel.netmonitor.R
import geo.CameraTarget
import geo.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OsmViewTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Depth-first search of the view tree. A MapView is returned as soon as it is found; otherwise
     * each child of a ViewGroup is searched in order. The result is null if no MapView exists
     * anywhere below.
     */
    private fun View.findMapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }

    @Test
    fun pointIsShownWithItsAccuracyCircleAndTheCameraOnIt() {
        OsmdroidConfig.configure(tmp.root, "netmonitor")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Offline from the start, so osmdroid's downloader fetches no tiles.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.setContent {
            // The camera target uses the same coordinates as the point, with false as its second
            // argument.
            OsmView(LatLng2(52.5, 13.4), 300, R.drawable.map_gps, CameraTarget(LatLng2(52.5, 13.4), false), Modifier.fillMaxSize(), onMapClick = {}, onCameraPositionChange = {})
        }
        // Draining the main looper lets the composition run and the map view get created and
        // configured before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val mapView = activity.window.decorView.findMapView()!!
        assertTrue(mapView.overlays.any { it is Marker && it.position.latitude == 52.5 })
        // The Polygon overlay stands for the accuracy area drawn from the value 300 passed above.
        assertTrue(mapView.overlays.any { it is Polygon })
        // The tolerance of 0.01 degrees allows for small projection and rounding differences in
        // the reported map centre.
        assertEquals(52.5, mapView.mapCenter.latitude, 0.01)
    }
}
