/*
 * Turns the preference flags flow into the configure screen's state. Each row tap toggles one
 * AppSettings entry and logs the resulting value. The screen sees the change only when
 * boolFlagsFlow emits again.
 */
package ah

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.quadano.AppSettings
import app.quadano.PrefCombiner

@HiltViewModel
class CellConfigureViewModel @Inject constructor(
  prefRepository: PrefCombiner,
  private val analyticsTracker: AnalyticsLogger,
) : ViewModel() {

  /**
   * WhileSubscribed with no timeout stops the upstream as soon as the last collector leaves.
   * mapLatest drops a pending mapping if a newer flag set arrives first.
   */
  val uiState: StateFlow<CellConfigureScreenUiModel> =
      prefRepository
          .boolFlagsFlow()
          .mapLatest { CellConfigureScreenUiModel(data = it) }
          .stateIn(
              viewModelScope,
              SharingStarted.WhileSubscribed(),
              CellConfigureScreenUiModel()
          )

  /**
   * Each setter flips the matching AppSettings entry and logs an analytics event carrying the
   * new value.
   */
  fun setShowAsColumnLayout() {
    // toggle runs before the event is built, so the setting changes even if logging fails. A null
    // result from toggle throws at !!, and then nothing is logged.
    analyticsTracker.log(
        AnalyticsEvents.Pref.prefShowAsColumnLayoutChanged(
            AppSettings.showAsColumnLayout.toggle()!!
        )
    )
  }

  fun setShowGpsLocationInfo() {
    analyticsTracker.log(
        AnalyticsEvents.Pref.prefShowGpsLocationInfoChanged(
            AppSettings.showGpsLocationInfo.toggle()!!
        )
    )
  }

  fun setShowInfo() {
    analyticsTracker.log(AnalyticsEvents.Pref.prefShowInfoChanged(AppSettings.showInfo.toggle()!!))
  }

  fun setShowNeighboringCells() {
    analyticsTracker.log(
        AnalyticsEvents.Pref.prefShowNeighboringCellsChanged(
            AppSettings.showNeighboringCells.toggle()!!
        )
    )
  }

  fun setShowSignalPlot() {
    analyticsTracker.log(
        AnalyticsEvents.Pref.prefShowSignalPlotChanged(
            AppSettings.showSignalPlot.toggle()!!
        )
    )
  }
}
