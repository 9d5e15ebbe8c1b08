/*
 * Builds the cell engine through TelephonyModule's provider functions on a Robolectric phone with
 * two modems and two active SIMs. It checks that the provider picks CellInfoCollector for this
 * setup and that each subscription gets its serving LTE cell and its GSM neighbour. The test waits
 * on cellStateChanges for the first event in which both subscriptions have a serving cell, so
 * earlier partial events do not fail it. The repository lives in runTest's backgroundScope and is
 * cancelled when the test ends.
 */
package app.di

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.cellstate.CellInfoCollector
import app.permission.PermissionManager
import app.platform.ErrorCallback
import cellstate.CellInfoLte
import cellstate.GsmCellInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class TelephonyModuleTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errors = ErrorCallback { }

    /**
     * A registered LTE cell of 262/01 with the given ci and RSRP; the test expects the registered
     * cell to become the serving cell.
     */
    private fun lte(ci: Int, rsrp: Int) = CellInfoLteBuilder.newBuilder().setRegistered(true)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(ci).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build())
        .build()

    /**
     * A GSM cell of 262/02 in LAC 7; passing false makes it the neighbour rather than the serving
     * cell.
     */
    private fun gsm(registered: Boolean, cid: Int) = CellInfoGsmBuilder.newBuilder().setRegistered(registered)
        .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("262").setMnc("02").setLac(7).setCid(cid).build())
        .build()

    @Test
    fun twoSimsGiveEachSubscriptionItsServingCellAndNeighbours() = runTest {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)!!
        // Two modems, matching the two subscriptions in slots 0 and 1 set below.
        shadowOf(telephonyManager).setActiveModemCount(2)
        // The shadow keeps one cell list for every manager, so both SIMs report the same cells.
        shadowOf(telephonyManager).setCallbackCellInfos(listOf(lte(42, -95), gsm(false, 100)))
        // Subscription ids 1 and 2 each resolve to a separate TelephonyManager instance, so the
        // engine queries them one by one.
        listOf(1, 2).forEach { id ->
            shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(id, Shadow.newInstanceOf(TelephonyManager::class.java))
        }
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java)!!
        shadowOf(subscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo(),
        )

        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(telephonyManager)
        val proxy = TelephonyModule.provideTelephonyManagerProxy(wrapper)
        val subscriptions = TelephonyModule.provideSubscriptionManagerWrapper(
            subscriptionManager, Runnable::run, Dispatchers.Unconfined,
        )
        val cellInfoMapper = TelephonyModule.provideCellInfoMapper()
        // Dispatchers.Unconfined and Runnable::run run the work inline on the caller, and
        // backgroundScope owns the repository's coroutines.
        val repository = TelephonyModule.provideCellRepository(
            backgroundScope, Dispatchers.Unconfined, Runnable::run, wrapper, proxy, subscriptions,
            TelephonyModule.provideCellStateCreator(cellInfoMapper, errors),
            TelephonyModule.provideNetworkInfoMapper(subscriptions, proxy, cellInfoMapper),
            TelephonyModule.provideSubscriptionIdsInfoCreator(context, wrapper, subscriptions, errors),
            errors, PermissionManager(context),
        )
        // With this setup the provider must return the CellInfoCollector implementation.
        assertTrue(repository is CellInfoCollector)

        // Events are keyed by subscription; the first event with two non-null serving cells is
        // taken, and earlier partial ones are skipped.
        val event = repository.cellStateChanges().first { changed ->
            (0 until changed.cellChangeTypeCellStateArray.size())
                .count { changed.cellChangeTypeCellStateArray.valueAt(it).second.currentCell != null } == 2
        }

        // For both SIMs the serving cell is the registered LTE ci 42 at -95 dBm, and the single
        // neighbour is the unregistered GSM cid 100.
        listOf(1, 2).forEach { id ->
            val sim = event.cellChangeTypeCellStateArray[id].second
            assertEquals(42, (sim.currentCell as CellInfoLte).cellIdentity.ci)
            assertEquals(-95, (sim.currentCell as CellInfoLte).cellSignalStrength.rsrpData.value)
            assertEquals(100, (sim.neighboringCells.single() as GsmCellInfo).cellIdentity.cid)
        }
    }
}
