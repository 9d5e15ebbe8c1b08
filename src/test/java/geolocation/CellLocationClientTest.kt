/*
 * Checks CellLocationClient against a local MockWebServer. Each test queues canned replies in
 * order, runs the client, then reads the recorded requests back to check the path or headers that
 * were sent. The cell lookup finds the server only through the netmonitor.cellApiUrl system
 * property, which tearDown clears.
 */
package geolocation

import cell.CellInfoHolder
import cell.RadioType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CellLocationClientTest {

    /**
     * The server starts as soon as the test instance is built, so each test gets its own server
     * and port.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("netmonitor.cellApiUrl")
    }

    @Test
    fun cellLookupGoesToTheConfiguredHostAndReadsTheReply() = runBlocking {
        // The base ends at /v1, so the path asserted below starts with /v1/cell.
        System.setProperty("netmonitor.cellApiUrl", server.url("/v1").toString().trimEnd('/'))
        server.enqueue(MockResponse().setBody("""{"latitude":53.9,"longitude":27.56,"accuracy":300}"""))
        // This 404 answers the second lookup, which the assertions below expect to succeed with
        // latitude 0.0 rather than fail.
        server.enqueue(MockResponse().setResponseCode(404))
        val client = CellLocationClient(Dispatchers.IO, OkHttpClient())
        val cell = CellInfoHolder(RadioType.LTE, 257, 2, 1200, 123456)

        val found = client.lookupCellInfo(cell).getOrThrow()
        val unknown = client.lookupCellInfo(cell).getOrThrow()

        assertEquals(53.9, found.latitude, 0.0)
        assertEquals(300, found.accuracy)
        // takeRequest returns the first recorded request, so this checks the query built by the
        // first lookup, with the radio type in lower case.
        assertEquals("/v1/cell?mcc=257&mnc=2&lac=1200&cid=123456&radio_type=lte", server.takeRequest().path)
        assertEquals(0.0, unknown.latitude, 0.0)
        // No third reply is queued, yet the lookup with MCC 5 must come back as a failed Result.
        assertTrue(client.lookupCellInfo(cell.copy(mcc = 5)).isFailure)
    }

    @Test
    fun locationQueryMapsRejectedTokenAndMissingResults() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(404))
        val client = CellLocationClient(Dispatchers.IO, OkHttpClient())
        val url = server.url("/docs").toString()

        // The 401 must become a failure carrying UnauthorizedException, and the 404 a success
        // whose documents list is empty.
        val rejected = client.queryLocation(url, 53.9, 27.5, "token", null, null)
        val empty = client.queryLocation(url, 53.9, 27.5, "token", "device", "fid")

        assertTrue(rejected.exceptionOrNull() is UnauthorizedException)
        assertTrue(empty.getOrThrow().documents.isEmpty())
        // Only the first request is taken, so the App Check header is checked on the call whose
        // device and fid arguments were null.
        assertEquals("token", server.takeRequest().getHeader("X-Firebase-AppCheck"))
    }
}
