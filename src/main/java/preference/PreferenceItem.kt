package preference

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.preference.ui.ProxyState
import app.preference.ui.ReadablePreferences
import app.ui.theme.noLocalProvidedFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

val LocalPreferenceFlow = compositionLocalOf<MutableStateFlow<ReadablePreferences>> {
    noLocalProvidedFor("LocalPreferenceFlow")
}

@Composable
fun PreferenceItem(
    flow: MutableStateFlow<ReadablePreferences>,
    theme: PreferenceTheme = preferenceTheme(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalPreferenceFlow provides flow,
        LocalPreferenceTheme provides theme,
        content = content,
    )
}

/**
 * A write replaces the flow's value with an edited copy; the state shows it once the flow emits.
 */
@Composable
fun <T> rememberPreferenceState(
    key: String,
    defaultValue: T,
    flow: MutableStateFlow<ReadablePreferences> = LocalPreferenceFlow.current,
): MutableState<T> {
    val preferences = flow.collectAsState()
    return remember(flow, key, defaultValue) {
        @Suppress("UNCHECKED_CAST")
        ProxyState(derivedStateOf { preferences.value.get(key) as T? ?: defaultValue }) { value ->
            flow.update { it.getMutable().apply { set(key, value) } }
        }
    }
}
