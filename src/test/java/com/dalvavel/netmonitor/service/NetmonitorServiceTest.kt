package com.dalvavel.netmonitor.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.quadano.AppSettings
import com.dalvavel.netmonitor.MainApplication
import com.dalvavel.netmonitor.start.AppStarter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetmonitorServiceTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))

    private fun startedService(): Intent? =
        generateSequence { shadowOf(application).nextStartedService }
            .firstOrNull { it.component?.className == NetmonitorService::class.java.name }

    @Test
    fun runsInTheForegroundWhileMonitoringAndStopsOnExit() {
        // On a device the manifest's startup provider runs ProcessLifecycleOwner's initializer;
        // Robolectric creates no provider, and the whole provider would also run WorkManager's.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java).invoke(null, application)
        AppStarter.returningUser(grantPermissions = true)
        AppSettings.backgroundMonitoring.value = true
        // ProcessLifecycleOwner is one object for the whole run; the foreground is set by hand, as
        // the Cell tab test does, so that an earlier test's activities do not decide it.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        val controller = AppStarter.launch()
        // The start (AppInitializer, once the app is ready) finds the app started and the location
        // grant: it starts the service.
        var intent: Intent? = null
        AppStarter.waitFor { startedService().also { intent = it } != null }
        val service = Robolectric.buildService(NetmonitorService::class.java, intent!!).create().startCommand(0, 1).get()
        AppStarter.settle()
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        assertNotNull(notifications.getNotification(101))

        // In the background with background monitoring on, the notification stays.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStarter.settle()
        assertNotNull(notifications.getNotification(101))

        // Turned off: monitoring stops and its notifications go, but the service itself runs on.
        AppSettings.backgroundMonitoring.value = false
        AppStarter.settle()
        assertNull(notifications.getNotification(101))
        assertFalse(shadowOf(service).isStoppedBySelf || shadowOf(service).isForegroundStopped)

        // Leaving the app stops it.
        (application as MainApplication).appInitializer.get().onActivityFinishing()
        assertEquals(NetmonitorService::class.java.name, shadowOf(application).nextStoppedService.component?.className)
    }
}
