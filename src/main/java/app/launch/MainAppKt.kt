/*
 * Builds the app's root Compose screen. It picks a start route from onboarding and permission
 * state, hosts every route in one NavHost, and turns view-model UI events into navigation,
 * activity launches or a snackbar. Two shared lambdas drive the flow: onMainScreenStarted finishes
 * onboarding and moves on to Permissions or Home, and onStartNavigation decides what follows a
 * closed purchase screen. Helper composables react to the view model and to each destination
 * change to set the keep-screen-on flag, lock orientation and restyle the system bars. Callbacks
 * from the caller do activity-level work such as starting intents, showing toasts and exiting.
 */
package app.launch

import app.map.CellOverlay
import activity.compose.ActivityResolver
import activity.compose.KmlUris
import app.radio.AppState as AppStateHolder
import app.radio.HiddenMenuIntents as ServiceMenuHelper
import app.paywall.ui.CloseReason
import app.ui.events.UiEvent
import app.ui.events.UiEventsHandler
import logging.Logger
import activity.compose.SystemBarsStyler
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import app.config2.OnboardingResultNavType
import androidx.activity.compose.LocalActivity
import app.remoteconfig.RemoteConfigSource
import app.ui.composables.DestinationChangedHandler
import app.ui.composables.LocalPermissionManager
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch

/**
 * Must run inside an activity, because LocalActivity.current is dereferenced with !! here and in
 * each helper, so a composition without one throws. The view model, nav controller and snackbar
 * state last as long as this composable stays in composition.
 */
