/*
 * Carries the five display flags the settings screen shows, each on by default.
 */
package ah

data class CellConfigureScreenData(
  val showGpsLocationInfo: Boolean = true,
  val showSignalPlot: Boolean = true,
  val showAsColumnLayout: Boolean = true,
  val showNeighboringCells: Boolean = true,
  val showInfo: Boolean = true,
)
