package app.launch

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.radio.AppState as AppStateHolder
import app.quadano.AppSettings
import app.quadano.SettingsStore
import app.remoteconfig.ExitVariant
import app.remoteconfig.RemoteConfigSource
import activity.compose.DiscordInviteProvider
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.analytics2.EventLogger
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.ui.events.UiEventEmitter
import app.ui.events.rememberUiEventQueue
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import logging.Logger

@HiltViewModel
class AppLaunchViewModel @Inject constructor(
    prefFlow: SettingsStore,
    private val appStateHolder: AppStateHolder,
    private val firebaseRemoteConfigHolder: Provider<RemoteConfigSource>,
    private val reviewManager: Provider<ReviewManager>,
    // Joined with the purchases area: private val premiumRepository: PurchaseManager,
    private val analyticsTracker: AnalyticsLogger,
    private val firebaseAnalyticsTracker: EventLogger,
    // Joined with the ads area: private val adsRepository: Provider<InterstitialAdController>,
    private val appUpdateManager: AppUpdateManager,
    private val onLaunchController: DiscordInviteProvider,
) : ViewModel() {

    private var started = false
    private var installStateListener: InstallStateUpdatedListener? = null

    val uiEvents: UiEventEmitter by rememberUiEventQueue()

    val keepScreenOn = prefFlow.settingsPublicAr

    fun handleOnboardingNavigation(onboardingResult: OnboardingResult) {
        viewModelScope.launch {
            // Only the first emitted state is used; later changes do not reroute this navigation.
            // Joined with the purchases area (PurchaseManager.observeCanPurchasePremiumState):
            // val state = premiumRepository.observeCanPurchasePremiumState().first()
            Logger.log("handleOnboardingNavigatePurchaseIfPossible: onboardingResult=$onboardingResult")

            // Both trackers record the state read above, so analytics matches the branch taken
            // below.
            // trackOnboardingPurchase(state, onboardingResult)

            // When isPurchaseBlocked is true the purchase screen is opened from onboarding without
            // clearing the back stack; otherwise the UI is told the screen is unavailable.
            // if (state.isPurchaseBlocked()) {
            //     navigate(SOURCE_ONBOARDING, showOnlyPurchaseScreen = false, onboardingResult)
            // } else {
                emitUiEvent(NavigationEvent.OnboardingPurchaseScreenNotAvailable)
            // }
        }
    }

    fun navigateFromSource(source: String) {
        navigate(source, showOnlyPurchaseScreen = true)
    }

    fun handleRateAppDialogResult(result: RateDialogAction) {
        Logger.log("handleRateAppDialogResult: $result")

        when (result) {
            RateDialogAction.NAVIGATE_GOOGLE_PLAY -> {
                // Sending the user to Google Play counts as rated, so the prompt is disabled
                // before exiting.
                AppSettings.showRateApp.value = false
                emitUiEvent(NavigationEvent.NavigateGooglePlay)
                dismissRateApp()
            }

            // The flag stays set, so the prompt may appear on a later exit.
            RateDialogAction.SHOW_DIALOG_LATER -> {
                dismissRateApp()
            }

            RateDialogAction.NEVER_SHOW_DIALOG_AGAIN -> {
                AppSettings.showRateApp.value = false
                dismissRateApp()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters a listener still waiting for a download, so it cannot emit into a cleared
        // ViewModel.
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
    }

    fun completeAppUpdate() {
        analyticsTracker.log(AnalyticsEvents.APP_UPDATE_COMPLETE_CLICKED)
        viewModelScope.launch {
            // Failures are only logged; the UI receives no event in that case.
            try {
                appUpdateManager.completeUpdate().await()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun handleExit(activity: Activity) {
        Logger.log("handleExit")

        // Without the rate prompt, exit proceeds straight away.
        if (!shouldShowRateApp()) {
            dismissRateApp()
            return
        }

        val rateAppVariant = firebaseRemoteConfigHolder.get().rateAppVariant
        if (ExitVariant.EXIT_IN_APP_REVIEW == rateAppVariant) {
            // The review flow's outcome is handled in requestReviewFlow, which falls back to the
            // in-app dialog if the request fails.
            reviewManager.get().requestReviewFlow().addOnCompleteListener { task ->
                requestReviewFlow(activity, task)
            }
        } else {
            emitUiEvent(NavigationEvent.NavigateRateAppDialog)
        }
    }

    fun initializeApp(activity: Activity) {
        // Guards against repeated start calls, for example when the activity is recreated while
        // this ViewModel survives.
        if (started) return
        started = true

        appStateHolder.markReady()
        // adsRepository.get().init()

        viewModelScope.launch {
            when (onLaunchController.getInviteAction()) {
                DiscordInviteProvider.InviteAction.DISCORD_INVITE -> {
                    emitUiEvent(NavigationEvent.NavigateDiscordInvite)
                }

                DiscordInviteProvider.InviteAction.PURCHASE -> {
                    navigate(SOURCE_APP_LAUNCH, showOnlyPurchaseScreen = true)
                }

                else -> Unit
            }
        }

        checkForAppUpdate(activity)
    }

    private fun checkForAppUpdate(activity: Activity) {
        viewModelScope.launch {
            try {
                val appUpdateInfo = appUpdateManager.appUpdateInfo.await()
                val updateAvailability = appUpdateInfo.updateAvailability()
                val installStatus = appUpdateInfo.installStatus()

                Logger.log("checkForAppUpdate: updateAvailability=$updateAvailability, installStatus=$installStatus")

                // A finished download from an earlier session is offered for install before
                // availability is checked, since availability can differ once it is downloaded.
                if (installStatus == InstallStatus.DOWNLOADED) {
                    emitUiEvent(NavigationEvent.CompleteAppUpdate)
                    return@launch
                }

                if (updateAvailability != UpdateAvailability.UPDATE_AVAILABLE) {
                    return@launch
                }

                // A missing staleness value maps to -1, so the next check treats it as too fresh
                // and never prompts.
                val stalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
                if (stalenessDays < 15) return@launch // Only prompt once the update is at least 15 days old

                if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    return@launch
                }

                // The listener fires from the update manager, so it removes itself once the
                // download finishes; onCleared covers the case where it never does.
                val listener = object : InstallStateUpdatedListener {
                    override fun onStateUpdate(state: InstallState) {
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            appUpdateManager.unregisterListener(this)
                            emitUiEvent(NavigationEvent.CompleteAppUpdate)
                        }
                    }
                }

                appUpdateManager.registerListener(listener)
                // Only the most recent listener is kept, and initializeApp runs this at most once
                // per ViewModel, so there is no earlier one to lose.
                installStateListener = listener
                val appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()

                val result = appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    activity,
                    appUpdateOptions,
                ).await()

                Logger.log("checkForAppUpdate: result=$result")
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    // Joined with the purchases area:
    // private fun trackOnboardingPurchase(
    //     state: PurchaseManager.CanPurchasePremiumState,
    //     onboardingResult: OnboardingResult,
    // ) {
    //     analyticsTracker.log(OnboardingAnalytics.onPurchaseNavigateError(state, onboardingResult))
    //     firebaseAnalyticsTracker.log(OnboardingAnalytics.onPurchaseNavigateError(state, onboardingResult))
    // }

    /**
     * Every purchase-screen navigation goes through here with a source tag for the screen.
     */
    private fun navigate(
        source: String,
        showOnlyPurchaseScreen: Boolean,
        onboardingResult: OnboardingResult? = null,
    ) {
        emitUiEvent(
            NavigationEvent.NavigatePurchaseScreen(
                source = source,
                showOnlyPurchaseScreen = showOnlyPurchaseScreen,
                onboardingResult = onboardingResult,
            ),
        )
    }

    private fun shouldShowRateApp(): Boolean {
        val show = AppSettings.showRateApp.value
        val duration = appStateHolder.secondsSinceInit
        Logger.log("showRateApp: show=$show, duration=${duration}s")
        // Both conditions must hold: the flag is still set and the tracked duration exceeds
        // DEFAULT_SPAN, e.g. 61 seconds passes but exactly 60 does not.
        return show && duration > DEFAULT_SPAN
    }

    private fun requestReviewFlow(activity: Activity, task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewManager.get().launchReviewFlow(activity, task.result)
                .addOnCompleteListener { launchReviewFlow(it) }
        } else {
            Logger.log("requestReviewFlow => fallback")
            emitUiEvent(NavigationEvent.NavigateRateAppDialog)
        }
    }

    /**
     * The flag is cleared whatever the launch result, so in-app review is attempted at most once
     * before the flag is set to false.
     */
    private fun launchReviewFlow(task: Task<*>) {
        Logger.log("launchReviewFlow => exit")
        AppSettings.showRateApp.value = false
        dismissRateApp()
    }

    private fun dismissRateApp() {
        emitUiEvent(NavigationEvent.Exit)
    }

    private fun emitUiEvent(event: NavigationEvent) {
        uiEvents.addEvent(event)
    }

    companion object {
        /**
         * Minimum tracked duration, in seconds, before the rate prompt may show on exit.
         */
        private const val DEFAULT_SPAN = 60L // seconds
        private const val SOURCE_ONBOARDING = "onboarding"
        private const val SOURCE_APP_LAUNCH = "app_launch"
    }
}
