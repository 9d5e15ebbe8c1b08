/*
 * Displays, as one Text, the string that getStateString derives from the given string state.
 */
package ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SettingsTextContent(private val state: MutableState<String>) {

    @Composable
    fun renderContent() {
        Text(text = getStateString(state))
    }

}
