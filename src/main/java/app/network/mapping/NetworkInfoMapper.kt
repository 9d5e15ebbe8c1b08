/*
 * Turns cell and Wi-Fi readings into the screen state for the signal view. toCellInfo reads a
 * CellState and builds an operator line, a network type, a service state and label/value rows
 * picked by the concrete CellIdentity subtype, then pairs them with a meter from toSignalStrength.
 * toWifiInfo maps the connection through WifiResultMapper, formats frequency, link speed and
 * distance, and takes its meter from toWifiSignalStrength. Both meter builders use combineItems to
 * frame level thresholds with the range bounds. Apart from the injected formatters, no state is
 * kept between calls, so the public methods can be called in any order.
 */
package app.network.mapping

import activity.compose.BandFormatter
import activity.compose.CellFormatter
import activity.compose.CidPresentationConfig
import cellstate.CdmaCellIdentity
import cellstate.CellIdentity
import cellstate.CellSignalStrengthData
import cellstate.CellState
import cellstate.GsmCellIdentity
import cellstate.LteCellIdentity
import cellstate.NrCellIdentity
import cellstate.TdscdmaCellIdentity
import cellstate.WcdmaCellIdentity
import kotlinx.collections.immutable.toImmutableList
import app.quadano.UnitsOfMeasurement
import ui.signal.LabelValueItemUiModel
import ui.signal.SignalMeterState
import ui.signal.SignalScreenState
import ui.signal.TabContent
import app.ui.NetworkInfoUiModelMapper
import app.ads.ChannelUtils
import app.aldeno.WifiResultMapper
import app.wifi.model.WifiConnection
import javax.inject.Inject
import wifi.WifiSignalLevels

/**
 * Stateless mapper; every formatted string comes from the injected formatters, and this class only
 * decides which rows exist and how pieces are joined.
 */
