/*
 * Pairs a CDMA identity with its signal strength and exposes both through the CellInfo2
 * properties.
 */
package cellstate

data class CdmaCellInfo(override val isRegistered: Boolean, val cellIdentityCdma: CdmaCellIdentity, val cellSignalStrengthCdma: CellSignalStrengthCdma) : CellInfo2 {
    override val cellIdentity get() = cellIdentityCdma
    override val cellSignalStrength get() = cellSignalStrengthCdma
}
