/*
 * A cell's signal strength, which hands out its readings as CellSignalStrengthData.
 */
package cellstate

interface CellSignalStrength2 {
    fun getSignalData(): CellSignalStrengthData
}
