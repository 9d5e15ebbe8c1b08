package start

import app.ui.events.BaseUiEvent

// The splash's one event (written from OnboardingNavigation).
sealed class UiEvent : BaseUiEvent() {
    data object NavigateToFinish : UiEvent()
}
