package com.dalvavel.netmonitor.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn -o -B test -Dtest=StartApp -Dstate=first|returning`.
 * Starts MainApplication and MainActivity from the manifest, brings them to the first screen,
 * writes target/start-<state>.png and prints the screen's text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val state = System.getProperty("state", "first")
        if (state == "returning") AppStarter.returningUser(grantPermissions = true)
        val activity = AppStarter.launch().get()
        val png = AppStarter.writePng(activity, File("target/start-$state.png"))
        println("Screen ($state start), written to $png:")
        AppStarter.texts(activity).forEach { println("  $it") }
    }
}
