/*
 * Sealed UI event result with an Unavailable case carrying no data.
 */
package app.network.mapping

import app.ui.events.BaseUiEvent

sealed class NetworkStateResult : BaseUiEvent() {

    object Unavailable : NetworkStateResult()
}
