/*
 * Converts Android telephony CellInfo objects into the app's own cell models, normalising identity
 * fields and signal measurements as it goes. parseCell is the entry point: it dispatches on the
 * runtime cell type to a per-technology builder. For GSM, LTE and WCDMA, the builder pairs an
 * identity helper with a strength helper chosen by whether the device runs API 29 or later.
 * Int.MAX_VALUE marks an unknown integer throughout, and each helper first maps that technology's
 * placeholder values onto it. Later steps either fill the gap from the combined SignalStrength or
 * a GsmCellLocation, or turn it into null before clamping to the technology's range from
 * app.thresholds. The class keeps no state, so its methods may be called in any order.
 */
package app.cellstate

import android.os.Build
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellLocation
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength
import android.telephony.gsm.GsmCellLocation
import telephony.info.CarrierIdentifier
import cellstate.CdmaCellIdentity
import cellstate.CdmaCellInfo
import cellstate.CellSignalStrengthCdma as CdmaSignalStrength
import cellstate.CellSignalStrengthData
import cellstate.GsmCellIdentity
import cellstate.GsmCellInfo
import cellstate.CellSignalStrengthGsm as GsmSignalStrength
import cellstate.LteCellIdentity
import cellstate.CellInfoLte as LteCellInfo
import cellstate.CellSignalStrengthLte as LteSignalStrength
import cellstate.CellInfo2 as MyCell
import cellstate.NetworkInfo2 as NetworkInfo
import cellstate.NrCellIdentity
import cellstate.CellInfoNr as NrCellInfo
import cellstate.CellSignalStrengthNr2 as NrSignalStrength
import cellstate.TdscdmaCellIdentity
import cellstate.CellInfoTdscdma as TdscdmaCellInfo
import cellstate.CellSignalStrengthTdscdma2 as TdscdmaSignalStrength
import cellstate.WcdmaCellIdentity
import cellstate.CellInfoWcdma as WcdmaCellInfo
import cellstate.CellSignalStrengthWcdma2 as WcdmaSignalStrength
import telephony.cellinfo.csiCqiReport
import telephony.cellinfo.csiCqiTableIndex
import telephony.cellinfo.ecNo
import telephony.cellinfo.getArfcnCompat
import telephony.cellinfo.getBands
import telephony.cellinfo.getBandwidth
import telephony.cellinfo.getBsicCompat
import telephony.cellinfo.getCellSignalStrength
import telephony.cellinfo.getCqiCompat
import telephony.cellinfo.getCqiTableIndexCompat
import telephony.cellinfo.getEarfcn
import telephony.cellinfo.getLteCqi
import telephony.cellinfo.getLteRssnr
import telephony.cellinfo.getRsrpCompat
import telephony.cellinfo.getRsrqCompat
import telephony.cellinfo.getRssiCompat
import telephony.cellinfo.getRssnrCompat
import telephony.cellinfo.getTimingAdvanceCompat
import telephony.cellinfo.getUarfcnCompat
import telephony.cellinfo.getWcdmaRscp
import telephony.cellinfo.parseRssi
import telephony.cellinfo.rscp
import telephony.cellinfo.rssi
import telephony.cellinfo.timingAdvanceMicros
import app.thresholds.CdmaSignalRange
import app.thresholds.GsmSignalRange
import app.thresholds.LteSignalRange
import app.thresholds.NrSignalRange
import app.thresholds.TdscdmaSignalRange
import app.thresholds.WcdmaSignalRange

/**
 * Holds no fields; each result depends only on the arguments, the device API level and the static
 * range objects.
 */
class CellInfoMapper {
    /**
     * Builds a GSM identity by mapping each field's placeholder values to Int.MAX_VALUE. The
     * carrier comes from the MCC/MNC pair when CarrierIdentifier.carrierFromIds returns one,
     * otherwise from networkInfo.network.
     */
    private fun gsmIdentity(networkInfo: NetworkInfo, gsm: CellIdentityGsm): GsmCellIdentity {
        var mcc = gsm.mcc
        var mnc = gsm.mnc
        val lac = gsm.lac
        val cid = gsm.cid
        val arfcn = gsm.getArfcnCompat()
        val bsic = gsm.getBsicCompat()
        // Only the pair 0/0 counts as "no operator", and then both become Int.MAX_VALUE before the
        // carrier lookup; an MCC of 0 with a non-zero MNC is passed on unchanged.
        if (mcc == 0 && mnc == 0) {
            mcc = Int.MAX_VALUE
            mnc = Int.MAX_VALUE
        }
        // Each field has its own placeholder set. For example, a cid of -1, 0 or 0xFFFF becomes
        // Int.MAX_VALUE, while a bsic is replaced only when it is 0.
        return GsmCellIdentity(
            network = CarrierIdentifier.carrierFromIds(mcc, mnc)
                ?: networkInfo.network,
            lac = if (lac == 0 || lac == 0xFFFF) Int.MAX_VALUE else lac,
            cid = if (cid == -1 || cid == 0 || cid == 0xFFFF) Int.MAX_VALUE else cid,
            arfcn = if (arfcn == 0 || arfcn == 0xFFFF) Int.MAX_VALUE else arfcn,
            bsic = if (bsic == 0) Int.MAX_VALUE else bsic
        )
    }

