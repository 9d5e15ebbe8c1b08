package activity.compose

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.app.UiModeManager
import androidx.core.content.getSystemService
import app.quadano.AppSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SystemBarsStyler @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Use with caution: this method forcibly switches ALL activities of the app (the platform's
     * per-app night mode, API 31+; the app has no AppCompat activity).
     */
    private fun applyNightMode(mode: SubscriptionIdsInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.getSystemService<UiModeManager>()?.setApplicationNightMode(
            when (mode) {
                SubscriptionIdsInfo.LIGHT -> UiModeManager.MODE_NIGHT_NO
                SubscriptionIdsInfo.DARK -> UiModeManager.MODE_NIGHT_YES
                SubscriptionIdsInfo.FOLLOW_SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
            }
        )
    }

    fun applyCurrentMode() {
        applyNightMode(getCurrentMode())
    }

    fun getCurrentMode(): SubscriptionIdsInfo {
        // Throws if the stored theme mode is null.
        val value = AppSettings.themeMode.value!!
        // The stored int is an ordinal, so reordering SubscriptionIdsInfo changes which mode a
        // saved value maps to.
        val array = SubscriptionIdsInfo.entries.toTypedArray()
        // An out-of-range value such as 7 falls back to FOLLOW_SYSTEM on API 28+ and to DARK below
        // that.
        return array.getOrNull(value) ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            SubscriptionIdsInfo.FOLLOW_SYSTEM else SubscriptionIdsInfo.DARK
    }

    private data class SystemBarsConfig(
        val statusBarColor: Int,
        val navigationBarColor: Int,
        val isWindowLightStatusBar: Boolean,
        val isWindowLightNavigationBar: Boolean,
    )

    enum class SystemBarsStyle { LIGHT, FOLLOW_SYSTEM, }

    fun applySystemBars(activity: Activity, style: SystemBarsStyle) {
        val window: Window = activity.window
        // Used when a light bar can't be shown or a theme attribute doesn't resolve, so icons are
        // never light-on-white.
        val fallbackColor = Color.BLACK
        val config: SystemBarsConfig = when (style) {
            // Below the support thresholds the bar stays black. The navigation bar's light-icon flag
            // is then not requested; the status bar setter ignores it on APIs that lack the flag.
            SystemBarsStyle.LIGHT -> SystemBarsConfig(
                statusBarColor = if (supportsLightStatusBar()) Color.WHITE else fallbackColor,
                navigationBarColor = if (supportsLightNavBar()) Color.WHITE else fallbackColor,
                isWindowLightStatusBar = true,
                isWindowLightNavigationBar = supportsLightNavBar()
            )

            SystemBarsStyle.FOLLOW_SYSTEM -> SystemBarsConfig(
                statusBarColor = activity.themeColor(android.R.attr.statusBarColor, fallbackColor),
                navigationBarColor = activity.themeColor(android.R.attr.navigationBarColor, fallbackColor),
                isWindowLightStatusBar = isStatusBarLight(activity.theme),
                isWindowLightNavigationBar = isNavBarLight(activity.theme)
            )
        }

        // Android 10+ can enforce navigation bar contrast; disable it so the chosen colors are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Must run before the colors are set, or the system may tint the chosen navigation bar
            // color.
            window.isNavigationBarContrastEnforced = false
        }

        // Apply explicit colors.
        window.statusBarColor = config.statusBarColor
        window.navigationBarColor = config.navigationBarColor

        // Icon tint depends on theme. In follow-system we derive it from theme flags.
        window.setStatusBarLight(config.isWindowLightStatusBar)
        window.setNavBarLight(config.isWindowLightNavigationBar)
    }

    // Explicitly enables light/dark UI for Status Bar icons.
    //
    // Details:
    // - API 30+: use WindowInsetsController.setSystemBarsAppearance() to control APPEARANCE_LIGHT_STATUS_BARS.
    // - API <30: use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR via systemUiVisibility.
    private fun Window.setStatusBarLight(isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Modern API (>=30) — use WindowInsetsController to control system bars appearance
            insetsController?.setSystemBarsAppearance(
                if (isLight) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Legacy API (23..29) — use systemUiVisibility to toggle the light status bar flag
            // (only available on 23+, so don't execute on lower APIs)
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                if (isLight) {
                    // OR keeps the other visibility flags intact while setting this one.
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // Clears only this bit, leaving the other visibility flags unchanged.
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
        }
        // < 23: light status bar flag is not available — nothing to do
    }


    // Explicitly enables light/dark UI for Navigation Bar icons.
    //
    // Details:
    // - API < 26: flag not supported, nothing to do.
    // - API 26..29: SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR via systemUiVisibility.
    // - API 30+: WindowInsetsController.setSystemBarsAppearance() with APPEARANCE_LIGHT_NAVIGATION_BARS.
    private fun Window.setNavBarLight(isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Modern API (>=30) — use WindowInsetsController to control system bars appearance
            insetsController?.setSystemBarsAppearance(
                if (isLight) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Legacy API (26..29) — use systemUiVisibility to toggle the light navigation bar flag
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = if (isLight) {
                // OR keeps the other visibility flags intact while setting this one.
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                // Clears only this bit, leaving the other visibility flags unchanged.
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    // The theme's colour for attr, as MaterialColors.getColor reads it, or fallback when unset.
    private fun Activity.themeColor(attr: Int, fallback: Int): Int =
        obtainStyledAttributes(intArrayOf(attr)).run { getColor(0, fallback).also { recycle() } }

    // --- Support checks ---

    // Light status bar flag available on API 23+.
    private fun supportsLightStatusBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    // Light navigation bar theme attribute requires API 27.
    private fun supportsLightNavBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    // --- Theme-derived light flags (follow-system) ---

    // Reads theme attr "windowLightStatusBar" to decide dark/light status bar icons.
    private fun isStatusBarLight(theme: Resources.Theme): Boolean {
        if (supportsLightStatusBar()) {
            val value = TypedValue()
            if (theme.resolveAttribute(
                    android.R.attr.windowLightStatusBar, value, /*resolveRefs*/ true
                ) && value.data != 0
            ) return true
        }
        return false
    }

    // Reads theme attr "windowLightNavigationBar" to decide dark/light navigation bar icons (API 27+).
    private fun isNavBarLight(theme: Resources.Theme): Boolean {
        if (supportsLightNavBar()) {
            val value = TypedValue()
            if (theme.resolveAttribute(
                    android.R.attr.windowLightNavigationBar, value, /*resolveRefs*/ true
                ) && value.data != 0
            ) return true
        }
        return false
    }

    companion object {
        fun getUiModeName(context: Context): String {
            // Only the night bits of uiMode are kept, so other UI mode bits don't affect the
            // result.
            val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            return when (mode) {

                Configuration.UI_MODE_NIGHT_YES -> "dark"
                Configuration.UI_MODE_NIGHT_NO -> "light"
                Configuration.UI_MODE_NIGHT_UNDEFINED -> "undefined"
                else -> "unknown"
            }
        }
    }
}
