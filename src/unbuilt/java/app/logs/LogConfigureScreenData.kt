/*
 * Holds the log configuration screen's sort order, optional text filters and display toggles.
 */
package app.logs

data class LogConfigureScreenData(
    val logSortOrder: Int = 0,
    val operatorsFilter: String? = null,
    val pscFilter: String? = null,
    val cidFilter: String? = null,
    val showOperator: Boolean = false,
    val showDate: Boolean = false,
    val showOnlyWithoutLocation: Boolean = false,
)