    /**
     * Builds the GSM signal strength on API 29 and above.
     * For the registered cell, an unknown or -51 RSSI is replaced by the RSSI
     * reported through [strength].
     *
     * @param registered whether this cell is treated as registered
     * @param gsm the signal strength of the cell
     * @param strength the combined [SignalStrength], used as fallback for registered cells
     * @return a [GsmSignalStrength] with the RSSI in dBm
     */
    private fun gsmStrengthApi29(
        registered: Boolean,
        gsm: CellSignalStrengthGsm,
        strength: SignalStrength?
    ): GsmSignalStrength {
        var timingAdvance: Int = gsm.getTimingAdvanceCompat()
        // -1, 0 and 0xdb are treated as unknown
        if (timingAdvance == -1 || timingAdvance == 0 || timingAdvance == 0xdb) {
            timingAdvance = Int.MAX_VALUE
        }
        // Starts from the cell's own RSSI in dBm; Int.MAX_VALUE here already means unknown.
        var rssi = gsm.getRssiCompat()
        // Only a registered cell may borrow from the GSM entry of the combined SignalStrength. For
        // any other cell, a reading of -51 is discarded as unknown.
        if (registered) {
            val otherRssi = strength?.let { getCellSignalStrength(it, CellSignalStrengthGsm::class.java) }?.getRssiCompat()
            // Borrowing needs the cell value to be unknown or -51 and the fallback to differ.
            // Example: the cell reports -51 and SignalStrength reports -85, so rssi becomes -85. A
            // cell value of -70 is kept even when the fallback differs.
            if (otherRssi != null
                && (rssi == Int.MAX_VALUE || rssi == -51)
                && otherRssi != rssi
            ) {
                rssi = otherRssi
            }
        } else {
            if (rssi == -51) rssi = Int.MAX_VALUE
        }
        // An unknown value stays null rather than being clamped, so CellSignalStrengthData gets
        // null. A known value is clamped into GsmSignalRange.span(), and the thresholds are
        // computed from the clamped value.
        val rssiDbm = rssi.takeIf { it != Int.MAX_VALUE }?.coerceIn(GsmSignalRange.span())
        return GsmSignalStrength(
            rssiData = CellSignalStrengthData(rssiDbm, GsmSignalRange.span(), GsmSignalRange.thresholds(rssiDbm), GsmSignalRange.ranges().toList()),
            timingAdvance = timingAdvance
        )
    }

    /**
     * Builds the GSM signal strength below API 29.
     * The ASU level (0-31, 99 = unknown) is converted to dBm via [SignalAdjuster].
     * For the registered cell, [SignalStrength.getGsmSignalStrength] is used as a fallback.
     *
     * @param registered whether this cell is treated as registered
     * @param gsm the signal strength of the cell
     * @param strength the combined [SignalStrength], used as fallback for registered cells
     * @param dbmAdjustType the ASU-to-dBm conversion
     * @return a [GsmSignalStrength] with the RSSI converted from ASU
     */
    private fun gsmStrengthLegacy(
        registered: Boolean,
        gsm: CellSignalStrengthGsm,
        strength: SignalStrength?,
        dbmAdjustType: DbmAdjustType
    ): GsmSignalStrength {
        var timingAdvance: Int = gsm.getTimingAdvanceCompat()
        // -1, 0 and 0xdb are treated as unknown
        if (timingAdvance == -1 || timingAdvance == 0 || timingAdvance == 0xdb) {
            timingAdvance = Int.MAX_VALUE
        }
        // Starts from the cell's ASU level, before any conversion to dBm.
        var asu = gsm.asuLevel
        if (registered) {
            if (strength != null) {
                val otherAsu = strength.gsmSignalStrength
                // For the registered cell, both 99 and 31 are swapped for
                // SignalStrength.gsmSignalStrength when that value differs. Example: asu 31 with a
                // fallback of 20 gives 20. A fallback of 99 also replaces 31, so the result
                // becomes unknown.
                if ((asu == 99 || asu == 31) && otherAsu != asu) {
                    asu = otherAsu
                }
            }
        } else {
            // For other cells, 31 is folded into 99 so it reaches the conversion as the unknown
            // level.
            if (asu == 31) asu = 99
        }
        // The conversion depends on dbmAdjustType. Its result is then checked against
        // Int.MAX_VALUE, the marker for unknown, before clamping.
        val rssi = SignalAdjuster.adjustGsm(asu, dbmAdjustType)
        val rssiDbm = rssi.takeIf { it != Int.MAX_VALUE }?.coerceIn(GsmSignalRange.span())
        return GsmSignalStrength(
            rssiData = CellSignalStrengthData(rssiDbm, GsmSignalRange.span(), GsmSignalRange.thresholds(rssiDbm), GsmSignalRange.ranges().toList()),
            timingAdvance = timingAdvance
        )
    }

