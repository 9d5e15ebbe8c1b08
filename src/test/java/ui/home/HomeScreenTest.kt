/*
 * Drives the app's MainActivity on Home through AppStarter, as a returning user with permissions
 * granted. It checks swiping between tabs from the Map tab, the banner ad slot, and the speed-test
 * sheet. Remote-config defaults are overridden before launch, so the app reads the test's ad
 * config or speed-test flag. Banner requests are counted by adding a Timber tree to the app's
 * Logger and collecting its failed-load messages.
 */
package ui.home

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.billing3.PurchaseRepository
import app.quadano.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import logging.Logger
import timber.log.Timber
import app.remoteconfig.RemoteConfigDefaults
import com.dalvavel.netmonitor.start.AppStarter
import com.dalvavel.netmonitor.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeScreenTest {
    /** A finger dragged from the right edge to the left across the middle of the screen. */
    private fun swipeLeft(activity: MainActivity) {
        // The swipe runs from x = 0.9 × width to 0.1 × width in eleven points, each 8 % further
        // left. On the 360dp xhdpi screen of @Config, that is about 648 px to 72 px at y ≈ 640 px.
        val view = activity.window.decorView
        val y = view.height / 2f
        // Every event shares this down time, as one gesture requires, while the event times step
        // by 10 ms.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            val event = MotionEvent.obtain(down, down + 10L * step, action, view.width * (0.9f - 0.08f * step), y, 0)
            view.dispatchTouchEvent(event)
            // recycle returns the obtained event to the pool after dispatch.
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 10)
        // A tab change animates; one second of looper time lets it finish before the selected tab
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStarter.settle()
    }

    @Test
    fun onTheMapTabASwipeChangesTabOnlyWithTheSwipeSetting() {
        AppStarter.returningUser(grantPermissions = true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Offline, so osmdroid fetches no tiles.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = AppStarter.launch().get()
        AppStarter.click(activity, "Tab Map")
        assertEquals("Tab Map", AppStarter.selectedTab(activity))

        // Off (the default): the swipe pans the map and Home stays on the Map tab.
        swipeLeft(activity)
        assertEquals("Tab Map", AppStarter.selectedTab(activity))

        // Settling after the change lets Home pick up the setting before the next swipe.
        AppSettings.mapSwipeEnabled.value = true
        AppStarter.settle()
        swipeLeft(activity)
        // Wifi is the tab after Map, so the leftward swipe moves one tab forward.
        assertEquals("Tab Wifi", AppStarter.selectedTab(activity))
    }

    @Test
    fun homesAdSlotAsksTheConfiguredNetworkForItsBannerWhileResumedAndUnpaid() {
        AppStarter.returningUser(grantPermissions = true)
        // The ads config is set as a default before launch, so the app reads this banner type at
        // start.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("ads_config_json" to """{"type":"admob_banner"}"""))
        val asked = mutableListOf<String>()
        // Every banner request in this test ends in onAdFailedToLoad, so counting those messages
        // counts requests.
        val writer = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("AdmobBannerAdView: onAdFailedToLoad")) asked += message
            }
        }
        // The writer is removed in finally, so a failed assertion does not leave it attached to
        // Logger.
        Logger.addWriter(writer)
        try {
            val controller = AppStarter.launch()
            // The first failed load must arrive before the message is checked.
            AppStarter.waitFor { asked.isNotEmpty() }
            // AdMob's banner unit from the ads config; the stand-in answers no fill and Home stays whole.
            assertTrue(asked.single().startsWith("AdmobBannerAdView: onAdFailedToLoad: adUnitId=banner,"))
            assertTrue(AppStarter.texts(controller.get()).containsAll(listOf("Tab Signal", "Tab Wifi")))

            // The banner follows Home's pause and resume: a resumed Home asks for a new one.
            controller.pause()
            AppStarter.settle()
            controller.resume()
            // A second message must come after the pause and resume.
            AppStarter.waitFor { asked.size == 2 }

            // With premium owned, no banner is asked for.
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            // The premium purchase is reported to the app's PurchaseRepository, as its billing
            // listener would receive it.
            AppStarter.singleton<PurchaseRepository>("purchaseRepositoryProvider")
                .onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"premium","purchaseToken":"t1"}""", "")))
            controller.pause()
            AppStarter.settle()
            controller.resume()
            AppStarter.settle()
            // The count stays at 2: the resume after the purchase asked for no banner.
            assertEquals(2, asked.size)
        } finally {
            Logger.removeWriter(writer)
        }
    }

    @Test
    fun theSpeedTestSheetListsItsLinksAndATapOpensOne() {
        AppStarter.returningUser(grantPermissions = true)
        // With show_speed_test true, Home shows the Speed test button that is clicked below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.instance.defaults + ("show_speed_test" to true))
        val activity = AppStarter.launch().get()
        AppStarter.click(activity, "Speed test")
        val texts = AppStarter.texts(activity)
        // dropWhile skips everything before "Speedtest", so this checks the sheet's four texts in
        // order, whatever precedes them on screen.
        assertEquals(listOf("Speedtest", "by Ookla", "FAST.com", "by Netflix"), texts.dropWhile { it != "Speedtest" }.take(4))

        AppStarter.click(activity, "FAST.com")
        // nextStartedActivity is the intent that Robolectric recorded; its data is the link that
        // the tap opened.
        assertEquals("https://fast.com/", shadowOf(activity).nextStartedActivity.dataString)
    }
}
