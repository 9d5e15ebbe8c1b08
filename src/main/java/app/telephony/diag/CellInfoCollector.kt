/*
 * Collects every cell info list the source emits and writes one log message per list. Each message
 * combines a CellReportFactory report, the list size, the logger's meta output and two renderings:
 * entries mapped through describeCellInfo, and the raw entries.
 */
package app.telephony.diag

import android.telephony.CellInfo
import app.report.CellReportFactory
import kotlinx.coroutines.CoroutineScope
import telephony.cellinfo.describeCellInfo
import telephonysource.CellInfoSource

/**
 * Logs every cell info list emitted by the source, both converted and raw.
 */
internal class CellInfoCollector(
    private val source: CellInfoSource,
    private val logger: CellInfoLogger,
    private val label: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the flow runs, so invoke returns only when the flow ends
        // or the coroutine is cancelled.
        source.flow.collect { cellInfoList: List<CellInfo> ->
            val report = CellReportFactory.createReport(
                cellInfoList,
                true
            )
            val size = cellInfoList.size

            val meta = logger.cellMeta(cellInfoList)
            val converted =
                cellInfoList.map { it.describeCellInfo() }
            val convertedData =
                logger.describeList(converted)
            val metaData =
                logger.describeList(cellInfoList)

            // The label sits inside literal braces, so label 2 prints as "{2}". CRLF separates the
            // sections.
            logger.logMessage("{$label} onCellInfo: report=$report, size=${size}, meta=${meta}\r\n${convertedData}\r\n${metaData}")
        }
    }
}
