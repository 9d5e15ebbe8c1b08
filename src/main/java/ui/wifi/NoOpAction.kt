package ui.wifi

// Click handler for list items that do not react to clicks.
internal object NoOpAction : () -> Unit {
    /**
     * Does nothing, so rows can share one handler instead of allocating empty lambdas.
     */
    override fun invoke() {}
}
