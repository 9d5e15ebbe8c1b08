package app.paywall.ui

/**
 * Why a purchase screen closes.
 */
enum class CloseReason {
    CLOSE_CLICKED,
    PREMIUM_PURCHASED,
    ERROR,
}
