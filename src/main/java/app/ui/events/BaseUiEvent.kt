/*
 * Gives every UI event a private random UUID string when it is constructed.
 */
package app.ui.events

import java.util.UUID

abstract class BaseUiEvent : UiEvent {
    private val uuid = UUID.randomUUID().toString()
}