@Composable
fun MainApp(
    appStateHolder: AppStateHolder,
    firebaseRemoteConfigHolder: dagger.Lazy<RemoteConfigSource>,
    analyticsTracker: AnalyticsLogger,
    firebaseAnalyticsTracker: EventLogger,
    intentChecker: ActivityResolver,
    serviceMenuHelper: ServiceMenuHelper,
    mapObjectsHolder: CellOverlay,
    themeHelper: SystemBarsStyler,
    isFirstStart: Boolean,
    onStartActivity: (Any) -> Unit,
    onShowToast: (Int, Int) -> Unit,
    onShowToastText: (String, Int) -> Unit,
    onExit: () -> Unit,
    onHandleSupportLog: () -> Unit,
    onHandleSupportTestLog: () -> Unit,
    onShowCellConfigDialog: () -> Unit,
) {
    // Created outside the NavHost, so Home, RateAppDialog and Onboarding all receive this one
    // instance and the events it emits.
    val mainViewModel = hiltViewModel<AppLaunchViewModel>()
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val activity = LocalActivity.current!!
    val context = LocalContext.current
    val permissionResolver = LocalPermissionManager.current
    // These helpers compose with MainApp. The last two listen to the same navController that the
    // NavHost below drives.
    KeepScreenOn(mainViewModel)
    LockOrientation(navController)
    UpdateSystemBarsColor(navController, themeHelper)

    // Kept as a lambda rather than a value, so each call refreshes permission state first. It
    // yields true only when readyFlow is true and at least one permission is not granted. For
    // example, readyFlow true with one permission denied gives true, and readyFlow false gives
    // false whatever the grants.
    val canShowMenu = remember(permissionResolver, appStateHolder) {
        {
            // Refreshed before state is read, so the result reflects the current grants rather
            // than the last stored ones.
            permissionResolver.updateState()
            if (!appStateHolder.readyFlow.value) {
                false
            } else {
                permissionResolver.state.value.allGranted().not()
            }
        }
    }

    // Ends onboarding by marking it shown and the app ready, logging the start event to both
    // trackers, then navigating. markReady runs before canShowMenu, so readyFlow can already be
    // true when the check runs. popUpTo Onboarding inclusive drops onboarding and any purchase
    // screens above it, so Back does not return to them.
    val onMainScreenStarted = remember(appStateHolder, analyticsTracker, firebaseAnalyticsTracker, canShowMenu, navController) {
        {
            // Onboarding is done once this runs, so the next start skips it.
            appStateHolder.setOnboardingShown()
            appStateHolder.markReady()
            analyticsTracker.log(AnalyticsEvents.App.appStart())
            firebaseAnalyticsTracker.log(AnalyticsEvents.App.appStart())
            if (canShowMenu()) {
                navController.navigate(MainRoute.Permissions) {
                    popUpTo<MainRoute.Onboarding> { inclusive = true }
                }
            } else {
                navController.navigate(MainRoute.Home) {
                    popUpTo<MainRoute.Onboarding> { inclusive = true }
                }
            }
        }
    }

    // While onboarding is still pending, a closed purchase screen either leads on to the
    // discount offer or finishes onboarding; otherwise it just goes back.
    val onStartNavigation: (CloseReason) -> Unit = remember(appStateHolder, firebaseRemoteConfigHolder, navController, onMainScreenStarted) {
        {
            if (appStateHolder.shouldShowOnboarding) {
                // The config source is a dagger.Lazy, so get() obtains it on first use here rather
                // than when MainApp composes.
                if (firebaseRemoteConfigHolder.get().isShowDiscountPurchase) {
                    navController.navigate(MainRoute.DiscountPurchase)
                } else {
                    onMainScreenStarted()
                }
            } else {
                // Outside onboarding, the purchase screen was pushed over another route by a
                // navigation event, so popping returns to that route.
                navController.popBackStack()
            }
        }
    }

    // The handler lambda is rebuilt only when one of the remember keys changes, so recompositions
    // with the same callbacks keep one handler.
    UiEventsHandler(
        emitter = mainViewModel.uiEvents,
        onEvent = remember<suspend (UiEvent) -> Unit>(
            onStartActivity,
            onExit,
            navController,
            onMainScreenStarted,
            coroutineScope,
            context,
            mainViewModel,
        ) {
            { mainEvent ->
                Logger.log("handleMainUiEvent: $mainEvent")
                // The when is exhaustive over MainUiEvent. A new event type has to be handled here
                // or this code no longer compiles, as long as NavigationEvent is sealed.
                when (mainEvent) {
                    is NavigationEvent.NavigateGooglePlay -> onStartActivity(KmlUris.createIntent())

                    is NavigationEvent.Exit -> onExit()

                    is NavigationEvent.NavigateRateAppDialog -> navController.navigate(MainRoute.RateAppDialog)

                    is NavigationEvent.NavigatePurchaseScreen -> navController.navigate(
                        MainRoute.Purchase(
                            mainEvent.source,
                            mainEvent.showOnlyPurchaseScreen,
                            mainEvent.onboardingResult,
                        )
                    )

                    is NavigationEvent.OnboardingPurchaseScreenNotAvailable -> onMainScreenStarted()

                    is NavigationEvent.NavigateDiscordInvite -> navController.navigate(MainRoute.DiscordInvite)

                    is NavigationEvent.CompleteAppUpdate -> coroutineScope.launch {
                        // Launched in the composition scope, so the handler returns without
                        // waiting for the snackbar. The job is cancelled if MainApp leaves
                        // composition.
                        SnackbarActionCoroutine(snackbarHostState, context, mainViewModel).run()
                    }

                    else -> Unit
                }
            }
        },
    )

    // Onboarding comes first; afterwards the permissions screen is shown until access is granted.
    val startDestination: MainRoute =
        if (appStateHolder.shouldShowOnboarding) {
            // This is evaluated on every composition of MainApp. On a first start with
            // shouldShowOnboarding true, this branch wins whatever the permissions are.
            MainRoute.Onboarding
        } else if (canShowMenu()) {
            // Reaching this check calls canShowMenu, so composing MainApp also refreshes
            // permission state.
            MainRoute.Permissions
        } else {
            MainRoute.Home
        }

    // The Box layers the SnackbarHost over the NavHost, so snackbars appear above whichever route
    // is current.
    Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier,
        ) {
            composable<MainRoute.Permissions> {
                PermissionsScreenRoute(
                    appStateHolder = appStateHolder,
                    navController = navController,
                    activity = activity,
                    permissionResolver = permissionResolver,
                    onStartActivity = onStartActivity,
                )
            }

            composable<MainRoute.Home> {
                // Home gets the shared mainViewModel, so events it triggers reach the
                // UiEventsHandler above.
                MainComposableRoute(
                    mainViewModel = mainViewModel,
                    activity = activity,
                    firebaseAnalyticsTracker = firebaseAnalyticsTracker,
                    permissionResolver = permissionResolver,
                    mapObjectsHolder = mapObjectsHolder,
                    navController = navController,
                    onStartActivity = onStartActivity,
                    onShowToast = onShowToast,
                    onHandleSupportLog = onHandleSupportLog,
                    onHandleSupportTestLog = onHandleSupportTestLog,
                )
            }

            // Registered with dialog, so it opens as a window over the previous destination, which
            // stays on the back stack.
            dialog<MainRoute.RateAppDialog> {
                RateAppDialogRoute(mainViewModel)
            }

            composable<MainRoute.Settings> {
                SettingsRouteScreen(
                    backStackEntry = it,
                    navController = navController,
                    onIntent = onStartActivity,
                    onNavigate = onShowCellConfigDialog,
                )
            }

            composable<MainRoute.Test> {
                TestScreenRoute(
                    navController = navController,
                    onStartActivity = onStartActivity,
                    onShowCellConfigDialog = onShowCellConfigDialog,
                )
            }

            // Left out: MainRoute.Info and InfoScreenRoute exist nowhere:
            // composable<MainRoute.Info> {
            //     InfoScreenRoute(
            //         isDarkTheme = isFirstStart,
            //         analyticsTracker = analyticsTracker,
            //         navController = navController,
            //         onStartActivity = onStartActivity,
            //         onShowToastText = onShowToastText,
            //         intentChecker = intentChecker,
            //     )
            // }

            composable<MainRoute.ManageDatabase> {
                // analyticsEnabled is fixed to true for this route.
                ManageDatabaseScreenRoute(
                    analyticsEnabled = true,
                    analyticsLogger = analyticsTracker,
                    navController = navController,
                    backStackEntry = it,
                    activityResolver = intentChecker,
                )
            }

            composable<MainRoute.ServiceMenu> {
                ServiceMenuScreenRoute(
                    serviceMenuHelper = serviceMenuHelper,
                    isFirstStart = isFirstStart,
                    analyticsTracker = analyticsTracker,
                    navController = navController,
                    onStartActivity = onStartActivity,
                )
            }

            composable<MainRoute.DiscordInvite> {
                DiscordInviteScreenRoute(
                    analyticsTracker = analyticsTracker,
                    onStartActivity = onStartActivity,
                )
            }

            composable<MainRoute.Onboarding> {
                OnboardingScreenRoute(
                    firebaseAnalyticsTracker = firebaseAnalyticsTracker,
                    mainViewModel = mainViewModel,
                )
            }

            // The typeMap gives navigation a NavType for the nullable OnboardingResult argument.
            // Type-safe routes need this to encode and decode that non-primitive type.
            composable<MainRoute.Purchase>(
                typeMap = mapOf(typeOf<OnboardingResult?>() to OnboardingResultNavType())
            ) {
                // onClose receives a CloseReason. onStartNavigation does not read it and decides
                // only from onboarding state and remote config.
                PurchaseScreenRoute(
                    appStateHolder = appStateHolder,
                    onStartActivity = onStartActivity,
                    onClose = onStartNavigation,
                )
            }

            composable<MainRoute.DiscountPurchase> {
                // Finishing the discount screen ends onboarding the same way as the no-purchase
                // case, through onMainScreenStarted.
                DiscountPurchaseScreenRoute(
                    appStateHolder = appStateHolder,
                    onFinished = onMainScreenStarted,
                )
            }

            composable<MainRoute.EditCell> {
                EditCellScreenRoute(
                    navController = navController,
                    onNavigate = onShowToast,
                )
            }

            composable<MainRoute.Scan> {
                ScanScreenRoute(navController)
            }

            composable<MainRoute.VelmeNex> {
                VelmeNexScreenRoute(
                    navController = navController,
                    onShowToast = onShowToast,
                )
            }
        }

        // Bottom-aligned and padded by the navigation bar insets, so snackbars sit above the
        // system navigation bar.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.navigationBars),
        )
    }
}

