package com.dalvavel.netmonitor.start

import org.junit.Assert.assertTrue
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
}
