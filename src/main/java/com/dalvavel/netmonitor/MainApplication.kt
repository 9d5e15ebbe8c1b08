/*
 * Configures Hilt injection and the WorkManager worker factory, and offers a way to finish an
 * activity and then end the app's processes. During onCreate, a non-main process saves its PID in
 * private shared preferences and returns without running the app initializer, while the main
 * process runs it. finishActivityWithKill notifies the initializer and launches a coroutine that
 * waits up to 3 seconds for the given activity to be destroyed. It then finishes the activity.
 * killProcesses kills the saved PID, clears it, and kills the current process last.
 */
package com.dalvavel.netmonitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.radio.AppInitializer
import app.ads.ForegroundProcessChecker
import app.ads.GetCurrentProcessUseCase
import app.quadano.Preference
import app.quadano.PreferencesProvider
import coroutines.ApplicationScope
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Reads the injected workerFactory, so it must not be requested before Hilt has filled that
     * field.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    @Inject
    @ApplicationScope
    lateinit var defaultScope: Provider<CoroutineScope>

    @Inject
    lateinit var appInitializer: Provider<AppInitializer>

    companion object {
        private const val NON_MAIN_PROCESS_PID_KEY = "NON_MAIN_PROCESS_PID"
    }

    /**
     * Emits once, when this exact activity instance is destroyed. The flow never completes by
     * itself, so the collector ends it by cancelling, for example through the timeout.
     */
    private fun observeActivityDestroy(
        activity: Activity,
    ): Flow<Unit> = callbackFlow {
        val listener = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyedActivity: Activity) {
                if (destroyedActivity == activity) {
                    // The listener removes itself after the first match. awaitClose removes it
                    // again on cancellation, which covers the case where the activity is never
                    // destroyed.
                    unregisterActivityLifecycleCallbacks(this)
                    trySend(Unit)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

        registerActivityLifecycleCallbacks(listener)
        awaitClose { unregisterActivityLifecycleCallbacks(listener) }
    }

    private fun killProcesses() {
        Timber.i("killProcesses: Initiating termination of processes")

        val prefs = getSharedPreferences("process_prefs", MODE_PRIVATE)
        // The -1 default means nothing was stored, and it becomes null so the kill step is
        // skipped.
        val nonMainPid = prefs.getInt(NON_MAIN_PROCESS_PID_KEY, -1).takeIf { it != -1 }

        nonMainPid?.let { pid ->
            try {
                Timber.i("Killing non-main process with PID $pid")
                Process.killProcess(pid)
            } catch (e: Exception) {
                Timber.e(e, "Failed to kill non-main process with PID $pid")
            }
        }

        // commit writes synchronously, so the cleared PID is saved before this process is killed.
        // An apply call could still be pending when the process dies.
        prefs.edit().remove(NON_MAIN_PROCESS_PID_KEY).commit()

        val mainPid = Process.myPid()
        Timber.i("Killing main process with PID $mainPid")
        Process.killProcess(mainPid)
    }

    private fun storeNonMainPid(pid: Int) {
        getSharedPreferences("process_prefs", MODE_PRIVATE)
            .edit()
            .putInt(NON_MAIN_PROCESS_PID_KEY, pid)
            .apply()
    }

    fun finishActivityWithKill(activity: Activity) {
        appInitializer.get().onActivityFinishing()

        defaultScope.get().launch {
            // Returns null if 3000 ms pass first. If the destroy event arrives late enough that
            // the 300 ms delay crosses the limit, the delay is cancelled and the fallback below
            // performs the kill.
            val killed = withTimeoutOrNull(3000) {
                observeActivityDestroy(activity).collect {
                    delay(300)
                    killProcesses()
                }
            }
            // Fallback: if the Activity was not destroyed within 3 seconds,
            // kill the processes anyway.
            if (killed == null) killProcesses()
        }

        activity.finish()
    }

    override fun onCreate() {
        super.onCreate()

        val processChecker = ForegroundProcessChecker(this, GetCurrentProcessUseCase(this))
        // Secondary processes stop here, so they never run the app initializer.
        if (!processChecker.isMainProcess()) {
            // This is a non-main process.
            // Store its PID so the main process can kill it when finishing.
            storeNonMainPid(Process.myPid())
            return
        }

        appInitializer.get().initialize()
    }
}
