package app.logconfig

import om.a_2
import om.c_2
import model.Operator

/**
 * The first operator has a null code and stands for no selection.
 */
data class LogConfigureScreenUiModel(
    val data: LogConfigureScreenData = LogConfigureScreenData(),
    val selectedOperatorIndex: Int = 0,
    val operators: c_2<Operator> = a_2.b(Operator(null, null)),
)
