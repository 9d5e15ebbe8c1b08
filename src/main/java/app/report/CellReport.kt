package app.report

import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma

/**
 * What a cell info list says about its serving cell: [dataSlots] are the list positions of the
 * registered cells, [candidates] the cells reported as primary serving, [cells] the registered
 * cells with a cell id and [missingCells] the registered cells without one.
 */
data class CellReport(
    val dataSlots: List<Int>,
    val candidates: List<CellInfo>,
    val cells: List<CellInfo>,
    val missingCells: List<CellInfo>,
    val size: Int,
)

object CellReportFactory {
    fun createReport(cellInfoList: List<CellInfo>?, includeAll: Boolean): CellReport {
        val list = cellInfoList.orEmpty()
        val registered = list.filter { it.isRegistered }
        return CellReport(
            dataSlots = list.indices.filter { list[it].isRegistered },
            candidates = if (Build.VERSION.SDK_INT >= 28) {
                list.filter { it.cellConnectionStatus == CellInfo.CONNECTION_PRIMARY_SERVING }
            } else {
                registered
            },
            cells = registered.filter { it.hasCellId() },
            missingCells = (if (includeAll) list else registered).filter { !it.hasCellId() },
            size = list.size,
        )
    }
}

private fun CellInfo.hasCellId(): Boolean = when (this) {
    is CellInfoGsm -> cellIdentity.cid != Int.MAX_VALUE
    is CellInfoLte -> cellIdentity.ci != Int.MAX_VALUE
    is CellInfoWcdma -> cellIdentity.cid != Int.MAX_VALUE
    else -> true
}
