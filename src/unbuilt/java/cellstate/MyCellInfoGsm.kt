package cellstate

/**
 * Keeps the typed identity and signal, exposing them through the generic interface.
 */
data class MyCellInfoGsm(override val isRegistered: Boolean, val cellIdentityGsm: MyCellIdentityGsm, val cellSignalStrengthGsm: CellSignalStrengthGsm) : CellInfo2 {
    override val cellIdentity get() = cellIdentityGsm
    override val cellSignalStrength get() = cellSignalStrengthGsm
}
