/*
 * Runs a whole SupportTestLogger session against Robolectric telephony shadows, with one SIM on
 * subscription 1 that reports an LTE cell and a GSM cell. startTestLog is expected to poll cell
 * info through the factory's loggers, write the reports to the shared log file, then start a share
 * chooser for that file and show one toast. The work runs in backgroundScope on a
 * StandardTestDispatcher, so the test moves time forward by hand.
 */
package app.telephony.diag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.ads.AppFileStorage
import app.di.LocationModule
import app.di.TelephonyModule
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SupportTestLoggerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun writesTheSimsCellsToTheSharedLogFile() = runTest {
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)!!
        // Maps subscription 1 to this same shadowed manager, so the cell info set below is what
        // subscription 1 reports.
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, telephonyManager)
        // One registered LTE cell with CI 4242 and one unregistered GSM cell with CID 2020; the
        // log must mention both.
        shadowOf(telephonyManager).setAllCellInfo(
            listOf(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(4242).setPci(7).build())
                    .build(),
                CellInfoGsmBuilder.newBuilder().setRegistered(false)
                    .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(100).setCid(2020).build())
                    .build(),
            ),
        )
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java)!!
        // A single active subscription, id 1 in slot 0, matching the manager mapped above.
        shadowOf(subscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
        )
        // Shares runTest's scheduler, so advanceTimeBy and runCurrent move this dispatcher's clock
        // as well.
        val dispatcher = StandardTestDispatcher(testScheduler)
        val wrapper = TelephonyModule.provideTelephonyManagerWrapper(telephonyManager)
        // Runnable::run runs callbacks inline, and the rest goes to dispatcher or backgroundScope,
        // so advancing the test clock is enough to drive the logger.
        val factory = CellInfoLoggerFactory(
            wrapper,
            TelephonyModule.provideSubscriptionManagerWrapper(subscriptionManager, Runnable::run, dispatcher),
            TelephonyModule.provideTelephonyManagerProxy(wrapper),
            TelephonyModule.provideSignalInfoMapper(),
            LocationModule.provideLocationDataSource(context, dispatcher, dispatcher, Runnable::run),
            Runnable::run,
            backgroundScope,
        )
        val files = AppFileStorage(context)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The logger's run goes into backgroundScope, which runTest cancels at the end and does
        // not wait for.
        val supportTestLogger = SupportTestLogger(files, backgroundScope, dispatcher, factory)
        supportTestLogger.startTestLog(activity)
        // A second request while the first run is going is dropped.
        supportTestLogger.startTestLog(activity)
        // The run lives in backgroundScope, which advanceUntilIdle leaves alone: five polls one second apart.
        advanceTimeBy(6_000)
        // advanceTimeBy leaves tasks due exactly at 6 s pending; runCurrent runs them.
        runCurrent()

        // The same file whose uri the share intent must carry below.
        val log = files.logTextFile.readText()
        assertTrue(log, log.contains("{1} onCellInfo: report=") && log.contains("size=2"))
        assertTrue(log, log.contains("CellInfoLte(isRegistered=true") && log.contains("4242"))
        assertTrue(log, log.contains("CellInfoGsm(isRegistered=false") && log.contains("2020"))
        // The started activity is a chooser that wraps the share intent in EXTRA_INTENT; its
        // EXTRA_STREAM must be the uri AppFileStorage gives for the log file.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(files.getFileUri(files.logTextFile), share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
        // Exactly one toast for the whole session.
        assertEquals(1, ShadowToast.shownToastCount())
        // No further activity was started, so the dropped second request did not share a file as
        // well.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
