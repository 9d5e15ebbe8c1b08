/*
 * Computes the app window's usable width in density-independent pixels. On Android 11 and later it
 * uses the current window metrics minus cutout and navigation bar insets; on older versions it
 * uses the default display's metrics.
 */
package app.adconfig

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager

object WindowSizes {
    /**
     * Relies on currentWindowMetrics from API 30; getWindowWidthDp only calls it behind that
     * version check.
     */
    fun getWindowSize(windowManager: WindowManager): Size {
        val metrics = windowManager.currentWindowMetrics
        // Insets are read ignoring visibility, so a hidden navigation bar still reduces the size.
        val insetsMask = WindowInsets.Type.displayCutout() or WindowInsets.Type.navigationBars()
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(insetsMask)
        val insetsWidth = insets.right + insets.left
        val insetsHeight = insets.top + insets.bottom
        val bounds = metrics.bounds
        return Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight)
    }

    fun getWindowWidthDp(context: Context, windowManager: WindowManager): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Example: 1080 px usable width at density 2.75 gives 392.7, truncated to 392 dp.
            val density = context.resources.displayMetrics.density
            (getWindowSize(windowManager).width / density).toInt()
        } else {
            getLegacyWindowWidthDp(windowManager)
        }
    }

    fun getLegacyWindowWidthDp(windowManager: WindowManager): Int {
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        // Uses the full display width, with no inset subtraction, and truncates the same way.
        return (dm.widthPixels / dm.density).toInt()
    }
}
