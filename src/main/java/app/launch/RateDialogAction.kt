package app.launch

// The rate dialog's choices (the Fragment-era RateAppDialogFragment.Action, which stays out).
enum class RateDialogAction {
    NAVIGATE_GOOGLE_PLAY,
    SHOW_DIALOG_LATER,
    NEVER_SHOW_DIALOG_AGAIN,
}
