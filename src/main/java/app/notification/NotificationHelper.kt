/*
 * The helper posts notifications on two low-importance channels: one for the ongoing per-slot
 * monitoring notifications and one for work progress and results. Both channels are created in the
 * constructor, so every builder here can name a channel ID that already exists. Callers build a
 * Notification with one of the create or build methods, pass it with their own ID to notify, and
 * remove it with cancelNotification or cancelAll. The work builders share workBuilder and differ
 * only in the ongoing flag, the progress bar and the text style.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalvavel.netmonitor.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds and posts the app's notifications: the monitoring ones and those of the CLF and log jobs.
 */
@Singleton
class NotificationHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel ID, and re-creating an existing channel only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    MONITORING_CHANNEL_ID,
                    context.getString(R.string.notification_channel_monitoring),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    WORK_CHANNEL_ID,
                    context.getString(R.string.notification_channel_work),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
        }
    }

    /**
     * Ongoing keeps monitoring from being swiped away; setOnlyAlertOnce stops repeated updates
     * under the same ID from alerting again.
     */
    fun createNotification(data: NotificationData): Notification =
        NotificationCompat.Builder(context, MONITORING_CHANNEL_ID)
            .setSmallIcon(R.drawable.logging_session_active)
            .setContentTitle(data.title)
            .setContentText(data.text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()

    /**
     * isImport picks the CLF import title, else the CLF export one.
     */
    fun buildProgressNotification(isImport: Boolean, max: Int, progress: Int): Notification =
        workBuilder(context.getString(if (isImport) R.string.clf_import_in_progress else R.string.clf_export_in_progress))
            .setProgress(max, progress, false)
            .setOngoing(true)
            .build()

    /**
     * No progress bar and no ongoing flag, so when posted under a progress notification's ID it
     * replaces that one and can be dismissed.
     */
    fun buildResultNotification(isImport: Boolean, text: String): Notification =
        workBuilder(context.getString(if (isImport) R.string.clf_import_title else R.string.clf_export_title))
            .setContentText(text)
            .build()

    /**
     * NotificationCompat takes an int range, so the long counts are scaled down together when the
     * maximum does not fit.
     */
    fun createProgressNotification(title: String, message: String, max: Long, progress: Long): Notification {
        // Integer division makes scale 1 for any max up to Int.MAX_VALUE, so values pass
        // unchanged; for max 5_000_000_000, scale is 2 + 1 = 3, giving max 1_666_666_666 and
        // progress divided by the same factor, which keeps the ratio.
        val scale = max / Int.MAX_VALUE + 1
        return workBuilder(title)
            .setContentText(message)
            .setProgress((max / scale).toInt(), (progress / scale).toInt(), false)
            .setOngoing(true)
            .build()
    }

    /**
     * BigTextStyle lets a long result message expand instead of being cut to one line.
     */
    fun createResultNotification(title: String, message: String): Notification =
        workBuilder(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .build()

    /**
     * Posting again with an ID that is already shown replaces that notification in place.
     */
    fun notify(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    /**
     * The shared base for every work notification; callers add text, progress and the ongoing flag
     * before build.
     */
    private fun workBuilder(title: String) =
        NotificationCompat.Builder(context, WORK_CHANNEL_ID)
            .setSmallIcon(R.drawable.logging_session_active)
            .setContentTitle(title)
            .setOnlyAlertOnce(true)

    companion object {
        private const val MONITORING_CHANNEL_ID = "monitoring"
        private const val WORK_CHANNEL_ID = "work"

        // One monitoring notification per SIM slot; the first is the foreground one.
        private const val SLOT_1_NOTIFICATION_ID = 101
        private const val SLOT_2_NOTIFICATION_ID = 102

        // Gives other code the per-slot monitoring IDs, slot 1 first, without exposing the
        // constants.
        fun ids(): List<Int> = listOf(SLOT_1_NOTIFICATION_ID, SLOT_2_NOTIFICATION_ID)
    }
}
