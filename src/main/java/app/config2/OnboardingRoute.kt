/*
 * Defines the onboarding navigation destinations as serializable objects. Each has a fixed
 * SerialName, so its serialized route name stays the same even if the class is moved or renamed.
 */
package app.config2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class OnboardingRoute {

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.onboarding.OnboardingRoute.Splash")
    data object Splash : OnboardingRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.onboarding.OnboardingRoute.First")
    data object First : OnboardingRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.onboarding.OnboardingRoute.Second")
    data object Second : OnboardingRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.onboarding.OnboardingRoute.Third")
    data object Third : OnboardingRoute()
}
