/*
 * Holds the first-run flags and the startup readiness signal, and persists the flags in a private
 * SharedPreferences file. checkVersionAndLoad() has to run first, because it sets the start time
 * and loads both flags; until then both flags stay true. setOnboardingShown() and
 * setPermissionsShown() each clear one flag in memory and write it to storage. markReady() sets
 * readyFlow to true, and AppInitializer waits for that before it starts its deferred work.
 */
package app.radio

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.TimeUnit
import logging.Logger

@Singleton
class AppState @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences(SP_APP_UTILS, Context.MODE_PRIVATE)
    private var initElapsedMillis: Long = 0

    var shouldShowOnboarding: Boolean = true
        private set
    var shouldShowPermissions: Boolean = true
        private set

    private val mutableReady = MutableStateFlow(false)
    val readyFlow = mutableReady.asStateFlow()

    /**
     * initElapsedMillis stays 0 until checkVersionAndLoad() sets it, so before that call this
     * returns the seconds since boot.
     */
    val secondsSinceInit
        get() = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - initElapsedMillis)

    fun checkVersionAndLoad() {
        initElapsedMillis = SystemClock.elapsedRealtime()

        val lastVersionCode = prefs.getInt(SP_VERSION_CODE, 0)
        val isNewUser = lastVersionCode == 0
        // A stored code of 0 means there was no earlier run, so the user is new. A stored code of
        // 400 is below 439, so the user counts as upgraded and onboarding is marked shown. A
        // stored code of 439 is neither, so the saved onboarding flag is read instead.
        val isUpgradedUser =
            !isNewUser && 439 > lastVersionCode

        prefs.edit {
            putInt(SP_VERSION_CODE, 439)
        }

        Logger.info("init: isNewUser=%s, isUpgradedUser=%s", isNewUser, isUpgradedUser)

        if (isUpgradedUser) {
            setOnboardingShown()
        } else {
            shouldShowOnboarding = prefs.getBoolean(SP_SHOW_ONBOARDING, true)
        }
        shouldShowPermissions = prefs.getBoolean(SP_SHOW_PERMISSIONS, true)
    }

    fun setOnboardingShown() {
        Logger.debug("setOnboardingShown")
        shouldShowOnboarding = false
        prefs.edit {
            putBoolean(SP_SHOW_ONBOARDING, shouldShowOnboarding)
        }
    }

    fun setPermissionsShown() {
        // Returns early when the flag is already cleared, which skips a redundant write.
        if (!shouldShowPermissions) return
        shouldShowPermissions = false
        prefs.edit {
            putBoolean(SP_SHOW_PERMISSIONS, shouldShowPermissions)
        }
    }

    /**
     * Back does nothing on the purchase screens that the onboarding shows: like its own screens,
     * they are left through their buttons. Opened later from the app, back leaves them.
     */
    fun isBackBlocked(): Boolean = shouldShowOnboarding

    fun markReady() {
        mutableReady.value = true
    }

    private companion object {
        private const val SP_APP_UTILS = "NetmonitorPrefs"
        private const val SP_SHOW_ONBOARDING = "show_onboarding"
        private const val SP_SHOW_PERMISSIONS = "show_permissions"
        private const val SP_VERSION_CODE = "version_code"
    }
}
