/*
 * Tests the engine's change detection by subclassing CellStateRepository so that each tick builds
 * one LTE cell from a queue of RSRP values instead of reading the phone. It also checks how
 * SubscriptionIdsInfoCreator reads the default and default-data subscription ids from the
 * subscription shadow. The real CellStateCreator, NetworkInfoMapper and CellInfoMapper still run,
 * so the change flags come from production code.
 */
package app.cellstate

import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.collection.SparseArrayCompat
import androidx.test.core.app.ApplicationProvider
import app.platform.ErrorCallback
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import cellstate.CellInfoLte
import cellstate.CellState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager

@RunWith(RobolectricTestRunner::class)
class CellStateRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val wrapper = TelephonyManagerWrapper(context.getSystemService(TelephonyManager::class.java))
    private val proxy = ShizukuProxy(wrapper)
    private val subscriptions = SubscriptionRepository(
        context.getSystemService(SubscriptionManager::class.java)!!, Runnable::run, Dispatchers.Unconfined,
    )
    private val mapper = CellInfoMapper()
    private val errors = ErrorCallback { }

    private fun lteCell(rsrp: Int) = CellInfoLteBuilder.newBuilder().setRegistered(true)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(42).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build())
        .build()

    @Test
    fun emitsOnlyTicksThatChangeAndFlagsTheChangedPart() = runTest {
        // One RSRP per tick: -100, then -100 again, then -90. The repeat must not be emitted, so
        // the second event comes from the third tick.
        val rsrpPerTick = ArrayDeque(listOf(-100, -100, -90))
        val repository = object : CellStateRepository(
            Dispatchers.Unconfined, wrapper, proxy, subscriptions, CellStateCreator(mapper, errors),
            NetworkInfoMapper(subscriptions, proxy, mapper), SubscriptionIdsInfoCreator(true, wrapper, subscriptions, errors),
        ) {
            // Each call consumes the next RSRP and builds state for subscription key 1 only; a
            // fourth call would find the deque empty, and take(2) below stops collecting once the
            // third tick's event arrives.
            override fun buildCellState(subscriptionIdsInfo: SubscriptionIdsInfo, config: CellDbmConfig) =
                SparseArrayCompat<CellState>().apply {
                    val network = networkInfoMapper.map(Int.MAX_VALUE, null, null)
                    val cells = listOf(lteCell(rsrpPerTick.removeFirst()))
                    put(1, cellStateCreator.createCellsStateNew(network, cells, config, null, null, null, null))
                }

            // Overridden to do nothing, so only buildCellState supplies cells.
            override suspend fun fetchCellState() {}

            // The subscription flow is ignored and the shizuku-enabled flow is returned as the
            // combined one.
            override fun combineFlows(subscriptionFlow: Flow<List<SubscriptionInfo>>, shizukuEnabledFlow: Flow<Boolean>) = shizukuEnabledFlow
        }

        // Interval 1000 and an empty flow go in; take(2) collects the first two emitted events and
        // then cancels the flow.
        val events = repository.cellStateChanges(1000, emptyFlow()).take(2).toList()

        // All four parts are new on the first tick; the third changes only the signal.
        assertEquals(listOf(15, 4), events.map { it.cellChangeTypeCellStateArray[1].first })
        // Events are keyed by subscription id, so index 1 is the key buildCellState put.
        val cell = events[1].cellChangeTypeCellStateArray[1].second.currentCell as CellInfoLte
        assertEquals(-90, cell.cellSignalStrength.rsrpData.value)
    }

    @Test
    fun theDefaultSubscriptionIsNotTheDefaultDataOne() {
        // The two ids differ, so the assertion catches the creator returning one in place of the
        // other.
        ShadowSubscriptionManager.setDefaultSubscriptionId(2)
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(3)

        val info = SubscriptionIdsInfoCreator(true, wrapper, subscriptions, errors).create()

        assertEquals(listOf(2, 3), listOf(info.defaultSubscriptionId, info.defaultDataSubscriptionId))
    }
}
