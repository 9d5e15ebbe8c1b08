/*
 * One-off UI events for the screen; only ShowToast carries data, a string resource id.
 */
package app.velmenex

import app.ui.events.BaseUiEvent

internal sealed class UiEffect : BaseUiEvent() {
    data object AdShow : UiEffect()

    data object AdLoad : UiEffect()

    data object LocationUnknown : UiEffect()

    data class ShowToast(
        val messageResId: Int,
    ) : UiEffect()
}
