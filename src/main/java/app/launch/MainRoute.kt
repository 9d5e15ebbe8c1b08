/*
 * Defines the closed set of main-screen destinations as a sealed hierarchy, all marked
 * @Serializable so each destination and its arguments can be encoded with kotlinx.serialization.
 * Destinations without arguments are data objects; those with arguments are data classes.
 */
package app.launch

import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import kotlinx.serialization.Serializable

// Navigation destinations of the main screen.
@Serializable
sealed class MainRoute {

    @Serializable
    data object Onboarding : MainRoute()

    /**
     * navigateToShizuku defaults to false, so a Settings route built or decoded without that field
     * gets false.
     */
    @Serializable
    data class Settings(
        val navigateToShizuku: Boolean = false
    ) : MainRoute()

    @Serializable
    data class EditCell(
        val id: Long
    ) : MainRoute()

    /**
     * OnboardingResult must itself be serializable for this class to compile with the
     * serialization plugin; it stays null unless passed.
     */
    @Serializable
    data class Purchase(
        val source: String,
        val showOnlyPurchaseScreen: Boolean,
        val onboardingResult: OnboardingResult? = null
    ) : MainRoute()

    @Serializable data object DiscountPurchase : MainRoute()

    @Serializable
    data object DiscordInvite: MainRoute()

    @Serializable
    data object RateAppDialog: MainRoute()

    @Serializable
    data object Home: MainRoute()

    @Serializable
    data object ServiceMenu : MainRoute()

    /**
     * Both flags are required with no defaults, so every ManageDatabase route must state them
     * explicitly.
     */
    @Serializable
    data class ManageDatabase(
        val showSessionsScreen: Boolean,
        val showDownloadClfScreen: Boolean
    ) : MainRoute()


    @Serializable
    data object Test : MainRoute()

    @Serializable
    data object VelmeNex : MainRoute()

    @Serializable
    data object Scan : MainRoute()

    @Serializable
    data object Permissions : MainRoute()
}
