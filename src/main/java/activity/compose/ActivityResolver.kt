package activity.compose

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ActivityResolver @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Another app's activity can only be started when it is exported, so a match that is not
     * exported does not count.
     */
    fun canHandle(intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo.exported }
}
