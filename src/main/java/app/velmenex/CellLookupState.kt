/*
 * Models the cell lookup states: idle, loading, a found cell paired with its geolocation, or an
 * error with an optional string resource id.
 */
package app.velmenex

import androidx.annotation.StringRes
import cell.CellInfoHolder
import app.location.Geolocation

sealed class CellLookupState {
    data object Idle : CellLookupState()
    data object Loading : CellLookupState()
    data class Success(
        val cellData: CellInfoHolder,
        val geolocation: Geolocation,
    ) : CellLookupState()

    data class Error(
        @param:StringRes val messageResId: Int? = null,
    ) : CellLookupState()
}
