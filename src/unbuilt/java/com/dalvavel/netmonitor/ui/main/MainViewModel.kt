/*
 * Runs the main screen's startup, exit and purchase routing, and reports each outcome to the UI
 * through MainEvent values wrapped in Event and held by eventsLiveData, plus NavigateToHome values
 * on navigationLiveData. start works once per instance: it gathers ad consent, turns ads on or off
 * from the consent result, and checks Google Play for a flexible app update. The update listener
 * it registers is stored so that onCleared can detach it. handleExit chooses between the in-app
 * review flow, the rate dialog and a plain exit, and onRateAppDialogResult turns the dialog's
 * answer into a settings change and a follow-up event.
 */
package com.dalvavel.netmonitor.ui.main

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.ump.FormError
import com.dalvavel.netmonitor.ui.RateAppDialogFragment
import dc.AnalyticsEvents
import dc.AnalyticsTracker
import dc.FirebaseAnalyticsTracker
import dc.FirebaseEvents
import ec.PremiumRepository
import app.quadano.SettingsStore
import app.quadano.AppSettings
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import ld.Event
import ld.FeatureFlags
import rc.FirebaseRemoteConfigHolder
import rc.RateAppStrategy
import yb.AppStateHolder
import yb.ConnectivityHelper
import yb.GoogleMobileAdsConsentManager
import yd.NavigateToHome
import zb.MobileAdsController

/**
 * Dependencies typed bj.a_2 are read through get() at the moment of use, not when the class is
 * constructed.
 */