    /**
     * Builds an LTE identity. Placeholders are mapped to Int.MAX_VALUE, and an unknown tac or ci
     * may then be filled from a legacy GsmCellLocation.
     */
    private fun lteIdentity(
        networkInfo: NetworkInfo,
        lte: CellInfoLte,
        location: CellLocation?
    ): LteCellIdentity {
        val cellIdentity = lte.cellIdentity
        var mcc = cellIdentity.mcc
        var mnc = cellIdentity.mnc
        var tac = cellIdentity.tac
        var ci = cellIdentity.ci
        var earfcn = getEarfcn(cellIdentity)

        if (mcc == 0 && mnc == 0) {
            mcc = Int.MAX_VALUE
            mnc = Int.MAX_VALUE
        }

        // A tac of 0 or 0xffff is treated as unknown.
        if (tac == 0 || tac == 0xffff) {
            tac = Int.MAX_VALUE
        }
        // A ci of -1, 0 or 0xfffffff is treated as unknown.
        if (ci == -1 || ci == 0 || ci == 0xfffffff) {
            ci = Int.MAX_VALUE
        }

        // Only 0 counts as an unknown EARFCN.
        if (earfcn == 0) {
            earfcn = Int.MAX_VALUE
        }
        // The carrier is resolved before the location step, which only changes tac and ci.
        val network = CarrierIdentifier.carrierFromIds(mcc, mnc)
            ?: networkInfo.network
        // A GsmCellLocation fills only values that are still unknown. Its lac must not be -1 or
        // 0xffff, and its cid must not be -1. Example: the cell reports tac 0 and the location
        // reports lac 4660, so tac becomes 4660. A location lac of 0 is still copied.
        if (location is GsmCellLocation) {
            if (tac == Int.MAX_VALUE) {
                location.lac.let {
                    if (it != -1 && it != 0xffff) {
                        tac = it
                    }
                }
            }
            if (ci == Int.MAX_VALUE) {
                location.cid.let {
                    if (it != -1) {
                        ci = it
                    }
                }
            }
        }
        // pci and bandwidth pass through unchanged. An empty band list is stored as null.
        return LteCellIdentity(
            network = network,
            tac = tac,
            ci = ci,
            pci = cellIdentity.pci,
            earfcn = earfcn,
            bandwidth = getBandwidth(cellIdentity),
            bands = getBands(cellIdentity).toMutableList().takeIf { it.isNotEmpty() }
        )
    }

    /**
     * API 29+ LTE strength. All values are read through compat helpers and placeholders are mapped
     * to Int.MAX_VALUE. For a registered cell, gaps are then filled from the LTE entry of the
     * combined SignalStrength.
     */
    private fun lteStrengthApi29(
        registered: Boolean,
        lte: CellSignalStrengthLte,
        strength: SignalStrength?
    ): LteSignalStrength {
        var timingAdvance = lte.timingAdvance
        val rsrp = lte.getRsrpCompat()
        var rssnr = lte.getRssnrCompat()
        var cqi = lte.getCqiCompat()
        var rssi = lte.getRssiCompat()
        val rsrq = lte.getRsrqCompat()
        val cqiTableIndex = lte.getCqiTableIndexCompat()
        // rssnr and cqi share the placeholder set 0 and 0xfffffff. Timing advance additionally
        // treats -1 as unknown.
        if (rssnr == 0 || rssnr == 0xfffffff) {
            rssnr = Int.MAX_VALUE
        }
        if (cqi == 0 || cqi == 0xfffffff) {
            cqi = Int.MAX_VALUE
        }
        if (timingAdvance == -1 || timingAdvance == 0 || timingAdvance == 0xfffffff) {
            timingAdvance = Int.MAX_VALUE
        }
        // The fallback never touches rsrp, rsrq or cqiTableIndex.
        if (registered) {
            strength?.let { getCellSignalStrength(it, CellSignalStrengthLte::class.java) }
                ?.let {
                    // The fallback rssnr replaces the cell's value whenever it is known and
                    // non-zero, even if the cell already had a valid rssnr.
                    val otherRssnr = it.getRssnrCompat()
                    if (otherRssnr != Int.MAX_VALUE && otherRssnr != 0) {
                        rssnr = otherRssnr
                    }
                    if (cqi == Int.MAX_VALUE) {
                        // A cqi is borrowed only while still unknown, and a fallback of 0 is
                        // skipped.
                        val otherCqi = it.getCqiCompat()
                        if (otherCqi != 0) {
                            cqi = otherCqi
                        }
                    }
                    if (rssi == Int.MAX_VALUE) {
                        // The fallback rssi is copied as is, so it may itself be Int.MAX_VALUE.
                        rssi = it.getRssiCompat()
                    }
                }
        }

        // Only RSRP is clamped and carries range data. The other values are stored raw, with
        // Int.MAX_VALUE meaning unknown.
        val rsrpDbm = rsrp.takeIf { it != Int.MAX_VALUE }?.coerceIn(LteSignalRange.span())
        return LteSignalStrength(
            rsrpData = CellSignalStrengthData(rsrpDbm, LteSignalRange.span(), LteSignalRange.thresholds(rsrpDbm), LteSignalRange.ranges().toList()),
            rssi = rssi,
            rsrq = rsrq,
            rssnr = rssnr,
            cqi = cqi,
            cqiTableIndex = cqiTableIndex,
            timingAdvance = timingAdvance
        )
    }

