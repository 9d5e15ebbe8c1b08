/*
 * Starts NetmonitorService as a foreground service once a use case reports it eligible, running
 * the attempt on the main dispatcher in the application scope. Each start cancels any earlier
 * attempt and resets the retry budget. A RetryLater result waits five seconds and checks again, at
 * most three times. A NeedsPermission result suspends until location permission is reported
 * granted and then checks again. stop cancels the pending attempt and stops the service.
 */
package app.lanremex

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.permission.PermissionManager
import coroutines.ApplicationScope
import coroutines.MainDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import com.dalvavel.netmonitor.service.NetmonitorService
import domain.CanStartForegroundServiceUseCase
import domain.Eligibility
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import logging.Logger

@Singleton
class NetmonitorServiceStarter @Inject constructor(
    @ApplicationScope private val defaultScope: CoroutineScope,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context,
    private val canStartForegroundServiceUseCase: CanStartForegroundServiceUseCase,
    private val permissionManager: PermissionManager,
) {

    /**
     * This count is shared by all the recursive checks of one start call and is zeroed only by
     * resetRetries, so a permission wait in between does not refill it.
     */
    private var retryCount = 0
    private val maxRetries = 3
    private var job: Job? = null

    private fun buildServiceIntent(): Intent {
        return Intent(context, NetmonitorService::class.java)
    }

    private suspend fun startIfEligible() {
        val eligibility = canStartForegroundServiceUseCase.check()
        Logger.info("Eligibility check: $eligibility")
        when (eligibility) {
            is Eligibility.Eligible -> {
                ContextCompat.startForegroundService(context, buildServiceIntent())
            }
            is Eligibility.Ineligible.RetryLater -> {
                waitAndRetry()
            }
            is Eligibility.Ineligible.NeedsPermission -> {
                // Wait until the permission is granted, then check again.
                permissionManager.state
                    .map { it.locationGranted }
                    .filter { it }
                    .first()
                // Eligibility is checked again from scratch because the next result may differ.
                // The wait above has no timeout and ends only on grant or cancellation.
                startIfEligible()
            }
        }
    }

    private suspend fun waitAndRetry() {
        // The count goes 0→1→2→3 over three RetryLater results. The fourth sees 3 >= 3 and ends
        // the attempt after logging only, so the service stays unstarted until start is called
        // again.
        if (retryCount >= maxRetries) {
            Logger.warn("Max retries reached. Service start failed.")
            return
        }
        retryCount++
        Logger.info("Retry $retryCount/$maxRetries")
        delay(5000)
        startIfEligible()
    }

    private fun resetRetries() {
        retryCount = 0
    }

    fun start() {
        Logger.info("start")
        resetRetries()
        // Cancelling first keeps only one attempt alive, so a delay or permission wait left over
        // from an earlier call cannot start the service later.
        job?.cancel()
        job = defaultScope.launch(mainDispatcher) {
            startIfEligible()
        }
    }

    fun stop() {
        Logger.info("stop")
        job?.cancel()
        // The stop request is sent even if no start ever succeeded.
        context.stopService(buildServiceIntent())
    }
}
