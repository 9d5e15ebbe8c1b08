/*
 * Immutable snapshot of the log sorting, filter and display settings; a null filter means that
 * filter is cleared.
 */
package app.logconfig

data class LogConfigureScreenData(
    val logSortOrder: Int = 0,
    val operatorsFilter: String? = null,
    val pscFilter: String? = null,
    val cidFilter: String? = null,
    val showOperator: Boolean = false,
    val showDate: Boolean = false,
    val showOnlyWithoutLocation: Boolean = false,
)
