/*
 * Drives the UI-facing CellRepository built by CellFixture on the telephony shadows. With phone
 * and location permissions granted, it must record the fixture cell's -95 dBm for subscription 1
 * and raise the premium flag; without them, it must report the phone permission as missing. Each
 * test builds a fresh fixture on the shared IO scope, which is cancelled after the test.
 */
package app.cellstate

import com.dalvavel.netmonitor.start.AppStarter.waitFor
import android.Manifest
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cellstate.CellInfoLte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CellRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun close() = scope.cancel()

    private fun repository() = CellFixture(context, scope).cells

    @Test
    fun recordsTheServingDbmAndFlagsAPremiumMccOnceBothPermissionsAreGranted() = runBlocking {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val cells = repository()
        cells.start()

        // Polls until subscription 1 has at least one history item and premiumFlag is set, since
        // both arrive asynchronously; MCC 262 counts as premium through the fixture's
        // remote-config default.
        waitFor { cells.signalHistoryFlow.value[1]?.items?.isNotEmpty() == true && cells.premiumFlag.value }

        assertEquals(-95, cells.signalHistoryFlow.value.getValue(1).items.last().value)
        assertEquals(42, (cells.selectedCell.value!!.cellChangeTypeCellStateArray[1].second.currentCell as CellInfoLte).cellIdentity.ci)
    }

    @Test
    fun reportsTheMissingPhonePermission() = runBlocking {
        // No permissions are granted in this test, so the first emitted state already shows the
        // phone permission missing.
        val state = repository().permissionStateFlow.first()

        assertFalse(state.phoneGranted)
    }
}
