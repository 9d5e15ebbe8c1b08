package domain

/**
 * Whether the monitoring service may be started now, and if not, what to wait for.
 */
sealed class Eligibility {
    data object Eligible : Eligibility()

    sealed class Ineligible : Eligibility() {
        data object RetryLater : Ineligible()
        data object NeedsPermission : Ineligible()
    }
}
