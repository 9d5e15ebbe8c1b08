package com.dalvavel.netmonitor.start

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs this before each test (META-INF/services). On a device each run starts in a new
 * process; here one JVM runs every test, and Compose's main-thread dispatcher outlives them all.
 * Robolectric drops a test's pending looper messages when it ends, and a dispatch left pending then
 * would keep the dispatcher waiting, so that no LaunchedEffect ran again: its state is cleared here,
 * with Compose's global snapshot observers, as a process end would clear them.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        // Before the first composition there is no dispatcher yet.
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(dispatcher) as MutableCollection<*>).clear()
        // Compose's snapshot observers are global too: the compositions of earlier tests keep theirs,
        // and the snapshot manager's coroutine, which sends the apply notifications of state written
        // outside composition, may have been among the dropped dispatches. All start afresh.
        val snapshots = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
        listOf("applyObservers", "globalWriteObservers").forEach {
            snapshots.getDeclaredField(it).apply { isAccessible = true }.set(null, emptyList<Any>())
        }
        val manager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        listOf("started", "sent").forEach { (manager.getDeclaredField(it).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false) }
        // The current global snapshot holds its own copy of the write observers: a new one is taken.
        Snapshot.registerGlobalWriteObserver {}.dispose()
    }
}