    /**
     * LTE strength below API 29. It uses the same placeholder mapping as the API 29 path. RSSI is
     * derived from the ASU level, and the registered fallback reads the legacy SignalStrength
     * accessors.
     */
    private fun lteStrengthLegacy(
        registered: Boolean,
        lte: CellSignalStrengthLte,
        strength: SignalStrength?,
        dbmAdjustType: DbmAdjustType
    ): LteSignalStrength {
        // The ASU level feeds only the RSSI conversion; RSRP is read directly.
        val signalStrength = lte.asuLevel
        val rsrp = lte.getRsrpCompat()
        var rssnr = lte.getRssnrCompat()
        var cqi = lte.getCqiCompat()
        val rsrq = lte.getRsrqCompat()
        val cqiTableIndex = lte.getCqiTableIndexCompat()
        var timingAdvance = lte.timingAdvance
        if (rssnr == 0 || rssnr == 0xfffffff) {
            rssnr = Int.MAX_VALUE
        }
        if (cqi == 0 || cqi == 0xfffffff) {
            cqi = Int.MAX_VALUE
        }
        if (timingAdvance == -1 || timingAdvance == 0 || timingAdvance == 0xfffffff) {
            timingAdvance = Int.MAX_VALUE
        }
        // Unlike the API 29 path, the fallback rssnr goes through LteSignalRange.rssnrFor before
        // it is stored. It still overrides any value the cell reported. A cqi is borrowed only
        // while unknown and only when the fallback is non-zero.
        if (registered && strength != null) {
            val otherRssnr = getLteRssnr(strength)
            if (otherRssnr != Int.MAX_VALUE && otherRssnr != 0) {
                rssnr = LteSignalRange.rssnrFor(otherRssnr)
            }
            val otherCqi = getLteCqi(strength)
            if (cqi == Int.MAX_VALUE && otherCqi != 0) {
                cqi = otherCqi
            }
        }
        // RSSI comes only from the ASU conversion under the configured adjust type and is never
        // taken from the fallback.
        val rssi = SignalAdjuster.adjustLte(signalStrength, dbmAdjustType)
        val rsrpDbm = rsrp.takeIf { it != Int.MAX_VALUE }?.coerceIn(LteSignalRange.span())
        return LteSignalStrength(
            rsrpData = CellSignalStrengthData(rsrpDbm, LteSignalRange.span(), LteSignalRange.thresholds(rsrpDbm), LteSignalRange.ranges().toList()),
            rssi = rssi,
            rsrq = rsrq,
            rssnr = rssnr,
            cqi = cqi,
            cqiTableIndex = cqiTableIndex,
            timingAdvance = timingAdvance
        )
    }

