package app.ui.events

/**
 * A one-shot event that a view model posts to its screen through [UiEventEmitter].
 */
interface UiEvent
