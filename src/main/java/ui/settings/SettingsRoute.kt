/*
 * Closed set of three serializable singleton destinations for settings navigation.
 */
package ui.settings

import kotlinx.serialization.Serializable

sealed class SettingsRoute {
    @Serializable
    data object Settings : SettingsRoute()

    @Serializable
    data object Shizuku : SettingsRoute()

    @Serializable
    data object CidPresentation : SettingsRoute()
}
