/*
 * Two singleton UI events, Started and Stopped, with no data.
 */
package ui.clf

import app.ui.events.BaseUiEvent

sealed class ExportEvent : BaseUiEvent() {
    object Started : ExportEvent()
    object Stopped : ExportEvent()
}
