/*
 * One reported cell: its registration, its identity and its signal strength.
 */
package cellstate

interface CellInfo2 {
    val isRegistered: Boolean
    val cellIdentity: CellIdentity
    val cellSignalStrength: CellSignalStrength2
}
