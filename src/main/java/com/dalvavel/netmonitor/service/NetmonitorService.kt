/*
 * Runs a started, unbound service that mirrors the monitoring state into system notifications.
 * Each start command cancels any earlier collection and launches a new one in the injected
 * application scope. That collection turns the monitoring state into an on/off flag, switches to
 * the recorder's notification map while on and to an empty map while off, and posts or cancels
 * notifications for every emitted map. Destroying the service cancels the collection, leaves the
 * foreground state and clears all notifications.
 */
package com.dalvavel.netmonitor.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.ads.AirplaneModeChecker
import coroutines.ApplicationScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import app.lanremex.MonitoringStateFlow
import app.lanremex.PelvaRaRecorder
import app.notification.NotificationData
import app.notification.NotificationHelper

@AndroidEntryPoint(Service::class)
class NetmonitorService : Hilt_NetmonitorService() {
    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var netmonitorManager: PelvaRaRecorder

    @Inject
    @ApplicationScope
    lateinit var defaultScope: CoroutineScope

    @Inject
    lateinit var monitoringStateRepository: MonitoringStateFlow

    @Inject
    lateinit var isAirplaneModeOnUseCase: AirplaneModeChecker

    /**
     * Collection launched by startMonitoring; it is replaced on each start command, so only one
     * collector runs at a time.
     */
    private var job: Job? = null

    /**
     * Set after the first collected map and never cleared, so only that first map is shown with
     * startForeground set to true.
     */
    private var foregroundStarted = false

    override fun onBind(intent: Intent): IBinder? {
        Logger.log("onBind")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("onDestroy")
        stopMonitoring()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("onStartCommand: intent=%s, flags=%s, startId=%s", intent, flags, startId)
        startMonitoring()
        // START_NOT_STICKY: after the system kills the service it is not recreated until a new
        // start intent arrives.
        return START_NOT_STICKY
    }

    private fun startMonitoring() {
        job?.cancel()
        job = defaultScope.launch {
            monitoringStateRepository.monitoringState
                .map { state -> state.isMonitoringActive() }
                .distinctUntilChanged()
                .flatMapLatest { isEnabled ->
                    if (isEnabled) netmonitorManager.notifications else flowOf(emptyMap())
                }
                .distinctUntilChanged()
                .collect { notifications ->
                    showNotifications(notifications, !foregroundStarted)
                    foregroundStarted = true
                }
        }
    }

    private fun stopMonitoring() {
        job?.cancel()
        stopForeground(true)
        notificationHelper.cancelAll()
    }

    /**
     * Walks NotificationHelper.ids() in order, posting each id present in the map and cancelling
     * each absent one. Only the id at index 0, and only when startForeground is true, is passed to
     * startForeground.
     */
    private fun showNotifications(notifications: Map<Int, NotificationData>, startForeground: Boolean) {
        NotificationHelper.ids().forEachIndexed { i, id ->
            val notificationData = notifications[id]
            if (notificationData != null) {
                val notification = notificationHelper.createNotification(notificationData)
                notificationHelper.notify(id, notification)
                if (startForeground && i == 0) {
                    startForeground(id, notification)
                }
            } else {
                notificationHelper.cancelNotification(id)
            }
        }

        // Notification kept apart from the ordered ids
        notifications[199]?.let {
            notificationHelper.notify(199, notificationHelper.createNotification(it))
        } ?: run {
            notificationHelper.cancelNotification(199)
        }
    }

}
