package start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigSource
import app.ui.events.UiEventEmitter
import app.ui.events.rememberUiEventQueue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The onboarding splash (written from OnboardingNavigation): it waits for the remote config fetch
 * that AppInitializer started, whose purchase variant the next screens read, then moves on.
 */
@HiltViewModel
class StartViewModel @Inject constructor(
    remoteConfig: RemoteConfigSource,
) : ViewModel() {
    val uiEventQueue: UiEventEmitter by rememberUiEventQueue()

    init {
        viewModelScope.launch {
            remoteConfig.fetchAndActivateResult.await()
            uiEventQueue.addEvent(UiEvent.NavigateToFinish)
        }
    }
}
