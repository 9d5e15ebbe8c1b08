/*
 * Hosts the onboarding navigation graph and routes screen callbacks from its fragments. When
 * isLaunchedFromApp is false, the graph begins at the start screen and moves through the
 * onboarding screens. When it is true, the graph opens directly on the purchase screen. Each move
 * between screens is tracked in both analytics trackers. Completing the last screen asks
 * OnboardingViewModel for the premium status, and the posted event either opens the purchase
 * screen or finishes the activity. Finishing without isLaunchedFromApp marks onboarding done and
 * starts MainActivity.
 */
package com.dalvavel.netmonitor.ui.onboarding

import ads.AdsManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import analytics.FirebaseEvents
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.IntentFactory
import com.dalvavel.netmonitor.ui.main.MainActivity
import com.dalvavel.netmonitor.ui.permissions.PermissionsFragment
import com.dalvavel.netmonitor.ui.purchase.PurchaseFragment
import com.dalvavel.netmonitor.ui.purchase.PurchaseScreenParams
import core.AppStateHolder
import javax.inject.Inject
import onboarding.OnboardingActivityArgs
import onboarding.OnboardingScreen
import premium.PremiumRepository
import purchase.PurchaseFragmentArgs
import timber.log.Timber

class OnboardingActivity : BaseActivity(),
    PermissionsFragment.Callbacks,
    PurchaseFragment.Callbacks,
    OnboardingLoadingFragment.Callbacks,
    OnboardingFragment.Callbacks,
    OnboardingPagerFragment.Callbacks {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var firebaseAnalyticsTracker: FirebaseAnalyticsTracker

    @Inject
    lateinit var appStateHolder: AppStateHolder

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var premiumRepository: PremiumRepository

    private lateinit var navController: NavController

    private val model: OnboardingViewModel by viewModels()

    /**
     * An intent with no extras is parsed from an empty Bundle, never from null.
     */
    private val args: OnboardingActivityArgs by lazy {
        OnboardingActivityArgs.fromBundle(intent.extras ?: Bundle())
    }

    /**
     * Reports the first, pager, second and third screens to both trackers each time they become
     * the current destination; every other destination sends nothing.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        Timber.d("onDestinationChanged: destination=%s, arguments=%s", destination, arguments)

        when (destination.id) {
            R.id.first_screen -> {
                analyticsTracker.track(AnalyticsEvents.Onboarding.firstScreenOpened())
                firebaseAnalyticsTracker.track(FirebaseEvents.firstScreen())
            }

            R.id.pager_screen -> {
                analyticsTracker.track(AnalyticsEvents.Onboarding.pagerScreenOpened())
                firebaseAnalyticsTracker.track(FirebaseEvents.pagerScreen())
            }

            R.id.second_screen -> {
                analyticsTracker.track(AnalyticsEvents.Onboarding.secondScreenOpened())
                firebaseAnalyticsTracker.track(FirebaseEvents.secondScreen())
            }

            R.id.third_screen -> {
                analyticsTracker.track(AnalyticsEvents.Onboarding.thirdScreenOpened())
                firebaseAnalyticsTracker.track(FirebaseEvents.thirdScreen())
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Popping up to and including R.id.nav_main makes each navigated screen replace the earlier
     * entries, so back cannot return to a completed step.
     */
    private fun getNavOptions() = NavOptions.Builder()
        .setPopUpTo(R.id.nav_main, true)
        .build()

    /**
     * The same purchase arguments feed both the purchase start destination in onCreate and later
     * navigation to the purchase screen.
     */
    private fun getPurchaseArgs() = args.run {
        PurchaseFragmentArgs.Builder(
            PurchaseScreenParams(isOnboarding = isOnboarding, isLaunchedFromApp = isLaunchedFromApp)
        ).build()
    }

    private fun trackPurchaseNavigateError(isPremium: Boolean, isConnected: Boolean) {
        analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseScreenNavigateError(isPremium, isConnected))
        firebaseAnalyticsTracker.track(FirebaseEvents.purchaseNavigateError(isPremium, isConnected))
    }

    private fun trackPurchaseNavigateHome() {
        analyticsTracker.track(AnalyticsEvents.Onboarding.purchaseScreenNavigateHome())
        firebaseAnalyticsTracker.track(FirebaseEvents.purchaseNavigateHome())
    }

    /**
     * Only Purchase events act; any other OnboardingCallbackEvent is logged and dropped.
     */
    private fun handleCallbackEvent(event: OnboardingCallbackEvent) {
        Timber.d("handleCallbackEvent: event=$event")
        when (event) {
            is OnboardingCallbackEvent.Purchase -> {
                // A true isPremium opens the purchase screen with the back stack cleared;
                // otherwise an error is tracked and finish() runs, which routes through the
                // override below.
                if (event.isPremium) {
                    navController.navigate(
                        R.id.purchase_screen,
                        getPurchaseArgs().toBundle(),
                        getNavOptions()
                    )
                } else {
                    trackPurchaseNavigateError(
                        isPremium = event.isTrial,
                        isConnected = event.isConnected
                    )
                    finish()
                }
            }

            else -> {
                // Ignore
            }
        }
    }

    private fun navigateToMain() {
        trackPurchaseNavigateHome()

        val intent = Intent(this, MainActivity::class.java)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.nav_open_enter,
            R.anim.nav_open_exit
        )
        startActivity(intent, options.toBundle())
    }

    /**
     * When onboarding was shown outside the app, finishing records completion in appStateHolder
     * and opens MainActivity before the activity closes. When it was launched from the app, it
     * simply closes and returns to the caller. super.finish() runs in both cases.
     */
    override fun finish() {
        if (!args.isLaunchedFromApp) {
            appStateHolder.onOnboardingFinished()
            navigateToMain()
        }
        super.finish()
    }

    /**
     * When no activity can handle the privacy policy intent, the error is logged and the user
     * stays on the current screen.
     */
    override fun openPrivacyPolicy() {
        try {
            val intent = IntentFactory.createPrivacyPolicyIntent()
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /**
     * The result arrives later through model.state and is not returned here.
     */
    override fun onOnboardingCompleted() {
        model.checkPremiumStatus()
    }

    override fun onClose() {
        finish()
    }

    override fun showFirstScreen() {
        navController.navigate(
            R.id.first_screen,
            null,
            getNavOptions()
        )
    }

    override fun onBackPressed() {
        // Back navigation is allowed only when opened from inside the app
        if (args.isLaunchedFromApp) {
            super.onBackPressed()
        }
    }

    /**
     * The listener is added before setGraph, so opening the start destination is already tracked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = navHost.navController
        navController.addOnDestinationChangedListener(destinationChangedListener)

        val graph = navController.navInflater.inflate(R.navigation.nav_onboarding)
        // When launched from the app, the purchase screen is the start destination and receives
        // its arguments as start arguments; otherwise the graph begins at the start screen without
        // arguments.
        if (args.isLaunchedFromApp) {
            graph.setStartDestination(R.id.purchase_screen)
            navController.setGraph(graph, getPurchaseArgs().toBundle())
        } else {
            graph.setStartDestination(R.id.start_screen)
            navController.setGraph(graph)
        }

        // Observation follows this activity's lifecycle, and only a non-null result of
        // getContentIfNotHandled is passed on.
        model.state.observe(this) { event ->
            event.getContentIfNotHandled()?.let { handleCallbackEvent(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed on destroy so the NavController no longer holds this activity's
        // listener.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * FIRST leads to the second screen and SECOND to the third, each replacing the back stack.
     * THIRD triggers the premium check, and other screens are ignored.
     */
    override fun onScreenCompleted(screen: OnboardingScreen) {
        when (screen) {
            OnboardingScreen.FIRST -> navController.navigate(
                R.id.second_screen,
                null,
                getNavOptions()
            )

            OnboardingScreen.SECOND -> navController.navigate(R.id.third_screen, null, getNavOptions())
            OnboardingScreen.THIRD -> model.checkPremiumStatus()
            else -> {
            }
        }
    }

    companion object
}