    /**
     * Builds an NR cell; parseCell reaches it only on API 29+. CellInfoNr exposes its identity and
     * strength as base types, which is why both are cast before use.
     */
    private fun nrCell(networkInfo: NetworkInfo, nr: CellInfoNr): MyCell {
        val cellIdentity = nr.cellIdentity as CellIdentityNr
        val strength = nr.cellSignalStrength as CellSignalStrengthNr
        return NrCellInfo(
            isRegistered = nr.isRegistered,
            cellIdentity = NrCellIdentity(
                CarrierIdentifier
                    .carrierFromIds(
                        cellIdentity.mccString?.toInt() ?: Int.MAX_VALUE,
                        cellIdentity.mncString?.toInt() ?: Int.MAX_VALUE
                    ) ?: networkInfo.network,
                tac = cellIdentity.tac.takeIf { it != Int.MAX_VALUE && it != 0 },
                nci = cellIdentity.nci.takeIf {
                    // nci is a Long, so the check rejects Int.MAX_VALUE widened to Long
                    // (2147483647L), Long.MAX_VALUE and 0. Any rejected value becomes null.
                    it != 2147483647L && it != Long.MAX_VALUE && it != 0L
                },
                pci = cellIdentity.pci,
                nrArfcn = cellIdentity.nrarfcn,
                bands = getBands(cellIdentity).toMutableList().takeIf { it.isNotEmpty() }
            ),
            cellSignalStrength = nrStrength(strength)
        )
    }

    /**
     * Maps an NR strength on its own. Only ssRsrp is clamped into NrSignalRange.span() and given
     * thresholds. The CSI and SS quality values are stored exactly as reported.
     * timingAdvanceMicros is null when the helper returns null or Int.MAX_VALUE.
     */
    fun nrStrength(cellSignalStrength: CellSignalStrengthNr): NrSignalStrength {
        val ssRsrp = cellSignalStrength.ssRsrp.takeIf { it != Int.MAX_VALUE }
            ?.coerceIn(NrSignalRange.span())
        return NrSignalStrength(
            csiRsrp = cellSignalStrength.csiRsrp,
            csiRsrq = cellSignalStrength.csiRsrq,
            csiSinr = cellSignalStrength.csiSinr,
            csiCqiTableIndex = cellSignalStrength.csiCqiTableIndex(),
            csiCqiReport = cellSignalStrength.csiCqiReport(),
            ssRsrpData = CellSignalStrengthData(ssRsrp, NrSignalRange.span(), NrSignalRange.thresholds(ssRsrp), NrSignalRange.ranges().toList()),
            ssRsrq = cellSignalStrength.ssRsrq,
            ssSinr = cellSignalStrength.ssSinr,
            timingAdvanceMicros = cellSignalStrength.timingAdvanceMicros()?.takeIf { it != Int.MAX_VALUE }
        )
    }

    /**
     * Builds a TD-SCDMA cell; parseCell reaches it only on API 29+. A lac or cid equal to
     * Int.MAX_VALUE or 0 becomes null. cpid and uarfcn pass through unchanged.
     */
    private fun tdscdmaCell(networkInfo: NetworkInfo, tdscdma: CellInfoTdscdma): TdscdmaCellInfo {
        val cellIdentity: CellIdentityTdscdma = tdscdma.cellIdentity
        val cellSignalStrength: CellSignalStrengthTdscdma = tdscdma.cellSignalStrength
        // A null MCC or MNC string becomes Int.MAX_VALUE before the carrier lookup.
        val mcc = cellIdentity.mccString?.toInt() ?: Int.MAX_VALUE
        val mnc = cellIdentity.mncString?.toInt() ?: Int.MAX_VALUE
        return TdscdmaCellInfo(
            isRegistered = tdscdma.isRegistered,
            cellIdentity = TdscdmaCellIdentity(
                CarrierIdentifier.carrierFromIds(mcc, mnc) ?: networkInfo.network,
                lac = cellIdentity.lac.takeIf { it != Int.MAX_VALUE && it != 0 },
                cid = cellIdentity.cid.takeIf { it != Int.MAX_VALUE && it != 0 },
                cpid = cellIdentity.getCpid(),
                uarfcn = cellIdentity.getUarfcn()
            ),
            cellSignalStrength = TdscdmaSignalStrength(
                rscpData = cellSignalStrength.rscp.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(TdscdmaSignalRange.span()).let {
                        // Because let follows the safe call without "?", CellSignalStrengthData is
                        // always built. When the RSCP is unknown, both its value and its
                        // thresholds input are null.
                        CellSignalStrengthData(it, TdscdmaSignalRange.span(), TdscdmaSignalRange.thresholds(it), TdscdmaSignalRange.ranges().toList())
                    },
                rssi = cellSignalStrength.parseRssi()
            )
        )
    }

