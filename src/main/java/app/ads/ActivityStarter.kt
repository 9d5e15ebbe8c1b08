/*
 * Launches an activity from a given context and logs the error instead of crashing when no
 * activity can handle the intent.
 */
package app.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import logging.Logger
import javax.inject.Inject

class ActivityStarter @Inject constructor() {

    fun startActivitySafely(context: Context, intent: Intent) {
        // Only ActivityNotFoundException is caught, so any other exception from startActivity
        // still propagates.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error(e)
        }
    }
}
