/*
 * Immutable state for the CLF export screen. By default the operator list holds one entry with
 * null MCC and MNC, which is labelled as all operators.
 */
package ui.clf

import activity.compose.OperatorModel
import app.cell.model.ClfType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ExportClfUiState(
    val clfTypes: ImmutableList<ClfType>,

    val clfType: ClfType = ClfType.DEFAULT,
    val exportSelectedOperatorIndex: Int = 0,
    val exportOperators: ImmutableList<OperatorModel> = persistentListOf(OperatorModel(null, null)),
    val inProgress: Boolean = false,
) {
    /**
     * Computed on every read, so exportSelectedOperatorIndex must stay within exportOperators or
     * the lookup throws.
     */
    val selectedOperator: OperatorModel get() = exportOperators[exportSelectedOperatorIndex]
}
