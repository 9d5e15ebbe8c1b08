package app.map

/**
 * A label that can be shown struck through.
 */
data class StrikeableText(
    val text: String,
    val isStrikethrough: Boolean,
)
