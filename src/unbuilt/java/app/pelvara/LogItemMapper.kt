package app.pelvara

import activity.compose.CellFormatter
import activity.compose.CellFormatter2
import activity.compose.CellSummary
import app.ads.TextFormat
import app.cell2.formatCell
import app.cell2.getCellIdKind
import app.cell2.getCid
import app.cell2.getNetworkLevel
import app.cell2.getSectorFromCid
import app.radio.band.DeviceInfoProvider
import geolocation.entity.CellDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogItemMapper(
    private val bandHelper: DeviceInfoProvider,
    private val cellUiMapper: CellFormatter,
) {

    /**
     * The locale is read once, so a later locale change is not picked up. SimpleDateFormat is not
     * thread-safe, and these instances are shared by all calls.
     */
    private val locale = Locale.getDefault()
    private val dateTimeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", locale)
    private val timeFormat = SimpleDateFormat("HH:mm", locale)

    fun toLogItem(entity: CellDetails, uiSettings: LogUiSettings): LogItem {
        val e = entity.cellEntity
        val networkTypeAndChannel = CellSummary.summarize(
            bandHelper, e.networkType, e.channel, e.mcc, e.bands
        )
        val info = TextFormat.getInfoOrUnknown(formatCell(entity, uiSettings.unitsOfMeasurement))

        // With showDate the date and time are shown; otherwise only the time.
        val dtf = if (uiSettings.showDate) dateTimeFormat else timeFormat
        val cid = CellFormatter2.formatValue(uiSettings.config, getCid(e), e.generation)
        // -1 means the value is not available
        val psc = e.psc.takeIf { it != -1 }?.let {
            when (e.generation) {
                // Generations 1 and 6 use the configured PCI format; other generations show the
                // raw number.
                1, 6 -> cellUiMapper.formatPci(it, uiSettings.config.pciFormat)
                else -> it.toString()
            }
        }
        val lac = e.lac
        // A sector of 0 counts as absent and gives null.
        val rnc = getSectorFromCid(e).takeIf { it != 0L }?.toString()
        // Truncated to whole minutes
        val lastMentioned = dtf.format(Date(e.timestamp / 60000 * 60000))
        // The operator name and code are joined by a space. Null hides the operator.
        val operator = if (uiSettings.showOperator) "${e.operatorName} ${e.operatorCode}" else null

        return LogItem(
            id = e.id,
            wasCurrent = e.isCurrent,
            lac = lac.toString(),
            cid = cid,
            rnc = rnc,
            psc = psc,
            locationSrc = getCellIdKind(entity),
            infoSrc = getNetworkLevel(entity),
            lastMentioned = lastMentioned,
            networkTypeAndChannel = networkTypeAndChannel,
            info = info,
            operator = operator,
        )
    }


}
