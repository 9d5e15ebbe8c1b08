/*
 * Immutable CDMA CellInfo bundling registration flag, cell identity and signal strength.
 */
package of

data class CellInfoCdma(
    override val isRegistered: Boolean,
    override val cellIdentityCdma: CellIdentityCdma,
    override val cellSignalStrengthCdma: CellSignalStrengthCdma
) : CellInfo
