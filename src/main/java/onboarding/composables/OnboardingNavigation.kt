package onboarding.composables

import androidx.compose.foundation.layout.safeDrawingPadding
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant
import app.ui.composables.DestinationChangedHandler
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalEventLogger
import app.ui.composables.LocalPermissionManager
import app.ui.events.UiEventsHandler
import androidx.activity.compose.LocalActivity
import logging.Logger
import app.permission.PermissionManager
import app.permission.permissionsHandler as rememberPermissionRequester
import start.StartScreen
import start.StartViewModel
import start.UiEvent
import app.config2.MapPreviewViewModel
import app.config2.OnboardingRoute

@Composable
fun OnboardingNavigation(
    modifier: Modifier = Modifier,
    onOnboardingFinished: (OnboardingResult) -> Unit,
) {
    val navController = rememberNavController()
    val appViewModel = hiltViewModel<MapPreviewViewModel>()
    val activity = LocalActivity.current!!
    val permissionManager = LocalPermissionManager.current
    val analyticsLogger = LocalAnalyticsLogger.current
    val eventLogger = LocalEventLogger.current

    // Remembered per navController so the permission requester and the First screen receive the
    // same lambda instance across recompositions.
    val onPermissionsGranted: () -> Unit = remember(navController) {
        {
            navController.navigate(OnboardingRoute.Second) {
                // Removing First together with itself means back from Second leaves the onboarding
                // graph instead of returning to the purchase choice.
                popUpTo(OnboardingRoute.First) {
                    inclusive = true
                }
            }
        }
    }

    // The same callback is used whether or not the permissions end up granted.
    val permissionRequester = rememberPermissionRequester(
        activity,
        permissionManager,
        onPermissionsGranted,
        onPermissionsGranted,
    )

    NavHost(
        navController = navController,
        startDestination = OnboardingRoute.Splash,
        modifier = modifier
    ) {
        composable<OnboardingRoute.Splash> {
            val startViewModel = hiltViewModel<StartViewModel>()
            UiEventsHandler(startViewModel.uiEventQueue) { event ->
                when (event) {
                    is UiEvent.NavigateToFinish -> {
                        navController.navigate(OnboardingRoute.First) {
                            // Splash is popped inclusively so back never returns to it after
                            // start-up has completed.
                            popUpTo(OnboardingRoute.Splash) {
                                inclusive = true
                            }
                        }
                    }
                }
            }
            StartScreen(Modifier.safeDrawingPadding())
        }
        composable<OnboardingRoute.First> {
            val onPurchaseClicked = {
                if (appViewModel.purchaseVariant == PurchaseVariant.PERSONALIZED) {
                    // Starts the docs lookup early so its result can be ready by the time Third
                    // finishes.
                    appViewModel.refreshDocsState()
                    // Only the personalized variant asks for permissions; either outcome continues
                    // to Second through the same callback.
                    permissionRequester(
                        PermissionManager.PermissionConstants.PermissionNameList.getPhoneStatePermissions() +
                            PermissionManager.PermissionConstants.PermissionNameList.getLocationPermissions() +
                            PermissionManager.PermissionConstants.PermissionNameList.getNotificationPermissions(),
                        onPermissionsGranted,
                    )
                } else {
                    onPermissionsGranted()
                }
            }
            OnboardingScreen1(Modifier.safeDrawingPadding(), onPurchaseClicked)
        }
        composable<OnboardingRoute.Second> {
            val navigateToThird = {
                navController.navigate(OnboardingRoute.Third) {
                    // Each step pops the previous one, so the back stack holds only the current
                    // onboarding screen at a time.
                    popUpTo(OnboardingRoute.Second) {
                        inclusive = true
                    }
                }
            }
            OnboardingScreen2(Modifier.safeDrawingPadding(), { navigateToThird() })
        }
        composable<OnboardingRoute.Third> {
            OnboardingScreen3(Modifier.safeDrawingPadding()) {
                // A failed docs lookup yields no availability.
                val docsAvailability = if (appViewModel.purchaseVariant == PurchaseVariant.PERSONALIZED) {
                    // Reads whatever value the flow holds at tap time; a lookup still in progress
                    // or failed gives null, and non-personalized variants always pass null.
                    appViewModel.docsState.value?.getOrNull()
                } else {
                    null
                }
                onOnboardingFinished(
                    OnboardingResult(
                        appViewModel.purchaseVariant,
                        docsAvailability,
                    )
                )
            }
        }
    }

    // Screen-view events fire on every destination change, including when the same route is shown
    // again after recreation.
    DestinationChangedHandler(navController) { destination, arguments ->
        onDestinationChanged(analyticsLogger, eventLogger, destination, arguments)
    }
}

private fun onDestinationChanged(
    analyticsLogger: AnalyticsLogger,
    eventLogger: EventLogger,
    destination: NavDestination,
    arguments: Bundle?,
) {
    Logger.debug("onDestinationChanged: $destination")
    // Joined with the analytics factories of the purchases area (app.analytics2.OnboardingAnalytics):
    // Typed routes record the serializable class's qualified name as the destination route, so
    // each match compares against that name; any other route, including Splash, logs nothing
    // beyond the debug line.
    // when (destination.route) {
    //     OnboardingRoute.First::class.qualifiedName -> {
    //         analyticsLogger.log(OnboardingAnalytics.firstScreenView())
    //         eventLogger.log(OnboardingAnalytics.firstScreenView())
    //     }
    //     OnboardingRoute.Second::class.qualifiedName -> {
    //         analyticsLogger.log(OnboardingAnalytics.secondScreenView())
    //         eventLogger.log(OnboardingAnalytics.secondScreenView())
    //     }
    //     OnboardingRoute.Third::class.qualifiedName -> {
    //         analyticsLogger.log(OnboardingAnalytics.thirdScreenView())
    //         eventLogger.log(OnboardingAnalytics.thirdScreenView())
    //     }
    // }
}
