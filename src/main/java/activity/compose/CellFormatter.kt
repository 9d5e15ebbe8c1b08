/*
 * Turns cell identities from several radio technologies into display strings and channel UI
 * models, and returns null whenever the identity lacks the field asked for. Cell IDs go through
 * CellFormatter2.formatValue with the presentation config and a fixed integer argument per call
 * site. Channel numbers are paired with a band looked up through the injected DeviceInfoProvider.
 * The methods keep no state of their own, so they can be called in any order.
 */
package activity.compose

import app.cell.ui.CdmaLocationUiModel
import app.cell.ui.ChannelInfoUiModel
import app.quadano.PciDisplayFormat
import app.radio.band.DeviceInfoProvider
import javax.inject.Inject
import cellstate.CdmaCellIdentity
import cellstate.GsmCellIdentity
import cellstate.LteCellIdentity
import cellstate.NrCellIdentity
import cellstate.TdscdmaCellIdentity
import cellstate.WcdmaCellIdentity

class CellFormatter @Inject constructor(
    private val bandHelper: DeviceInfoProvider
) {
    fun formatCellIdentity(cellIdentity: CdmaCellIdentity, config: CidPresentationConfig): String {
        // The CDMA base station ID is read without an availability check, so this is the only
        // cell-ID formatter here that never returns null.
        return CellFormatter2.formatValue(config, cellIdentity.baseStationId.toLong(), 4)
    }

    fun formatLatLon(cellIdentity: CdmaCellIdentity): CdmaLocationUiModel? {
        // Without a location the result is null; otherwise each coordinate gets six decimal places
        // and a degree sign, formatted in the default locale.
        if (!cellIdentity.hasLocation()) return null
        return CdmaLocationUiModel(
            "%.6f°".format(cellIdentity.latitudeDegrees),
            "%.6f°".format(cellIdentity.longitudeDegrees)
        )
    }

    /**
     * Zero and Int.MAX_VALUE entries are dropped, each kHz value becomes whole MHz by integer
     * division, and the values are joined with plus signs, so [1842500, 0, 2140000] gives
     * "1842+2140 MHz". Null input, or nothing left after filtering, gives null.
     */
    fun formatFrequencies(frequenciesKhz: List<Int>?): String? {
        val list = frequenciesKhz ?: return null
        return list.filter { it != 0 && it != Int.MAX_VALUE }
            .takeIf { it.isNotEmpty() }
            ?.map { it / 1000 }
            ?.joinToString("+", postfix = " MHz")
    }

    fun formatChannelSlot(cellIdentity: GsmCellIdentity): String? {
        // Only a BSIC in 0..63 is accepted, which keeps both three-bit fields below valid.
        val raw = cellIdentity.bsic.takeIf { cellIdentity.hasBsic() && it >= 0 && it < 64 }
        return raw?.let {
            // The upper three bits and the lower three bits are printed after the raw value, so 10
            // (binary 001010) gives "10 1:2" and 45 (binary 101101) gives "45 5:5".
            val tn = (it shr 3) and 0x07
            val sn = it and 0x07
            "$it $tn:$sn"
        }
    }

    fun toChannelPair(cellIdentity: GsmCellIdentity): ChannelInfoUiModel? {
        return cellIdentity.arfcn.takeIf { cellIdentity.hasArfcn() }?.let { arfcn ->
            ChannelInfoUiModel(arfcn, bandHelper.gsmBand(arfcn, cellIdentity.network?.mcc))
        }
    }

    fun formatPciSector(cellIdentity: GsmCellIdentity, config: CidPresentationConfig): String? {
        return if (cellIdentity.hasCid()) {
            CellFormatter2.formatValue(config, cellIdentity.cid.toLong(), 3)
        } else null
    }

    fun formatTac(cellIdentity: GsmCellIdentity): String? =
        cellIdentity.lac.takeIf { cellIdentity.hasLac() }?.toString()

    fun toLteChannelPair(cellIdentity: LteCellIdentity): ChannelInfoUiModel? {
        return cellIdentity.takeIf { it.hasEarfcn() }?.let {
            // The band lookup gets the identity's reported band list along with the EARFCN.
            ChannelInfoUiModel(it.earfcn, bandHelper.lteBand(it.earfcn, cellIdentity.bands))
        }
    }

    fun formatLteEci(cellIdentity: LteCellIdentity, config: CidPresentationConfig): String? {
        return cellIdentity.takeIf { it.hasCi() }?.let {
            CellFormatter2.formatValue(config, it.ci.toLong(), 1)
        }
    }
    fun formatLtePci(cellIdentity: LteCellIdentity, pciDisplayFormat: PciDisplayFormat): String? =
        cellIdentity.pci.takeIf { cellIdentity.hasPci() }?.let { formatPci(it, pciDisplayFormat) }

    fun formatLteTac(cellIdentity: LteCellIdentity): String? =
        cellIdentity.tac.takeIf { cellIdentity.hasTac() }?.toString()

    fun toNrChannelPair(cellIdentity: NrCellIdentity): ChannelInfoUiModel? {
        return cellIdentity.takeIf { it.hasNrArfcn() }?.let {
            ChannelInfoUiModel(
                it.nrArfcn,
                bandHelper.nrBand(it.nrArfcn, cellIdentity.bands)
            )
        }
    }

    fun formatNrNci(cellIdentity: NrCellIdentity, config: CidPresentationConfig): String? {
        // Here nci is nullable, so its nullness decides whether anything is shown, not a
        // has-check.
        return cellIdentity.nci?.let { CellFormatter2.formatValue(config, it, 6) }
    }

    fun formatNrPci(cellIdentity: NrCellIdentity, pciDisplayFormat: PciDisplayFormat): String? =
        cellIdentity.pci.takeIf { cellIdentity.hasPci() }?.let { formatPci(it, pciDisplayFormat) }

    fun formatPci(pci: Int, pciDisplayFormat: PciDisplayFormat): String = when (pciDisplayFormat) {
        PciDisplayFormat.PCI -> pci.toString()
        // The PCI is split into the quotient and remainder of division by 3, so PCI 301 is shown
        // as "100/1".
        PciDisplayFormat.SSS_PSS -> "${pci / 3}/${pci % 3}"
    }

    /**
     * Any code outside 0..3, negatives included, falls back to "UNKNOWN".
     */
    fun describeServiceState(state: Int): String = when (state) {
        0 -> "IN SERVICE"
        1 -> "OUT OF SERVICE"
        2 -> "EMERGENCY ONLY"
        3 -> "POWER OFF"
        else -> "UNKNOWN"
    }

    fun toTdscdmaCellPair(cellIdentity: TdscdmaCellIdentity): ChannelInfoUiModel? {
        return cellIdentity.uarfcn.takeIf { cellIdentity.hasUarfcn() }?.let {
            ChannelInfoUiModel(
                it,
                null
            )
        }
    }

    fun formatTdscdmaCid(cellIdentity: TdscdmaCellIdentity, config: CidPresentationConfig): String? {
        // The nullable cid alone decides whether a value is shown, with no has-check.
        return cellIdentity.cid?.let { CellFormatter2.formatValue(config, it.toLong(), 5) }
    }

    fun formatTdscdmaCpid(cellIdentity: TdscdmaCellIdentity): String? =
        cellIdentity.cpid.takeIf { cellIdentity.hasCpid() }?.toString()

    fun toWcdmaCellPair(cellIdentity: WcdmaCellIdentity): ChannelInfoUiModel? {
        return cellIdentity.uarfcn.takeIf { cellIdentity.hasUarfcn() }?.let {
            ChannelInfoUiModel(
                it,
                bandHelper.wcdmaBand(it)
            )
        }
    }

    fun formatCdmaBaseStation(cellIdentity: WcdmaCellIdentity, config: CidPresentationConfig): String? {
        return if (cellIdentity.hasCid()) {
            CellFormatter2.formatValue(config, cellIdentity.cid.toLong(), 2)
        } else null
    }

    fun formatCdmaNetworkId(cellIdentity: WcdmaCellIdentity): String? =
        cellIdentity.lac.takeIf { cellIdentity.hasLac() }?.toString()

    fun formatCdmaBid(cellIdentity: WcdmaCellIdentity): String? =
        cellIdentity.psc.takeIf { cellIdentity.hasPsc() }?.toString()

    fun formatCdmaSid(cellIdentity: WcdmaCellIdentity): String? =
        cellIdentity.rncId.takeIf { cellIdentity.hasLongCid() }?.toString()
}
