/*
 * Holds the filters and sort order for the log list query that CellRepository.buildLogQuery
 * builds.
 */
package app.cell2

data class LogFragmentEntitiesParams(
    val searchWithoutLac: Boolean,
    val markSearchWithoutLac: Boolean,
    val pscFilter: String?,
    val cidFilter: String?,
    val logSortOrder: Int,
    val operatorsFilter: OperatorsFilter?,

    val showOnlyWithoutLocation: Boolean,
) {
    data class OperatorsFilter(val mcc: String, val mnc: String)
}
