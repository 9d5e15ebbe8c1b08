package com.dalvavel.netmonitor.start

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.cancel
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs this before each test (META-INF/services). On a device each run starts in a new
 * process; here one JVM runs every test, so what the end of a process clears is cleared here: the
 * work of the apps that AppStarter launched, and the state of Compose's main-thread dispatcher,
 * which outlives the test. Robolectric drops a test's pending looper messages when it ends, and a
 * dispatch left pending then would keep the dispatcher waiting, so no LaunchedEffect would run again.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AppStarter.launchedScopes.onEach { it.cancel() }.clear()
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        // Before the first composition there is no dispatcher yet.
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(dispatcher) as MutableCollection<*>).clear()
    }
}
