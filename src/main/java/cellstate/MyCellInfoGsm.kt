package cellstate

/**
 * Pairs a GSM identity and signal strength, exposing them as CellInfo2's generic cellIdentity and
 * cellSignalStrength.
 */
data class GsmCellInfo(override val isRegistered: Boolean, val cellIdentityGsm: GsmCellIdentity, val cellSignalStrengthGsm: CellSignalStrengthGsm) : CellInfo2 {
    override val cellIdentity get() = cellIdentityGsm
    override val cellSignalStrength get() = cellSignalStrengthGsm
}
