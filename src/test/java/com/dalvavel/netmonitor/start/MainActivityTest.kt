package com.dalvavel.netmonitor.start

import android.app.Application
import android.content.Context
import android.os.Looper
import com.dalvavel.netmonitor.ui.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ads.WorkScheduler
import app.cell.model.ClfType
import app.network.info.DownloadFileInfo
import app.network.info.UrlFilename
import java.io.File
import org.osmdroid.config.Configuration
import app.launch.AppLaunchViewModel
import app.quadano.AppSettings
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    @Test
    fun firstStartGoesThroughOnboardingAndPurchaseToPermissions() {
        val activity = AppStarter.launch().get()
        assertTrue(AppStarter.texts(activity).contains("See your mobile network"))
        AppStarter.click(activity, "Continue")
        AppStarter.click(activity, "Next")
        AppStarter.click(activity, "Start")
        // The store (Play Billing stand-in) is up and premium is not owned: the purchase screen.
        assertTrue(AppStarter.texts(activity).contains("Netmonitor Premium"))
        // The onboarding's purchase offer is left through its buttons: back does nothing there.
        back(activity)
        assertTrue(AppStarter.texts(activity).contains("Netmonitor Premium"))
        AppStarter.click(activity, "Close purchase")
        assertTrue(AppStarter.texts(activity).contains("Netmonitor needs these permissions"))
        // Back is one of the permissions step's exits: the step is recorded and Home shows.
        back(activity)
        assertTrue(AppStarter.texts(activity).contains("Tab Signal"))
        val prefs = activity.getSharedPreferences("NetmonitorPrefs", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("show_permissions", true))
    }

    /** Presses back and lets the screen change finish: navigation animates on the looper's clock. */
    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStarter.settle()
        AppStarter.layOut(activity)
    }

    @Test
    fun exitAfterAMinuteAsksForARatingOnce() {
        val activity = AppStarter.launch().get()
        val viewModel = ViewModelProvider(activity)[AppLaunchViewModel::class.java]
        // 60 s of use is not enough: the exit goes straight through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        viewModel.handleExit(activity)
        AppStarter.settle()
        assertTrue(activity.isFinishing)
        assertFalse(AppStarter.texts(activity).contains("Rate now"))

        // After more than a minute, Exit in Home's menu asks for a rating first.
        AppStarter.returningUser(grantPermissions = true)
        val second = AppStarter.launch().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        AppStarter.clickIcon(second)
        AppStarter.click(second, "Exit")
        assertTrue(AppStarter.texts(second).contains("Rate now"))
        AppStarter.click(second, "No, thanks")
        assertFalse(AppSettings.showRateApp.value)
        assertTrue(second.isFinishing)
    }

    @Test
    fun theStartPointsOsmdroidAtTheAppsMapDirectory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(File(app.getExternalFilesDir(null), "osmdroid"), Configuration.getInstance().osmdroidBasePath)
    }

    @Test
    fun exitCancelsQueuedClfWork() {
        val activity = AppStarter.launch().get()
        val workManager = WorkManager.getInstance(activity)
        // A download waits for a network that Robolectric never reports, so it stays queued.
        val clf = DownloadFileInfo.SingleClf(UrlFilename("https://clf.example/262.clf", "262.clf"), ClfType.DEFAULT)
        WorkScheduler(workManager).enqueueSingleClfDownload(clf)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("clf_download").get().single().state)

        ViewModelProvider(activity)[AppLaunchViewModel::class.java].handleExit(activity)
        AppStarter.settle()
        assertTrue(activity.isFinishing)
        AppStarter.waitFor { workManager.getWorkInfosByTag("clf_download").get().single().state == WorkInfo.State.CANCELLED }
    }

    @Test
    fun returningUserWithPermissionsStartsOnHome() {
        AppStarter.returningUser(grantPermissions = true)
        val activity = AppStarter.launch().get()
        val texts = AppStarter.texts(activity)
        assertTrue(texts.containsAll(listOf("Tab Signal", "Tab Cell", "Tab Log", "Tab Map", "Tab Wifi")))
        assertFalse(texts.contains("See your mobile network"))
    }

    @Test
    fun anUnpaidUserReachesThePurchaseScreenFromHomesPremiumButton() {
        AppStarter.returningUser(grantPermissions = true)
        val activity = AppStarter.launch().get()
        // The bar's icons end with the premium button, then the menu button.
        AppStarter.clickIcon(activity, fromEnd = 1)
        AppStarter.settle()
        assertTrue(AppStarter.texts(activity).contains("Netmonitor Premium"))
        // Opened from the app, back leaves it.
        back(activity)
        assertFalse(AppStarter.texts(activity).contains("Netmonitor Premium"))
        assertTrue(AppStarter.texts(activity).contains("Tab Signal"))
    }

    @Test
    fun discordInviteShowsOnceOnTheSecondLaunchAndJoinOpensIt() {
        AppStarter.returningUser(grantPermissions = true)
        // The first launch only advances the invite state; the second shows it.
        AppStarter.launch()
        val activity = AppStarter.launch().get()
        assertTrue(AppStarter.texts(activity).contains("Join us on Discord"))
        AppStarter.click(activity, "Join")
        assertEquals("https://discord.com/", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(AppStarter.texts(AppStarter.launch().get()).contains("Join us on Discord"))
    }
}
