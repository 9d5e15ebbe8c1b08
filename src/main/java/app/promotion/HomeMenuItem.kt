/*
 * Menu entry data: id, text resource, and checkable/checked flags defaulting false.
 */
package app.promotion

import app.promotion.UiText.Res

data class HomeMenuItem(
    val id: Int,
    val text: Res,
    val isCheckable: Boolean = false,
    val isChecked: Boolean = false,
)
