package app.velmenex

import com.dalvavel.netmonitor.start.AppStarter.waitFor
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.map4.OsmdroidConfig
import app.quadano.AppSettings
import app.quadano.UnitsOfMeasurement
import app.ui.theme.NetmonitorTheme
import com.dalvavel.netmonitor.R
import geo.LatLng2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import androidx.lifecycle.ViewModelProvider
import com.dalvavel.netmonitor.start.AppStarter
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CellLookupViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    companion object {
        private val server = MockWebServer()

        // The app's client reads its base URL when the graph builds it, so the property is set
        // before Robolectric creates the Application.
        @BeforeClass
        @JvmStatic
        fun serve() {
            server.start()
            System.setProperty("netmonitor.cellApiUrl", server.url("/v1").toString())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            System.clearProperty("netmonitor.cellApiUrl")
            server.shutdown()
        }
    }

    // The view model as Hilt builds it for the started app.
    private fun viewModel(): CellLookupViewModel {
        // A first start: the activity and its Hilt graph, without Home's pager.
        val activity = AppStarter.launch().get()
        return ViewModelProvider(activity)[CellLookupViewModel::class.java]
    }

    @Test
    fun anIncompleteFieldIsFlaggedAndBlocksTheSearch() {
        val viewModel = viewModel()
        viewModel.setMcc("257")
        viewModel.setMnc("02")
        viewModel.setLac("12x")
        viewModel.setCid("77")

        viewModel.lookupCell()

        val fields = viewModel.filterFlow.value
        // Non-digits are refused, so the LAC stays empty and keeps its error.
        assertEquals("", fields.lac)
        assertTrue(fields.lacError)
        assertEquals(listOf(UiEffect.ShowToast(R.string.invalid_parameters)), viewModel.uiEvents.state.value.pendingEvents)
        assertEquals(CellLookupState.Idle, viewModel.cellStateFlow.value)
    }

    @Test
    fun aGoodCellShowsThePositionTheServerReturned() {
        server.enqueue(MockResponse().setBody("""{"latitude":53.9,"longitude":27.5,"accuracy":500}"""))
        val viewModel = viewModel()
        viewModel.setMcc("257")
        viewModel.setMnc("02")
        viewModel.setLac("1200")
        viewModel.setCid("77")

        viewModel.lookupCell()
        waitFor { viewModel.cellStateFlow.value is CellLookupState.Success }

        val success = viewModel.cellStateFlow.value as CellLookupState.Success
        assertEquals(500, success.geolocation.accuracy)
        assertEquals(LatLng2(53.9, 27.5), viewModel.locationFlow.value!!.latLng)
        assertTrue(server.takeRequest().path!!.startsWith("/v1/velmeNex"))
        // The interstitial is asked for before the search and shown after the hit.
        assertEquals(listOf(UiEffect.AdLoad, UiEffect.AdShow), viewModel.uiEvents.state.value.pendingEvents)

        // The screen puts the found position on the map (osmdroid here, as Play services are absent),
        // with its accuracy circle in metres whatever unit the user reads distances in.
        AppSettings.distanceUnitFormat.value = UnitsOfMeasurement.IMPERIAL.ordinal
        OsmdroidConfig.configure(tmp.root, "netmonitor")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.setContent { NetmonitorTheme { velmeNexScreen(viewModel, {}, { _, _ -> }) } }
        shadowOf(Looper.getMainLooper()).idle()
        val mapView = activity.window.decorView.findMapView()!!
        assertTrue(mapView.overlays.any { it is Marker && it.position.latitude == 53.9 })
        val circle = mapView.overlays.filterIsInstance<Polygon>().single()
        assertEquals(500.0, circle.actualPoints.first().distanceToAsDouble(GeoPoint(53.9, 27.5)), 5.0)
    }

    private fun View.findMapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findMapView() } }
}
