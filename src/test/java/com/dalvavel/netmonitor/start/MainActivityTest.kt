package com.dalvavel.netmonitor.start

import androidx.lifecycle.ViewModelProvider
import app.launch.AppLaunchViewModel
import app.quadano.AppSettings
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    fun firstStartGoesThroughOnboardingToPermissions() {
        val activity = AppStarter.launch().get()
        assertTrue(AppStarter.texts(activity).contains("See your mobile network"))
        AppStarter.click(activity, "Continue")
        AppStarter.click(activity, "Next")
        AppStarter.click(activity, "Start")
        assertTrue(AppStarter.texts(activity).contains("Netmonitor needs these permissions"))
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

        val second = AppStarter.launch().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        ViewModelProvider(second)[AppLaunchViewModel::class.java].handleExit(second)
        AppStarter.settle()
        assertTrue(AppStarter.texts(second).contains("Rate now"))
        AppStarter.click(second, "No, thanks")
        assertFalse(AppSettings.showRateApp.value)
        assertTrue(second.isFinishing)
    }
}