class NetworkInfoMapper @Inject constructor(
    private val networkInfoMapper: NetworkInfoUiModelMapper,
    private val cellUiMapper: CellFormatter,
    private val wifiMapper: WifiResultMapper
) {

    /**
     * Identity subtypes not matched here give null, which toCellInfo turns into an empty row list
     * rather than an error.
     */
    private fun buildCellEntries(
        cellIdentity: CellIdentity,
        config: CidPresentationConfig
    ): List<LabelValueItemUiModel>? = when (cellIdentity) {
        is CdmaCellIdentity -> buildCdmaEntries(cellIdentity, config)
        is GsmCellIdentity -> buildGsmEntries(cellIdentity, config)
        is LteCellIdentity -> buildLteEntries(cellIdentity, config)
        is NrCellIdentity -> buildNrEntries(cellIdentity, config)
        is TdscdmaCellIdentity -> buildTdscdmaEntries(cellIdentity, config)
        is WcdmaCellIdentity -> buildUmtsEntries(cellIdentity, config)
        else -> null
    }

    /**
     * BID text comes from the shared formatter so it follows the same CidPresentationConfig as the
     * other cell ids.
     */
    private fun buildCdmaEntries(cdma: CdmaCellIdentity, config: CidPresentationConfig) = buildList {
        add(LabelValueItemUiModel("SID", cdma.systemId.toString()))
        add(LabelValueItemUiModel("NID", cdma.networkId.toString()))
        add(LabelValueItemUiModel("BID", cellUiMapper.formatCellIdentity(cdma, config)))
        val location = cellUiMapper.formatLatLon(cdma)
        // Latitude and Longitude are added together or not at all, so the table never shows one
        // coordinate without the other.
        if (location != null) {
            add(LabelValueItemUiModel("Latitude", location.latitude))
            add(LabelValueItemUiModel("Longitude", location.longitude))
        }
    }

    private fun buildGsmEntries(gsm: GsmCellIdentity, config: CidPresentationConfig) = buildList {
        val lac = cellUiMapper.formatTac(gsm)
        val cid = cellUiMapper.formatPciSector(gsm, config)
        val channel = cellUiMapper.toChannelPair(gsm)
        val bsic = cellUiMapper.formatChannelSlot(gsm)

        // Each row is added only when its value is non-null, so a missing field drops its row
        // instead of showing a blank.
        if (lac != null) add(LabelValueItemUiModel("LAC", lac))
        if (cid != null) add(LabelValueItemUiModel("CID", cid))
        if (channel != null) {
            add(LabelValueItemUiModel("ARFCN", channel.channel.toString()))
            // Band is nested under the channel check, so a band row can only appear after its
            // ARFCN row.
            if (channel.band != null) add(LabelValueItemUiModel("Band", channel.band))
        }
        if (bsic != null) add(LabelValueItemUiModel("BSIC", bsic))
    }

    private fun buildLteEntries(lte: LteCellIdentity, config: CidPresentationConfig) = buildList {
        val tac = cellUiMapper.formatLteTac(lte)
        val ci = cellUiMapper.formatLteEci(lte, config)
        val pci = cellUiMapper.formatLtePci(lte, config.pciDisplayFormat)
        val channel = cellUiMapper.toLteChannelPair(lte)

        // Same pattern as the GSM rows: null values are skipped, and Band only follows a known
        // EARFCN.
        if (tac != null) add(LabelValueItemUiModel("TAC", tac))
        if (ci != null) add(LabelValueItemUiModel("CI", ci))
        if (pci != null) add(LabelValueItemUiModel("PCI", pci))
        if (channel != null) {
            add(LabelValueItemUiModel("EARFCN", channel.channel.toString()))
            if (channel.band != null) add(LabelValueItemUiModel("Band", channel.band))
        }
    }

    private fun buildNrEntries(nr: NrCellIdentity, config: CidPresentationConfig) = buildList {
        val nci = cellUiMapper.formatNrNci(nr, config)
        val pci = cellUiMapper.formatNrPci(nr, config.pciDisplayFormat)
        val channel = cellUiMapper.toNrChannelPair(nr)

        // TAC is read straight from the identity and converted with toInt, not passed through the
        // formatter like the other values.
        nr.tac?.let { add(LabelValueItemUiModel("TAC", it.toInt().toString())) }
        if (nci != null) add(LabelValueItemUiModel("NCI", nci))
        if (pci != null) add(LabelValueItemUiModel("PCI", pci))
        if (channel != null) {
            add(LabelValueItemUiModel("NRARFCN", channel.channel.toString()))
            if (channel.band != null) add(LabelValueItemUiModel("Band", channel.band))
        }
    }

    private fun buildTdscdmaEntries(tdscdma: TdscdmaCellIdentity, config: CidPresentationConfig) = buildList {
        val cid = cellUiMapper.formatTdscdmaCid(tdscdma, config)
        val cpid = cellUiMapper.formatTdscdmaCpid(tdscdma)
        val channel = cellUiMapper.toTdscdmaCellPair(tdscdma)

        // LAC is read from the identity directly; the remaining rows come from the formatter and
        // are skipped when null.
        tdscdma.lac?.let { add(LabelValueItemUiModel("LAC", it.toInt().toString())) }
        if (cid != null) add(LabelValueItemUiModel("CID", cid))
        if (cpid != null) add(LabelValueItemUiModel("CPID", cpid))
        if (channel != null) {
            add(LabelValueItemUiModel("UARFCN", channel.channel.toString()))
            if (channel.band != null) add(LabelValueItemUiModel("Band", channel.band))
        }
    }

    private fun buildUmtsEntries(wcdma: WcdmaCellIdentity, config: CidPresentationConfig) = buildList {
        val lac = cellUiMapper.formatCdmaNetworkId(wcdma)
        val cid = cellUiMapper.formatCdmaBaseStation(wcdma, config)
        val rnc = cellUiMapper.formatCdmaSid(wcdma)
        val psc = cellUiMapper.formatCdmaBid(wcdma)
        val channel = cellUiMapper.toWcdmaCellPair(wcdma)

        // Rows appear in the order added: LAC, CID, RNC, PSC, then UARFCN and Band; any null value
        // omits its row.
        if (lac != null) add(LabelValueItemUiModel("LAC", lac))
        if (cid != null) add(LabelValueItemUiModel("CID", cid))
        if (rnc != null) add(LabelValueItemUiModel("RNC", rnc))
        if (psc != null) add(LabelValueItemUiModel("PSC", psc))
        if (channel != null) {
            add(LabelValueItemUiModel("UARFCN", channel.channel.toString()))
            if (channel.band != null) add(LabelValueItemUiModel("Band", channel.band))
        }
    }

    // The span's two bounds enclose the level thresholds.
    private fun combineItems(span: IntRange, items: List<Int?>) =
        (listOf(span.first) + items.filterNotNull() + listOf(span.last)).toImmutableList()

    /**
     * Thresholds are built even when there is no value, so a Lost meter can still draw its scale.
     * Example: range -140..-44 with thresholds [-120, null, -100] gives [-140, -120, -100, -44]. A
     * value of -97.6 becomes -97 through toInt.
     */
    fun toSignalStrength(cellSignalStrengthData: CellSignalStrengthData): SignalMeterState = combineItems(
        cellSignalStrengthData.valueRange,
        cellSignalStrengthData.valueLevelThresholds,
    ).let { combinedThresholds ->
        cellSignalStrengthData.value?.toInt()?.let { value ->
            SignalMeterState.Available(
                dbm = value,
                dbmLevel = cellSignalStrengthData.level,
                dbmLevelThresholds = combinedThresholds,
            )
        } ?: SignalMeterState.Lost(
            dbmLevelThresholds = combinedThresholds,
        )
    }

    /**
     * Empty mcc, mnc or operator name strings are treated like null so they add no stray spaces to
     * the operator line.
     */
    fun toCellInfo(cellState: CellState, config: CidPresentationConfig): SignalScreenState {
        val networkInfo = cellState.network
        val signalStrengthData = cellState.cell?.cellSignalStrength?.getSignalData()
        val cellIdentity = cellState.cell?.cellIdentity
        val network = networkInfo.network
        val mcc = network?.mcc?.takeIf(String::isNotEmpty)
        val mnc = network?.mnc?.takeIf(String::isNotEmpty)
        val networkOperatorName = networkInfo.networkOperatorName
            ?.takeIf(String::isNotEmpty)
            ?.let { "($it)" }
        // Example: mcc "310", mnc "260", name "Net" gives "310 260 (Net)"; if all three are
        // missing or empty the text is null.
        return TabContent.CellData(
            operatorText = listOfNotNull(mcc, mnc, networkOperatorName)
                .joinToString(" ").ifEmpty { null },
            networkType = networkInfoMapper.networkTypeLabel(networkInfo),
            state = cellUiMapper.describeServiceState(networkInfo.state).let { state ->
                if (networkInfo.isNetworkRoaming) {
                    "$state (Roaming)"
                } else {
                    // When roaming, the state text gets " (Roaming)" appended, e.g. "In service
                    // (Roaming)".
                    state
                }
            },
            bandwidth = cellUiMapper.formatFrequencies(networkInfo.cellBandwidths),
            items = cellIdentity?.let { buildCellEntries(cellIdentity, config) }.orEmpty().toImmutableList(),
        ).let { data ->
            SignalScreenState(
                signalMeterState = signalStrengthData?.let { toSignalStrength(it) }
                    ?: SignalMeterState.Disabled,
                tabContent = data
            )
        }
    }

    /**
     * Example: frequency 5180 gives "5180 MHz" followed by the formatted band in parentheses with
     * "GHz"; with neither value the frequency text is null.
     */
    fun toWifiInfo(wifiConnection: WifiConnection, unitsOfMeasurement: UnitsOfMeasurement): SignalScreenState {
        val wifiItem = wifiMapper.connectionToNetwork(wifiConnection)
        val signalStrength = toWifiSignalStrength(wifiItem.rssi)
        val frequency = wifiItem.frequency
            ?.let { "$it MHz" }
        val band = wifiItem.band
            ?.let(BandFormatter::formatBand)
            ?.let { "($it GHz)" }
        val data = TabContent.WifiData(
            name = wifiItem.ssid,
            channels = wifiItem.channels,
            frequency = listOfNotNull(frequency, band).joinToString(" ").ifEmpty { null },
            macAddress = wifiItem.bssid,
            ipAddress = wifiItem.connection?.ipAddress?.text,
            linkSpeed = wifiItem.connection?.linkSpeed?.let { "$it Mbps" },
            distance = wifiItem.distance?.let {
                "~" + ChannelUtils.distanceFromMeters(unitsOfMeasurement, it.toFloat()) + " " + unitsOfMeasurement.abbreviation
            }
        )
        return SignalScreenState(
            signalMeterState = signalStrength,
            tabContent = data,
        )
    }

    /**
     * The threshold range runs from the lower signal bound up to 0, and the same level count 5 is
     * passed to levelLabel below; change both together.
     */
    fun toWifiSignalStrength(signal: Int?): SignalMeterState {
        val signalData = WifiSignalLevels
        val thresholds = combineItems(
            IntRange(signalData.signalSpan.first, 0),
            signalData.levelRanges(5).toList()
        )
        // A null RSSI gives a Lost meter that keeps the thresholds, so the scale still draws
        // without a reading.
        return if (signal != null) {
            SignalMeterState.Available(
                dbm = signal,
                dbmLevel = signalData.levelLabel(signal, 5),
                dbmLevelThresholds = thresholds,
            )
        } else {
            SignalMeterState.Lost(thresholds)
        }
    }

    companion object
}
