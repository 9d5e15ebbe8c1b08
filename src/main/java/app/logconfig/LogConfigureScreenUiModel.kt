/*
 * Screen state that pairs the settings snapshot with the operator choices; the default list holds
 * one entry with null codes, so index 0 exists before data loads.
 */
package app.logconfig

import activity.compose.OperatorModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class LogConfigureScreenUiModel(
    val data: LogConfigureScreenData = LogConfigureScreenData(),
    val selectedOperatorIndex: Int = 0,
    val operators: ImmutableList<OperatorModel> = persistentListOf(OperatorModel(null, null)),
)
