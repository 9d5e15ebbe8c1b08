/*
 * Carries text to show as an Android resource id, through the Res case.
 */
package app.promotion

sealed class UiText {
    data class Res(val id: Int) : UiText()
}
