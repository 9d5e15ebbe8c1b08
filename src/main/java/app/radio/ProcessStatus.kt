package app.radio

/**
 * Result of ProcessGuard.checkStatus(): Allowed, or one Blocked reason.
 */
sealed class ProcessStatus {

    data object Allowed : ProcessStatus()

    sealed class Blocked : ProcessStatus() {

        /** The location permission is missing. */
        data object MissingLocationPermission : Blocked()

        /** The current process is not this app's process or is not in the foreground. */
        data object ProcessConditionsNotMet : Blocked()
    }
}
