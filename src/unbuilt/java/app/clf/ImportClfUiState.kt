/*
 * Holds the import screen's selectable CLF types, the chosen type and a progress flag.
 */
package app.clf

import app.data.ClfType
import kotlinx.collections.immutable.ImmutableList

data class ImportClfUiState(
    val clfTypes: ImmutableList<ClfType>,
    val clfType: ClfType = ClfType.DEFAULT,
    val inProgress: Boolean = false,
)
