/*
 * Holds one text label paired with its text value, neither nullable.
 */
package ui.signal

data class LabelValueItemUiModel(
    val label: String,
    val value: String,
)