    /**
     * Builds a WCDMA identity. It follows the same pattern as lteIdentity: placeholders become
     * Int.MAX_VALUE, then an unknown lac or cid may be filled from a GsmCellLocation.
     */
    private fun wcdmaIdentity(
        networkInfo: NetworkInfo,
        wcdma: CellInfoWcdma,
        location: CellLocation?
    ): WcdmaCellIdentity {
        val cellIdentity = wcdma.cellIdentity
        var mcc = cellIdentity.mcc
        var mnc = cellIdentity.mnc
        var lac = cellIdentity.lac
        var cid = cellIdentity.cid
        val psc = cellIdentity.psc
        val uarfcn = cellIdentity.getUarfcnCompat()
        if (mcc == 0 && mnc == 0) {
            mcc = Int.MAX_VALUE
            mnc = Int.MAX_VALUE
        }
        // A lac of 0 or 0xffff is treated as unknown.
        if (lac == 0 || lac == 0xffff) {
            lac = Int.MAX_VALUE
        }
        // A cid of -1 or 0 is treated as unknown; unlike LTE, no upper placeholder is checked.
        if (cid == -1 || cid == 0) {
            cid = Int.MAX_VALUE
        }
        val network = CarrierIdentifier.carrierFromIds(mcc, mnc)
            ?: networkInfo.network
        // Here the location value is rejected only when it is -1. A location lac of 0xffff is
        // therefore copied.
        if (location is GsmCellLocation) {
            if (lac == Int.MAX_VALUE) {
                location.lac.let {
                    if (it != -1) {
                        lac = it
                    }
                }
            }
            if (cid == Int.MAX_VALUE) {
                location.cid.let {
                    if (it != -1) {
                        cid = it
                    }
                }
            }
        }
        // A psc or uarfcn of 0 is stored as Int.MAX_VALUE.
        return WcdmaCellIdentity(
            network = network,
            lac = lac,
            cid = cid,
            psc = if (psc == 0) Int.MAX_VALUE else psc,
            uarfcn = if (uarfcn == 0) Int.MAX_VALUE else uarfcn
        )
    }

    /**
     * API 29+ WCDMA strength. RSCP, RSSI and Ec/No have separate placeholder sets. A registered
     * cell may then borrow RSCP and Ec/No from the WCDMA entry of SignalStrength.
     */
    private fun wcdmaStrengthApi29(
        registered: Boolean,
        wcdma: CellSignalStrengthWcdma,
        strength: SignalStrength?
    ): WcdmaSignalStrength {
        var rscp = wcdma.rscp()
        var rssi = wcdma.rssi()
        var ecNo = wcdma.ecNo()

        // An RSCP of -24 or -120, an RSSI of -51, and an Ec/No of -24 or 0 are all treated as
        // unknown.
        if (rscp == -24 || rscp == -120) {
            rscp = Int.MAX_VALUE
        }

        if (rssi == -51) {
            rssi = Int.MAX_VALUE
        }

        if (ecNo == -24 || ecNo == 0) {
            ecNo = Int.MAX_VALUE
        }
        // The fallback fills only rscp and ecNo, and only while unknown. RSSI is never borrowed.
        // Borrowed values are copied without repeating the placeholder checks.
        if (registered) {
            strength?.let { getCellSignalStrength(it, CellSignalStrengthWcdma::class.java) }
                ?.let { otherWcdma ->
                    if (rscp == Int.MAX_VALUE) {
                        rscp = otherWcdma.rscp()
                    }
                    if (ecNo == Int.MAX_VALUE) {
                        ecNo = otherWcdma.ecNo()
                    }
                }
        }
        // RSSI and RSCP are clamped into their own spans and carry separate threshold data. ecNo
        // is stored raw.
        val rssiDbm = rssi.takeIf { it != Int.MAX_VALUE }?.coerceIn(WcdmaSignalRange.rssiSpan())
        val rscpDbm = rscp.takeIf { it != Int.MAX_VALUE }?.coerceIn(WcdmaSignalRange.rscpSpan())
        return WcdmaSignalStrength(
            rssiData = CellSignalStrengthData(rssiDbm, WcdmaSignalRange.rssiSpan(), WcdmaSignalRange.rssiThresholds(rssiDbm), WcdmaSignalRange.rssiRanges().toList()),
            rscpData = CellSignalStrengthData(rscpDbm, WcdmaSignalRange.rscpSpan(), WcdmaSignalRange.rscpThresholds(rscpDbm), WcdmaSignalRange.rscpRanges().toList()),
            ecNo = ecNo
        )
    }

