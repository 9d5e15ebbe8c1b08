/*
 * Checks that WakeLockManager holds its wake lock only while the app is in the background with
 * background monitoring on. A hand-made lifecycle owner feeds ForegroundStateManager, which feeds
 * MonitoringStateFlow, which feeds the manager. The test moves the owner to STARTED and then
 * CREATED, later turns the setting off, and calls runCurrent after each step so the flows react
 * before ShadowPowerManager's latest wake lock is checked.
 */
package app.lanremex

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.quadano.AppSettings
import app.quadano.Preference
import app.quadano.PreferencesProvider
import app.quadano.SettingsStore
import foreground.ForegroundStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class WakeLockManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun holdsTheWakeLockOnlyInTheBackgroundWithBackgroundMonitoringOn() = runTest {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        Preference.setPreferencesProvider(object : PreferencesProvider {
            override fun getContext(): Context = this@WakeLockManagerTest.context
            override fun getPreferences() = preferences
        })
        val settings = SettingsStore(preferences)
        val foreground = ForegroundStateManager(owner, backgroundScope, Dispatchers.Unconfined)
        val monitoring = MonitoringStateFlow(settings, foreground, backgroundScope)
        val manager = WakeLockManager(context.getSystemService(PowerManager::class.java)!!, monitoring, backgroundScope)
        // The test collects monitoringFlow itself in backgroundScope, which runTest cancels when
        // the body ends.
        manager.monitoringFlow.launchIn(backgroundScope)

        owner.registry.currentState = Lifecycle.State.STARTED
        runCurrent()
        // Going from STARTED to CREATED takes the owner from the foreground into the background,
        // where the lock is expected to be held.
        owner.registry.currentState = Lifecycle.State.CREATED
        runCurrent()
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // Turning background monitoring off while still in the background is expected to release
        // the lock.
        AppSettings.backgroundMonitoring.value = false
        runCurrent()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
