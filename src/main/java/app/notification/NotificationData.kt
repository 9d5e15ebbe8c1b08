package app.notification

/**
 * What one monitoring notification shows; NotificationHelper.createNotification builds it.
 */
data class NotificationData(
    val title: String,
    val text: String,
)