    /**
     * WCDMA strength below API 29. RSSI comes from the ASU level, RSCP only from SignalStrength,
     * and Ec/No is always unknown.
     */
    private fun wcdmaStrengthLegacy(
        registered: Boolean,
        wcdma: CellSignalStrengthWcdma,
        strength: SignalStrength?,
        dbmAdjustType: DbmAdjustType
    ): WcdmaSignalStrength {
        var signalStrength = wcdma.asuLevel
        // Unlike GSM, 31 is folded into 99 for every cell, registered or not.
        if (signalStrength == 31) {
            signalStrength = 99
        }
        // RSCP is read from SignalStrength only on API 28+ and only for a registered cell with a
        // non-null strength. In every other case it stays unknown.
        val rscp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && registered
            && strength != null
        ) {
            getWcdmaRscp(strength)
        } else {
            Int.MAX_VALUE
        }
        // The ASU-to-dBm conversion depends on dbmAdjustType. An Int.MAX_VALUE result becomes null
        // below.
        val rssi = SignalAdjuster.adjustWcdma(signalStrength, dbmAdjustType)
        val rssiDbm = rssi.takeIf { it != Int.MAX_VALUE }?.coerceIn(WcdmaSignalRange.rssiSpan())
        val rscpDbm = rscp.takeIf { it != Int.MAX_VALUE }?.coerceIn(WcdmaSignalRange.rscpSpan())
        return WcdmaSignalStrength(
            rssiData = CellSignalStrengthData(rssiDbm, WcdmaSignalRange.rssiSpan(), WcdmaSignalRange.rssiThresholds(rssiDbm), WcdmaSignalRange.rssiRanges().toList()),
            rscpData = CellSignalStrengthData(rscpDbm, WcdmaSignalRange.rscpSpan(), WcdmaSignalRange.rscpThresholds(rscpDbm), WcdmaSignalRange.rscpRanges().toList()),
            ecNo = Int.MAX_VALUE
        )
    }

    /**
     * Builds a CDMA cell. The carrier always comes from networkInfo.network, because no MCC/MNC
     * lookup is made. Coordinates are validated, then converted, and each strength value is either
     * clamped into its span or set to null.
     */
    fun cdmaCell(networkInfo: NetworkInfo, cellInfoCdma: CellInfoCdma): CdmaCellInfo {
        val cellIdentity = cellInfoCdma.cellIdentity
        val cellSignalStrength = cellInfoCdma.cellSignalStrength
        var latitude = cellIdentity.latitude
        var longitude = cellIdentity.longitude
        // If either coordinate is 0, both are discarded.
        if (latitude == 0 || longitude == 0) {
            latitude = Int.MAX_VALUE
            longitude = Int.MAX_VALUE
        }
        // Positions beyond +/-90 and +/-180 degrees (in quarter arc-seconds) are treated as unknown
        if (latitude < -1296000
            || latitude > 1296000
            || longitude < -2592000
            || longitude > 2592000
        ) {
            latitude = Int.MAX_VALUE
            longitude = Int.MAX_VALUE
        }
        // Quarter arc-seconds to microdegrees
        if (latitude != Int.MAX_VALUE && longitude != Int.MAX_VALUE) {
            // Example: a latitude of 1296000 divided by 0.0144 gives about 90000000 microdegrees,
            // that is 90 degrees. Float rounding can shift the result slightly.
            latitude = (latitude / 0.0144f).toInt()
            longitude = (longitude / 0.0144f).toInt()
        }
        return CdmaCellInfo(
            isRegistered = cellInfoCdma.isRegistered,
            cellIdentityCdma = CdmaCellIdentity(
                network = networkInfo.network,
                networkId = cellIdentity.networkId,
                systemId = cellIdentity.systemId,
                baseStationId = cellIdentity.basestationId,
                latitude = latitude,
                longitude = longitude
            ),
            cellSignalStrengthCdma = CdmaSignalStrength(
                cdmaDbm = cellSignalStrength.cdmaDbm.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(CdmaSignalRange.cdmaDbmSpan()).let {
                        // The platform's own cdmaLevel fills the thresholds slot instead of a
                        // CdmaSignalRange computation. The data object is built even when the dBm
                        // value is unknown.
                        CellSignalStrengthData(it, CdmaSignalRange.cdmaDbmSpan(), cellSignalStrength.cdmaLevel, CdmaSignalRange.cdmaDbmRanges().toList())
                    },
                cdmaEcio = cellSignalStrength.cdmaEcio.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(CdmaSignalRange.cdmaEcioSpan()),
                evdoDbm = cellSignalStrength.evdoDbm.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(CdmaSignalRange.evdoDbmSpan()).let {
                        // As with CDMA, the platform's evdoLevel is used as the thresholds value.
                        CellSignalStrengthData(it, CdmaSignalRange.evdoDbmSpan(), cellSignalStrength.evdoLevel, CdmaSignalRange.evdoDbmRanges().toList())
                    },
                evdoEcio = cellSignalStrength.evdoEcio.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(CdmaSignalRange.evdoEcioSpan()),
                evdoSnr = cellSignalStrength.evdoSnr.takeIf { it != Int.MAX_VALUE }
                    ?.coerceIn(CdmaSignalRange.evdoSnrSpan())
            )
        )
    }

    /**
     * Entry point: picks a builder from the runtime type of cellInfo. Only the GSM, WCDMA and LTE
     * builders use cellDbmConfig, and it matters only below API 29. location goes only to WCDMA
     * and LTE. Returns null for any other type, and for TD-SCDMA or NR below API 29.
     */
    fun parseCell(
        networkInfo: NetworkInfo,
        cellInfo: CellInfo,
        cellDbmConfig: CellDbmConfig,
        location: CellLocation?,
        strength: SignalStrength?
    ): MyCell? {
        if (cellInfo is CellInfoCdma) {
            return cdmaCell(networkInfo, cellInfo)
        }
        if (cellInfo is CellInfoGsm) {
            return gsmCell(networkInfo, cellInfo, cellDbmConfig.gsm, strength)
        }
        if (cellInfo is CellInfoWcdma) {
            return wcdmaCell(
                networkInfo,
                cellInfo,
                cellDbmConfig.wcdma,
                location,
                strength
            )
        }
        if (cellInfo is CellInfoLte) {
            return lteCell(
                networkInfo,
                cellInfo,
                cellDbmConfig.lte,
                location,
                strength
            )
        }
        // api 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && cellInfo is CellInfoTdscdma
        ) {
            return tdscdmaCell(networkInfo, cellInfo)
        }
        // api 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && cellInfo is CellInfoNr
        ) {
            return nrCell(networkInfo, cellInfo)
        }
        return null
    }

    /**
     * Builds a GSM cell. Unlike LTE and WCDMA, registration comes only from the platform flag, and
     * no location is used. The API level picks the strength helper; dbmAdjustType matters only
     * below API 29.
     */
    fun gsmCell(
        networkInfo: NetworkInfo,
        cellInfoGsm: CellInfoGsm,
        dbmAdjustType: DbmAdjustType,
        strength: SignalStrength?
    ): GsmCellInfo {
        val registered = cellInfoGsm.isRegistered
        val cellIdentity = cellInfoGsm.cellIdentity
        return GsmCellInfo(
            isRegistered = registered,
            cellIdentityGsm = gsmIdentity(networkInfo, cellIdentity),
            cellSignalStrengthGsm =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    gsmStrengthApi29(
                        registered = registered,
                        gsm = cellInfoGsm.cellSignalStrength,
                        strength = strength
                    )
                } else {
                    gsmStrengthLegacy(
                        registered = registered,
                        gsm = cellInfoGsm.cellSignalStrength,
                        strength = strength,
                        dbmAdjustType = dbmAdjustType
                    )
                }
        )
    }

    /**
     * The cell is treated as registered when it reports so or when a cell location is known.
     */
    fun lteCell(
        networkInfo: NetworkInfo,
        cellInfoLte: CellInfoLte,
        dbmAdjustType: DbmAdjustType,
        location: CellLocation?,
        strength: SignalStrength?
    ): LteCellInfo {
        // With a non-null location, every LTE cell takes the registered path, registered or not.
        // That path lets it borrow values from the combined SignalStrength.
        val registered = cellInfoLte.isRegistered || location != null
        return LteCellInfo(
            isRegistered = registered,
            cellIdentity = lteIdentity(networkInfo, cellInfoLte, location),
            cellSignalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lteStrengthApi29(
                    registered = registered,
                    lte = cellInfoLte.cellSignalStrength,
                    strength = strength
                )
            } else {
                lteStrengthLegacy(
                    registered = registered,
                    lte = cellInfoLte.cellSignalStrength,
                    strength = strength,
                    dbmAdjustType = dbmAdjustType
                )
            }
        )
    }

    /**
     * Builds a WCDMA cell the same way lteCell builds an LTE cell, with identity and strength
     * built separately.
     */
    fun wcdmaCell(
        networkInfo: NetworkInfo,
        cellInfoWcdma: CellInfoWcdma,
        dbmAdjustType: DbmAdjustType,
        location: CellLocation?,
        strength: SignalStrength?
    ): WcdmaCellInfo {
        // As in lteCell, any non-null location marks the cell as registered. This enables the
        // SignalStrength fallback in both strength helpers.
        val registered = cellInfoWcdma.isRegistered || location != null
        return WcdmaCellInfo(
            isRegistered = registered,
            cellIdentity = wcdmaIdentity(networkInfo, cellInfoWcdma, location),
            cellSignalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wcdmaStrengthApi29(
                    registered = registered,
                    wcdma = cellInfoWcdma.cellSignalStrength,
                    strength = strength
                )
            } else {
                wcdmaStrengthLegacy(
                    registered = registered,
                    wcdma = cellInfoWcdma.cellSignalStrength,
                    strength = strength,
                    dbmAdjustType = dbmAdjustType
                )
            }
        )
    }
}