class MainViewModel(
    prefFlow: SettingsStore,
    private val appStateHolder: AppStateHolder,
    private val firebaseRemoteConfigHolder: bj.a_2<FirebaseRemoteConfigHolder>,
    private val reviewManager: bj.a_2<ReviewManager>,
    private val premiumRepository: PremiumRepository,
    private val connectivityHelper: ConnectivityHelper,
    private val analyticsTracker: AnalyticsTracker,
    private val firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
    private val googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
    private val mobileAdsController: bj.a_2<MobileAdsController>,
    private val appUpdateManager: AppUpdateManager,
) : ViewModel() {

    /**
     * asLiveData collects the settings flow only while the LiveData has active observers.
     */
    val prefLiveData =
        prefFlow.prefs().asLiveData()

    /**
     * Kept private and exposed read-only at the next line, so only this class can emit events.
     */
    private val _events = MutableLiveData<Event<MainEvent>>()
    val eventsLiveData: LiveData<Event<MainEvent>> = _events

    private val _navigationEvents = MutableLiveData<Event<NavigateToHome>>()
    val navigationLiveData: LiveData<Event<NavigateToHome>> = _navigationEvents

    /**
     * Because a ViewModel outlives configuration changes, this flag stops a second start call from
     * repeating consent gathering and the update check.
     */
    private var started = false
    /**
     * Null until checkForAppUpdate registers a listener; a later registration replaces the stored
     * reference.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener if the download never reached DOWNLOADED, since the listener
        // removes itself only in that case.
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
    }

    private fun postSourceEvent(source: String, isPremium: Boolean) {
        _events.o(Event(MainEvent.NavigateToPurchase(source, isPremium)))
    }

    private fun shouldShowRateApp(): Boolean {
        val shouldShowRateApp = AppSettings.showRateApp.value
        // Duration is in seconds and must be strictly greater than MIN_DURATION; for example, 60
        // seconds fails and 61 passes.
        val appDuration = appStateHolder.appDurationSeconds()
        sm.a_2.a.a("showRateApp: show=$shouldShowRateApp, duration=${appDuration}s")
        // The condition is evaluated, but the rate app prompt is never shown.
        if (shouldShowRateApp && appDuration > MIN_DURATION) {
        }
        return false
    }

    private fun navigatePurchaseScreenError(isConnected: Boolean, isPremium: Boolean) {
        // The same failure is sent to both trackers, carrying connectivity and premium state.
        analyticsTracker.track(AnalyticsEvents.Purchase.purchaseScreenNavigateError(isConnected, isPremium))
        firebaseAnalyticsTracker.track(FirebaseEvents.purchaseScreenNavigateError(isConnected, isPremium))
    }

    fun navigateToHome() {
        _navigationEvents.o(Event(NavigateToHome))
    }

    fun openPurchaseScreen(source: String) {
        // Passes true as isPremium without asking premiumRepository.
        postSourceEvent(source, true)
    }

    fun checkOnboarding() {
        viewModelScope.launch {
            // firstOrNull takes only the first emission; a flow that completes empty gives null,
            // and null goes down the else branch just as false does.
            if (premiumRepository.onboardingPurchaseFlow().firstOrNull() == true) {
                postSourceEvent("onboarding", false)
            } else {
                navigatePurchaseScreenError(
                    isConnected = connectivityHelper.isConnected(),
                    isPremium = premiumRepository.isPremium(),
                )
                // Emitted after both analytics calls so the skip is tracked before the UI reacts.
                _events.o(Event(MainEvent.OnboardingSkipped))
            }
        }
    }

    fun onRateAppDialogResult(result: RateAppDialogFragment.Result) {
        sm.a_2.a.a("handleRateAppDialogResult: $result")
        when (result) {
            RateAppDialogFragment.Result.NAVIGATE_GOOGLE_PLAY -> {
                // Both this branch and NEVER_SHOW_DIALOG_AGAIN clear showRateApp, while
                // SHOW_DIALOG_LATER leaves it set and only exits.
                AppSettings.showRateApp.value = false
                _events.o(Event(MainEvent.NavigateToGooglePlay))
            }

            RateAppDialogFragment.Result.SHOW_DIALOG_LATER -> _events.o(Event(MainEvent.Exit))
            RateAppDialogFragment.Result.NEVER_SHOW_DIALOG_AGAIN -> {
                AppSettings.showRateApp.value = false
                _events.o(Event(MainEvent.Exit))
            }
        }
    }

    fun completeAppUpdate() {
        // The click is tracked before the asynchronous call, so it is recorded even if
        // completeUpdate fails.
        analyticsTracker.track(AnalyticsEvents.APP_UPDATE_COMPLETE_CLICKED)
        viewModelScope.launch {
            try {
                // Any exception from completeUpdate is caught inside the coroutine and does not
                // escape viewModelScope.
                appUpdateManager.completeUpdate().await()
            } catch (ex: Exception) {
                sm.a_2.a.g(ex)
            }
        }
    }

    /**
     * Either shows the rate app dialog, starts the in-app review flow or exits.
     */
    fun handleExit(activity: Activity) {
        sm.a_2.a.a("handleExit")
        if (shouldShowRateApp()) {
            // Only EXIT_IN_APP_REVIEW uses the review API; any other strategy value shows the rate
            // dialog.
            val rateAppStrategy = firebaseRemoteConfigHolder.get().getRateAppStrategy()
            if (RateAppStrategy.EXIT_IN_APP_REVIEW == rateAppStrategy) {
                val request = reviewManager.get().requestReviewFlow()
                // No Exit is emitted here; the listener chain that ends in onReviewFlowExit emits
                // it.
                request.addOnCompleteListener(onRequestReviewFlowResult(activity))
            } else {
                _events.o(Event(MainEvent.ShowRateAppDialog))
            }
        } else {
            _events.o(Event(MainEvent.Exit))
        }
    }

    fun start(activity: Activity) {
        if (!started) {
            started = true

            // Started is emitted before consent gathering, so observers see it first.
            _events.o(Event(MainEvent.Started))

            googleMobileAdsConsentManager.gatherConsent(activity, onHomeScreenDestination())
            // Checks consent immediately so ads can be switched on if consent already allows them;
            // the consent callback sets the flag again once gathering ends.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                mobileAdsController.get().setAdsEnabled(true)
            }

            // Runs in viewModelScope, so start returns without waiting for Play.
            checkForAppUpdate(activity)
        }
    }

    private fun checkForAppUpdate(activity: Activity) {
        viewModelScope.launch {
            try {
                val appUpdateInfo = appUpdateManager.getAppUpdateInfo().await()

                val updateAvailability = appUpdateInfo.updateAvailability()
                val installStatus = appUpdateInfo.installStatus()
                sm.a_2.a.a("checkForAppUpdate: updateAvailability=$updateAvailability, installStatus=$installStatus")

                // Checked before availability so that an update already downloaded still raises
                // the completion prompt even when no newer update is pending.
                if (installStatus == InstallStatus.DOWNLOADED) {
                    _events.o(Event(MainEvent.AppUpdateDownloaded))
                    return@launch
                }
                if (updateAvailability != UpdateAvailability.UPDATE_AVAILABLE) {
                    return@launch
                }
                // A null staleness becomes -1 and so always returns; 14 days returns and 15 days
                // continues.
                if ((appUpdateInfo.clientVersionStalenessDays() ?: -1) < MIN_STALENESS_DAYS) {
                    return@launch
                }
                if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    return@launch
                }

                // Fires only on DOWNLOADED, removing itself first so the event is emitted at most
                // once per listener.
                val updateStateListener = object : InstallStateUpdatedListener {
                    override fun onStateUpdate(state: InstallState) {
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            appUpdateManager.unregisterListener(this)
                            _events.o(Event(MainEvent.AppUpdateDownloaded))
                        }
                    }
                }
                // Registered before startUpdateFlow so that it is in place before any download
                // progress is reported.
                appUpdateManager.registerListener(updateStateListener)
                installStateListener = updateStateListener

                val requestResult = appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                ).await()
                // Failures from any awaited Play call fall through to the catch below.
                sm.a_2.a.a("checkForAppUpdate: result=$requestResult")
            } catch (ex: Exception) {
                sm.a_2.a.g(ex)
            }
        }
    }

    private fun onRequestReviewFlowResult(activity: Activity): OnCompleteListener<ReviewInfo> {
        // A failed review request falls back to the rate dialog instead of exiting.
        return OnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                reviewManager.get().launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(onReviewFlowExit())
            } else {
                sm.a_2.a.a("requestReviewFlow => fallback")
                _events.o(Event(MainEvent.ShowRateAppDialog))
            }
        }
    }

    private fun onReviewFlowExit(): OnCompleteListener<Void> {
        return OnCompleteListener { task ->
            sm.a_2.a.a("launchReviewFlow => exit")
            // The task result is ignored, so a successful or a failed review both clear
            // showRateApp and exit.
            AppSettings.showRateApp.value = false
            _events.o(Event(MainEvent.Exit))
        }
    }

    private fun onHomeScreenDestination(): (FormError?) -> Unit {
        return { error ->
            if (error != null) {
                // A consent error is only logged; the code below still runs.
                sm.a_2.a.a("handleHomeScreenDestination: errorCode=${error.errorCode}, message=${error.message}")
            }
            // Recomputes the ads flag from consent whether or not an error occurred.
            mobileAdsController.get().setAdsEnabled(googleMobileAdsConsentManager.canRequestAds())
            if (FeatureFlags.isEnabled()) {
                // HomeScreenDestination is emitted only when FeatureFlags.isEnabled returns true.
                _events.o(Event(MainEvent.HomeScreenDestination))
            }
        }
    }

    companion object {
        /**
         * MIN_DURATION is compared with appDurationSeconds, and MIN_STALENESS_DAYS with
         * clientVersionStalenessDays.
         */
        private const val MIN_DURATION = 60L
        private const val MIN_STALENESS_DAYS = 15
    }
}
