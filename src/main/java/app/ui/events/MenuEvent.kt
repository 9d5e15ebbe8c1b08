/*
 * Two MenuItemSelected events with the same itemId compare equal even though their UUIDs differ.
 */
package app.ui.events

sealed class MenuEvent : BaseUiEvent() {
    data class MenuItemSelected(val itemId: Int) : MenuEvent()
}
