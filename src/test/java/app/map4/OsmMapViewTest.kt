/*
 * Builds an OsmMapView inside a FrameLayout under Robolectric, gives it a fixed size, and checks
 * the map it loads. The map must report visible bounds, attach a tagged marker as an osmdroid
 * Marker overlay, and remove that overlay again. The order is fixed: osmdroid is configured first,
 * then the view is added, measured and laid out, and only then is loadMap called and the camera
 * moved.
 */
package app.map4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import geo.LatLng2
import geo.MarkerAnchor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OsmMapViewTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun loadedMapPlacesMarkersAndReportsVisibleBounds() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Configured with the test's temporary folder before OsmMapView is created, so the view is
        // built against that configuration.
        OsmdroidConfig.configure(tmp.root, "netmonitor")
        val host = OsmMapView(context)
        val container = FrameLayout(context)
        host.addToContainer(container, ViewGroup.LayoutParams(800, 800))
        // The host is expected to have added exactly one child, the osmdroid MapView, at index 0.
        val mapView = container.getChildAt(0) as MapView
        // No tile downloads: tests stay off the network.
        mapView.setUseDataConnection(false)
        // An exact 800×800 measure and layout gives the map a non-zero viewport, so the bounds
        // read below span a real area instead of collapsing to a point.
        val spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        container.measure(spec, spec)
        container.layout(0, 0, 800, 800)

        val map = host.loadMap()
        map.setCameraCenter(LatLng2(52.5, 13.4), false)
        // The bounds are read through uiSettings as it stands. For a centred 800 px square,
        // northeast must be strictly north and east of southwest.
        val bounds = map.uiSettings
        assertTrue(bounds.northeast.latitude > bounds.southwest.latitude)
        assertTrue(bounds.northeast.longitude > bounds.southwest.longitude)

        // Only the position, title, a centred anchor (0.5, 0.5) and the tag are given. The tag
        // must come back unchanged on the returned marker.
        val marker = map.addMarker(LatLng2(52.5, 13.4), "cell", null, null, MarkerAnchor(0.5f, 0.5f), null, null, null, "tag")
        assertEquals("tag", marker.tag)
        assertTrue(mapView.overlays.any { it is org.osmdroid.views.overlay.Marker })
        // Removing through the map wrapper must also take the Marker overlay off the MapView,
        // leaving no Marker overlays at all.
        map.removeMarker(marker)
        assertTrue(mapView.overlays.none { it is org.osmdroid.views.overlay.Marker })
    }
}
