/*
 * Maps single Robolectric-built cells through NetworkInfoMapper and CellInfoMapper.parseCell, the
 * default-subscription path the engine uses, and checks which identity and signal values survive
 * the conversion. The LTE case covers MNC formatting, a TAC that comes back as Int.MAX_VALUE, and
 * the graded RSRP level. The GSM case is a neighbour without its own MCC/MNC: the network operator
 * fills the network in, and an RSSI of -51 is dropped.
 */
package app.cellstate

import android.content.Context
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.subscription.ShizukuProxy
import app.subscription.SubscriptionRepository
import app.subscription.TelephonyManagerWrapper
import cellstate.CellInfoLte
import cellstate.GsmCellInfo
import cellstate.Network
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder

@RunWith(RobolectricTestRunner::class)
class CellInfoMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(TelephonyManager::class.java)
    private val proxy = ShizukuProxy(TelephonyManagerWrapper(manager))
    private val mapper = CellInfoMapper()
    /**
     * Every dBm adjust slot uses ASU, and parseCell receives this same config in both tests.
     */
    private val config = CellDbmConfig(DbmAdjustType.ASU, DbmAdjustType.ASU, DbmAdjustType.ASU)

    // Feeds the cell through the shadow and the default-subscription path, as the engine does.
    private fun mapDefault(cell: CellInfo) = shadowOf(manager).run {
        // Operator 26201 is the network a cell without MCC/MNC ends up with, which the GSM test
        // relies on.
        setNetworkOperator("26201")
        setAllCellInfo(listOf(cell))
        val subscriptions = SubscriptionRepository(
            context.getSystemService(SubscriptionManager::class.java)!!, Runnable::run, Dispatchers.Unconfined,
        )
        // The network info and the cell query below both use subscription id Int.MAX_VALUE, so
        // they read the same shadow state.
        val networkInfo = NetworkInfoMapper(subscriptions, proxy, mapper).map(Int.MAX_VALUE, null, null)
        // The proxy reads the cell back from the shadow set above, only the first entry is parsed,
        // and each test casts the result to the cell type it expects.
        mapper.parseCell(networkInfo, proxy.getCellInfos(Int.MAX_VALUE)[0] as CellInfo, config, null, null)
    }

    @Test
    fun lteIdentityAndGradedRsrp() {
        val cell = mapDefault(
            CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(
                    CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("26")
                        .setTac(0xffff).setCi(123456).setPci(7).setEarfcn(1300).build(),
                )
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-110).build())
                .build(),
        ) as CellInfoLte
        val identity = cell.cellIdentity
        // The two-digit MNC 26 comes back zero-padded as 026.
        assertEquals(Network("310", "026"), identity.network)
        // The TAC 0xffff set on the builder comes back as Int.MAX_VALUE, while ci, pci and earfcn
        // pass through unchanged.
        assertEquals(listOf(Int.MAX_VALUE, 123456, 7, 1300), listOf(identity.tac, identity.ci, identity.pci, identity.earfcn))
        assertEquals(-110, cell.cellSignalStrength.rsrpData.value)
        // RSRP -110 dBm is graded to level 2.
        assertEquals(2, cell.cellSignalStrength.rsrpData.level)
    }

    @Test
    fun gsmNeighbourWithoutPlmnTakesOperatorAndDropsPinnedRssi() {
        val cell = mapDefault(
            CellInfoGsmBuilder.newBuilder().setRegistered(false)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(100).setCid(200).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-51).build())
                .build(),
        ) as GsmCellInfo
        // The GSM identity set no MCC or MNC, so its network is 262/01, taken from the operator
        // string.
        assertEquals(Network("262", "01"), cell.cellIdentity.network)
        assertEquals(200, cell.cellIdentity.cid)
        // An RSSI of -51 is discarded: the value is null and the level 0.
        assertNull(cell.cellSignalStrength.rssiData.value)
        assertEquals(0, cell.cellSignalStrength.rssiData.level)
    }
}