/**
 * Mirrors the view model's keepScreenOn flow into the window flag. Collection is lifecycle-aware,
 * and the effect restarts only when the value changes, adding or clearing FLAG_KEEP_SCREEN_ON.
 */
@Composable
fun KeepScreenOn(mainViewModel: AppLaunchViewModel) {
    val context = LocalActivity.current!!
    val keepScreenOn by mainViewModel.keepScreenOn.collectAsStateWithLifecycle()

    LaunchedEffect(keepScreenOn) {
        if (keepScreenOn) {
            context.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * Reapplies the orientation on every destination change of this controller.
 */
@Composable
fun LockOrientation(navController: NavHostController) {
    val context = LocalActivity.current!!
    DestinationChangedHandler(navController) { destination, _ -> context.setOrientationForDestination(destination) }
}

/**
 * Compares the destination's route string with each route class's simple name. Onboarding,
 * Purchase and DiscountPurchase force portrait, and any other route string falls back to the
 * user's choice. For example, after popping from Purchase to Home nothing matches and
 * SCREEN_ORIENTATION_USER is set.
 */
private fun Activity.setOrientationForDestination(destination: NavDestination) {
    requestedOrientation =
        when (destination.route) {
            MainRoute.Onboarding::class.simpleName,
            MainRoute.Purchase::class.simpleName,
            MainRoute.DiscountPurchase::class.simpleName,
                -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            else -> ActivityInfo.SCREEN_ORIENTATION_USER
        }
}

@Composable
fun UpdateSystemBarsColor(
    navController: NavHostController,
    themeHelper: SystemBarsStyler,
) {
    val context = LocalActivity.current!!
    // Holds the last applied style. It starts as null, so the first destination always applies a
    // style.
    val themeState = remember {
        mutableStateOf<SystemBarsStyler.SystemBarsStyle?>(null)
    }

    DestinationChangedHandler(navController) { destination, _ ->
        val style =
            when {
                // Only DiscountPurchase gets light bars, and leaving it switches back to
                // FOLLOW_SYSTEM.
                destination.route == MainRoute.DiscountPurchase::class.simpleName -> SystemBarsStyler.SystemBarsStyle.LIGHT
                else -> SystemBarsStyler.SystemBarsStyle.FOLLOW_SYSTEM
            }

        // Skips applySystemBars when consecutive destinations want the same style. For example,
        // Home to Settings is FOLLOW_SYSTEM both times, so nothing is reapplied.
        if (style != themeState.value) {
            themeHelper.applySystemBars(context, style)
            themeState.value = style
        }
    }
}
