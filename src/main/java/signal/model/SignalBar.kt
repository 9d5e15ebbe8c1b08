package signal.model

/**
 * Implementations pair a float percent with its display text; no range is enforced here.
 */
interface SignalBar {
    val percent: Float

    val text: String
}
