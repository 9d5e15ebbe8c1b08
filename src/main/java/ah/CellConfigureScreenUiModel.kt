/*
 * Screen state that holds the flags, with every flag on by default.
 */
package ah

data class CellConfigureScreenUiModel(val data: CellConfigureScreenData = CellConfigureScreenData())
