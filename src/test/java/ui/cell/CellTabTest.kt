package ui.cell

import android.Manifest
import android.os.Looper
import java.time.Duration
import android.app.Application
import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.lanremex.PelvaRaRecorder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.dalvavel.netmonitor.start.AppStarter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityWcdmaBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoWcdmaBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The Cell tab of the real app (Home, CellViewModel, CellScreen) on the telephony shadows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
class CellTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Two SIMs on one radio (the shadow keeps one cell list): LTE ci 42 at -95 dBm serving, GSM cid 77 at -81 dBm and WCDMA psc 144 beside it. */
    private fun radio() {
        val tm = app.getSystemService(TelephonyManager::class.java)!!
        shadowOf(tm).setNetworkOperator("26201")
        shadowOf(tm).setCallbackCellInfos(
            listOf(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setTac(7).setCi(42).build())
                    .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build(),
                CellInfoGsmBuilder.newBuilder().setRegistered(false)
                    .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("262").setMnc("01").setLac(5).setCid(77).build())
                    .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-81).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setRegistered(false)
                    .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setMcc("262").setMnc("01").setLac(9).setCid(1234).setPsc(144).build())
                    .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-99).build()).build(),
            ),
        )
        listOf(1, 2).forEach { shadowOf(tm).setTelephonyManagerForSubscriptionId(it, tm) }
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo(),
        )
    }

    private fun cellTab(): List<String> {
        // Robolectric runs no ProcessLifecycleInitializer, so AppInitializer never sees the process
        // start: the process is put in the foreground here and the app's own recorder started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        AppStarter.singleton<PelvaRaRecorder>("pelvaRaRecorderProvider").startCollection()
        val activity = AppStarter.launch().get()
        AppStarter.click(activity, "Tab Cell")
        // The recorder reads the radio on its own timer: wait up to 10 s for the cell rows.
        repeat(25) { if (AppStarter.texts(activity).any { it.endsWith(" dBm") }) return AppStarter.texts(activity); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); AppStarter.settle() }
        return AppStarter.texts(activity)
    }

    @Test
    fun bothSimsOfTheRadioReachTheCellTab() {
        radio()
        AppStarter.returningUser(grantPermissions = true)
        val texts = cellTab()
        // A network block per SIM (slot badges 1 and 2) and the CLF banner for the cells' MCC.
        assertTrue(texts.containsAll(listOf("1", "2", "Download the cell database for MCC 262")))
        assertTrue(texts.count { it == "MCC/MNC" } >= 2)
    }

    @Test
    fun withoutThePhonePermissionTheCellTabAsksForIt() {
        radio()
        AppStarter.returningUser(grantPermissions = true)
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val texts = cellTab()
        assertTrue(texts.contains("Phone and location permissions are not granted"))
        assertTrue(texts.contains("Grant permissions"))
        assertFalse(texts.contains("-95 dBm"))
    }
}
