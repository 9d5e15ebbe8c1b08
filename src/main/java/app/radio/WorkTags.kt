package app.radio

/**
 * The tags that the app's own work requests carry (WorkScheduler's CLF downloads and imports), so
 * Exit can cancel what is still queued.
 */
object WorkTags {
    fun allTags() = listOf("clf_download", "clf_import")
}
