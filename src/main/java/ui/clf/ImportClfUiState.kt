/*
 * Holds the offered CLF types, the selected type and the running flag.
 */
package ui.clf

import app.cell.model.ClfType
import kotlinx.collections.immutable.ImmutableList

data class ImportClfUiState(
	val clfTypes: ImmutableList<ClfType>,
	val clfType: ClfType = ClfType.DEFAULT,
	val inProgress: Boolean = false,
)
